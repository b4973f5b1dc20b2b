/*
 * Toggles the engage screen's pinned header by scroll position: past 600 px of vertical scroll it
 * shows the header with a white, light-mode status bar; at 600 or less it hides the header and
 * makes the status bar transparent.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

import com.ff.common.CommonUtil;
import com.tordator.duck.R;
import com.tordator.duck.customerview.ScrollViewWithListener;

class ScrollTitleListener implements ScrollViewWithListener.OnScrollChangeListener {
    final SslLotteryEngageActivity activity;

    ScrollTitleListener(SslLotteryEngageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > 600) {
            // The visibility checks make each switch run once per crossing of the threshold, not
            // on every scroll event.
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
