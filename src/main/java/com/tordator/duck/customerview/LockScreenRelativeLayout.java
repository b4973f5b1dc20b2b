/*
 * A RelativeLayout whose width is derived from its measured height at a 720:1220 ratio, capped at
 * the width super measured.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LockScreenRelativeLayout extends RelativeLayout {

	public LockScreenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockScreenRelativeLayout(Context context) {
		super(context);
	}

	public LockScreenRelativeLayout(Context context, AttributeSet attrs,
                                    int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = getMeasuredHeight();
		// Height 1830 gives 1830*720/1220 = 1080; with only 1000 available the width stays 1000.
		// Children keep the sizes from the super pass.
		int width = height*720/1220;
		if(width >=getMeasuredWidth()){
			width = getMeasuredWidth();
		}
		setMeasuredDimension(width, height);
	}

}
