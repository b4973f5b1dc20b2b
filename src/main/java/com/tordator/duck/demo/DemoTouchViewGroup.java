/*
 * FrameLayout that logs touch events both when deciding whether to intercept and when handling
 * them. It intercepts a gesture from its first move onward. ACTION_DOWN passes through
 * onInterceptTouchEvent to the children as usual. On the first ACTION_MOVE this group returns
 * true, a child that took the down then gets ACTION_CANCEL, and later events go to this group's
 * onTouchEvent. There each event moves the group so its top-left sits at the pointer's raw screen
 * position.
 */
package com.tordator.duck.demo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ff.common.DebugLogger;

public class DemoTouchViewGroup extends FrameLayout {

    public DemoTouchViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DemoTouchViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        String acAction = "";
        int ac = ev.getAction();
        switch (ac) {
            case MotionEvent.ACTION_DOWN:
                acAction = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_MOVE:
                acAction = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_UP:
                acAction = "ACTION_UP";
                break;
            case MotionEvent.ACTION_CANCEL:
                acAction = "ACTION_CANCEL";
                break;
            default:
                break;
        }
        DebugLogger.logInfo("view group onInterceptTouchEvent " + acAction);
        // Returning true on move hands the rest of the gesture to this group. Down is left to the
        // default so a child can still take a tap.
        if (ac == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        String acAction = "";
        int ac = event.getAction();
        switch (ac) {
            case MotionEvent.ACTION_DOWN:
                acAction = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_MOVE:
                acAction = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_UP:
                acAction = "ACTION_UP";
                break;
            case MotionEvent.ACTION_CANCEL:
                acAction = "ACTION_CANCEL";
                break;
            default:
                break;
        }
        DebugLogger.logInfo("view group onTouchEvent " + acAction);
        // The relayout keeps the current size: for a raw pointer at (200, 300) on a group 100 wide
        // and 50 high, the bounds become 200,300 to 300,350.
        layout((int) event.getRawX(), (int) event.getRawY(), (int) event.getRawX() + getWidth(), (int) event.getRawY() + getHeight());
        return super.onTouchEvent(event);
    }


}
