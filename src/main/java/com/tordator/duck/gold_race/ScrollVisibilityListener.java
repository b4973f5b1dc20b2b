/*
 * Scroll listener that shows the activity's header bar, with a white, light-mode status bar, once
 * the vertical scroll passes 600. Otherwise it hides the header and makes the status bar
 * transparent with light mode off.
 */
package com.tordator.duck.gold_race;

import android.view.View;

import com.ff.common.CommonUtil;
import com.tordator.duck.R;
import com.tordator.duck.customerview.ScrollViewWithListener;

class ScrollVisibilityListener implements ScrollViewWithListener.OnScrollChangeListener
{
    final GoldRaceActivity activity;

    ScrollVisibilityListener(GoldRaceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        if (scrollY > 600)
        {
            // The visibility checks mean the status bar calls run only when the scroll crosses the
            // threshold, not on every scroll event. A scrollY of exactly 600 counts as hidden.
            if (activity.headLayout.getVisibility() != View.VISIBLE)
            {
                activity.headLayout.setVisibility(View.VISIBLE);
                CommonUtil.setStatusBarColor(activity, R.color.pure_white);
                CommonUtil.setStatusBarLightMode(activity, true);
            }
        }
        else
        {
            if (activity.headLayout.getVisibility() != View.GONE)
            {
                activity.headLayout.setVisibility(View.GONE);
                CommonUtil.setStatusBarColor(activity, R.color.transparent);
                CommonUtil.setStatusBarLightMode(activity, false);
            }
        }
    }
}
