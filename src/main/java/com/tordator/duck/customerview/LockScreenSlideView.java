/*
 * A plain View that reads an optional drawable from its styled attributes and holds it, along with
 * a TextView, for callers through getters and setters; it draws nothing beyond what View draws.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tordator.duck.R;

public class LockScreenSlideView extends View {

	private Drawable exampleDrawable;
	TextView textView;

	public LockScreenSlideView(Context context) {
		super(context);
		initAttributes(null, 0);
	}

	public LockScreenSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public LockScreenSlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs, defStyle);
	}

	private void initAttributes(AttributeSet attrs, int defStyle) {
		// Every constructor passes through here; the one-argument form passes null attrs, so only
		// theme defaults apply.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LockScreenSlideView, defStyle, 0);

		// Index 2 is a position in the declared attribute array; setCallback lets the drawable ask
		// this view to redraw.
		if (a.hasValue(2)) {
			exampleDrawable = a.getDrawable(2);
			exampleDrawable.setCallback(this);
		}

		// The TypedArray must be recycled once read, and the drawable has already been taken out
		// of it by then.
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	public Drawable getExampleDrawable() {
		return exampleDrawable;
	}

	public void setExampleDrawable(Drawable exampleDrawable) {
		this.exampleDrawable = exampleDrawable;
	}

	public TextView getTextView() {
		return textView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}
}
