package com.tordator.duck.gold_tree;

import android.view.View;

import com.ff.common.CommonUtil;
import com.tordator.duck.R;
import com.tordator.duck.customerview.ScrollViewWithListener;

/**
 * Tracks the scroll position and toggles the header bar: past 600 px it shows the header with a
 * white status bar in light mode, otherwise it hides it with a transparent status bar and light
 * mode off.
 */
class ScrollChangeListener implements ScrollViewWithListener.OnScrollChangeListener {

    final GoldTreeActivity activity;

    ScrollChangeListener(GoldTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Kept on the activity on every call, including calls that change nothing else.
        activity.scrollOffset = scrollY;
        if (scrollY > 600) {
            // The visibility checks limit the status bar calls to threshold crossings: scrolling
            // 590 to 610 switches once, 610 to 700 does nothing.
            if (activity.headLayout.getVisibility() != View.VISIBLE) {
                activity.headLayout.setVisibility(View.VISIBLE);
                CommonUtil.setStatusBarColor(activity, R.color.pure_white);
                CommonUtil.setStatusBarLightMode(activity, true);
            }
        } else {
            if (activity.headLayout.getVisibility() != View.GONE) {
                activity.headLayout.setVisibility(View.GONE);
                CommonUtil.setStatusBarColor(activity, R.color.transparent);
                CommonUtil.setStatusBarLightMode(activity, false);
            }
        }
    }
}
