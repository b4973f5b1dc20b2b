/*
 * Touch listener that snaps the activity's horizontal scroll view to one of two positions when the
 * finger lifts.
 */
package com.tordator.duck.dd_lottery;

import android.view.MotionEvent;
import android.view.View;

import com.ff.common.DebugLogger;

class ScrollSnapTouchListener implements View.OnTouchListener {
    ScrollSnapTouchListener(DdLotteryActivity activity) {
        this.activity = activity;
    }

    final DdLotteryActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the gray engage layout is not visible, returning true consumes every touch, so the
        // scroll view cannot be dragged.
        if (activity.grayEngageBtnLayout.getVisibility() != View.VISIBLE) {
            return true;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // 抬手时按滚动位置吸附到 0 或 2 倍单元宽度
                activity.scrollView.fling(0);
                // The position is read after the zero-velocity fling call, so the snap decision
                // uses the current offset.
                int x = activity.scrollView.getScrollX();
                DebugLogger.logInfo("ACTION_UP  " + x);
                // Example: with unitWidth 300, a release at x 250 snaps to 0, and a release at 300
                // or beyond snaps to 600.
                if (x < activity.unitWidth) {
                    activity.scrollView.scrollTo(0, 0);
                } else {
                    activity.scrollView.scrollTo(activity.unitWidth * 2, 0);
                }
                break;
        }
        // Returning false lets the scroll view go on handling the events itself.
        return false;
    }
}
