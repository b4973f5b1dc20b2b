/*
 * Scroll listener for the rank screen that records the scroll offset and switches the head layout
 * and status bar style at a 600 px threshold.
 */
package com.tordator.duck.dd_lottery;

import android.view.View;

import com.ff.common.CommonUtil;
import com.tordator.duck.R;
import com.tordator.duck.customerview.ScrollViewWithListener;

class RankScrollListener implements ScrollViewWithListener.OnScrollChangeListener {
    final DdLotteryRankActivity activity;

    RankScrollListener(DdLotteryRankActivity act) {
        activity = act;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.scrollOffset = scrollY;
        if (scrollY > 600) {
            // The visibility checks mean the status bar is restyled only when the threshold is
            // crossed, not on every scroll event. At exactly 600 the head stays hidden.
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
