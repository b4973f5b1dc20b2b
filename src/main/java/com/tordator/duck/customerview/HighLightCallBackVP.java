/*
 * Forwards every touch event the pager handles to an optional touch-area listener, before the
 * ViewPager's normal paging.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HighLightCallBackVP extends ViewPager {

    public PartTransparentLayout.TouchArea touchListener;

    public HighLightCallBackVP(Context context) {
        super(context);
    }

    public HighLightCallBackVP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(touchListener!=null){
            // null is passed as the view, so the listener must not depend on it; the pager's own
            // handling still runs and decides the return value.
            touchListener.onTouch(null,event);
        }
        return super.onTouchEvent(event);
    }
}
