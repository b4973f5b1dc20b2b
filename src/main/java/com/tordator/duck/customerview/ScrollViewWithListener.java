/*
 * ScrollView that passes every scroll change, after the base handling, to one optional listener
 * set through its own interface.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动事件的ScrollView
 */
public class ScrollViewWithListener extends ScrollView {

    OnScrollChangeListener scrollListener;

    public ScrollViewWithListener(Context context) {
        super(context);
    }

    public ScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first so its scroll handling is done before the listener sees the
        // change.
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener!=null){
            scrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener){
        this.scrollListener=listener;
    }

    public interface OnScrollChangeListener{
        void onScrollChange(View v, int scrollX, int scrollY,
                            int oldScrollX, int oldScrollY);
    }
}
