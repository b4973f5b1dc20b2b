/*
 * ViewPager that keeps the width from the normal measure pass but always sets its height to 330 dp
 * converted to pixels, whatever height the layout requested.
 */
package com.tordator.duck.invite_history;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.ff.common.ScreenMetrics;

public class MyViewPager370 extends ViewPager {

	public MyViewPager370(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, ScreenMetrics.getInstance().dpToPixels(330));
    }

}
