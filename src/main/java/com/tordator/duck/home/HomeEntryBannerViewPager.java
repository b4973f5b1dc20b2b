/*
 * ViewPager for a banner that decides, per gesture, whether it or its scrolling parent takes the
 * touch. Parent interception is blocked by default, horizontal drags past the touch slop are taken
 * by the pager, and vertical drags past it are handed back to the parent.
 */
package com.tordator.duck.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class HomeEntryBannerViewPager extends ViewPager {

    public int mTouchSlop;//能被认为是滑动的最小距离
    /**
     * Position of the last ACTION_DOWN; move distances are measured from here, not from the
     * previous move event.
     */
    float lastTouchX;
    float lastTouchY;

    public HomeEntryBannerViewPager(Context context) {
        super(context);

    }

    public HomeEntryBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    private void setParentScrollAble(boolean flag){
        getParent().requestDisallowInterceptTouchEvent(!flag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        setParentScrollAble(false);
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:{
                lastTouchX = (ev.getX());
                lastTouchY = (ev.getY());
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                float x = ev.getX();
                float y = ev.getY();
                float dx = Math.abs(x - lastTouchX);
                float dy = Math.abs(y - lastTouchY);
                // Horizontal is tested first, so a diagonal drag past the slop on both axes stays
                // with the pager: with a slop of 8, dx 10 and dy 20 still returns true.
                if(dx>mTouchSlop){
                    return true;
                }else if(dy>mTouchSlop) {
                    setParentScrollAble(true);
                    return false;

                }
                break;
            }
            case MotionEvent.ACTION_UP:{
                setParentScrollAble(false);
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
