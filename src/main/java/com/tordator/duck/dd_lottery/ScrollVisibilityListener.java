/*
 * Scroll listener that toggles a pinned header by vertical position and matches the status bar to
 * it: a white bar in light mode when the header shows, a transparent bar without light mode when
 * it hides.
 */
package com.tordator.duck.dd_lottery;

import android.view.View;

import com.ff.common.CommonUtil;
import com.tordator.duck.R;
import com.tordator.duck.customerview.ScrollViewWithListener.OnScrollChangeListener;

class ScrollVisibilityListener implements OnScrollChangeListener {
    ScrollVisibilityListener(DdLotteryActivity activity) {
        this.activity = activity;
    }

    final DdLotteryActivity activity;

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The header shows once scrollY is past 600 and hides at 600 or below.
        if (scrollY > 600) {
            // The visibility check means the status bar changes only when the threshold is
            // crossed, not on every scroll event.
            if (activity.headLay.getVisibility() != View.VISIBLE) {
                activity.headLay.setVisibility(View.VISIBLE);
                CommonUtil.setStatusBarColor(activity, R.color.pure_white);
                CommonUtil.setStatusBarLightMode(activity, true);
            }
        } else {
            // Example: scrolling from 650 to 590 hides the header once; further movement below 600
            // changes nothing.
            if (activity.headLay.getVisibility() != View.GONE) {
                activity.headLay.setVisibility(View.GONE);
                CommonUtil.setStatusBarColor(activity, R.color.transparent);
                CommonUtil.setStatusBarLightMode(activity, false);
            }
        }
    }
}
