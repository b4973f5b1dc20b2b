/*
 * Measures as a fixed-size image tile: the size is worked out once in the constructors from the
 * real screen width and applied on every measure pass, whatever the parent asks for.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ff.common.ScreenMetrics;

public class HomeEntryImageView extends ImageView {

	int itemWidth = 0;
	int itemHeight = 0;
	int aspectWidth;
	int aspectHeight;

	public HomeEntryImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initSize(context, attrs);
	}

	public void initSize(final Context mContext, final AttributeSet attrs) {
		aspectWidth = 70;
		aspectHeight = 110;
		itemWidth = (ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance().dpToPixels(30)) / 3;
		// With a 1080px screen where 30dp is 90px, width is (1080-90)/3 = 330 and height is
		// 330*70/110 = 210; integer division drops any remainder.
		itemHeight = itemWidth * aspectWidth / aspectHeight;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(itemWidth, itemHeight);
	}

	public HomeEntryImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initSize(context, attrs);
	}

}
