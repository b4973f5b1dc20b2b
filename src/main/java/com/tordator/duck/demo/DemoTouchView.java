/*
 * Plain view that logs each touch it receives under the name of the down, move, up or cancel
 * action, then defers to View's own handling. Whether later events of a gesture arrive therefore
 * still depends on what View.onTouchEvent returns for ACTION_DOWN.
 */
package com.tordator.duck.demo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ff.common.DebugLogger;

/**
 * dispatchTouchEvent
 * Activity.dispatchTouchEvent ->
 * Window.ViewGroup -> DecorView.ViewGroup->ContentLayout.ViewGroup->MyView.ViewGroup
 -> TextView.View
 onInterceptTouchEvent-> 事件拦截，return true 停止向子view分发，子view直至收不到事件回调 onTouchEvent 调用
 */

public class DemoTouchView extends View {
    public DemoTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DemoTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        String acAction = "";
        // getAction is not masked, so a multi-pointer action such as a second finger going down
        // falls to default and is logged with an empty label.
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
        DebugLogger.logInfo("view onTouchEvent " + acAction);
        return super.onTouchEvent(event);
    }
}
