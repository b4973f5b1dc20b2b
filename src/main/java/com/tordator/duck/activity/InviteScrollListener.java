/*
 * Tracks the invite page's scroll offset and toggles a header bar, together with a matching
 * status-bar style, once the page scrolls past 300 pixels.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.CommonUtil;
import com.tordator.duck.R;
import com.tordator.duck.customerview.ScrollViewWithListener;

class InviteScrollListener implements ScrollViewWithListener.OnScrollChangeListener {
    final InviteActivity activity;

    InviteScrollListener(InviteActivity inviteActivity) {
        activity = inviteActivity;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The latest offset is stored on the activity on every event, before any threshold check.
        activity.scrollY = scrollY;
        if (scrollY > 300) {
            // The visibility check restyles the status bar only when the state flips. For example,
            // scrolling from 250 to 310 shows the header once, and 310 to 400 does nothing.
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
