/*
 * A RecyclerView that ignores touch input: dispatchTouchEvent returns false for every event
 * without handing it to RecyclerView, so neither scrolling nor the rows react to the finger.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RV extends RecyclerView {
    public RV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RV(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events are not delivered to this list
        return false;
    }
}
