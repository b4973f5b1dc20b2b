/*
 * A ViewPager that claims horizontal drags from its scrolling parent while handing vertical drags
 * back, and sizes its height from its width by a ratio read from attributes.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tordator.duck.R;

public class MyViewPager extends ViewPager {
	float downX ;
	float downY ;
	public int mTouchSlop;
	public int ratioHeight;
	public MyViewPager(Context context) {
		super(context);
	}

	/**
	 * Only this constructor reads the touch slop and ratioHeight; built with the one-argument form
	 * both stay 0, so the height measures to 0.
	 */
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);  
		mTouchSlop = configuration.getScaledTouchSlop();
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.MyViewPager);
		// getDimension returns pixels; with no attribute set the ratio is 380.
		ratioHeight = (int) ta.getDimension(0, 380);
		ta.recycle();
	}

	private void setParentScrollAble(boolean value){
		getParent().requestDisallowInterceptTouchEvent(!value);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Each event first stops the parent from intercepting; only a vertical move past the slop
		// lifts that block.
		setParentScrollAble(false);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:

				float moveX = ev.getX();
				float moveY = ev.getY();

				float deltaX = Math.abs(moveX - downX);
				float deltaY = Math.abs(moveY - downY);
				// Horizontal is tested first, so a diagonal move past the slop on both axes goes
				// to the pager.
				if (deltaX > mTouchSlop) {
					return true;
				}
				if (deltaY > mTouchSlop) {
					setParentScrollAble(true);
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
				setParentScrollAble(false);
				break;

		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// Multiplying before dividing keeps precision: width 1080 and ratio 380 give 410400/680 =
		// 603.
		int height = ratioHeight * width/680;

		setMeasuredDimension(width, height);

	}

}
