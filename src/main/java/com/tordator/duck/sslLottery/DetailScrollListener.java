/*
 * Switches the detail screen between two looks as it scrolls. Past a scroll of 600 it shows the
 * header with a white, light-mode status bar; at 600 or less it hides the header and uses a
 * transparent status bar.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

import com.ff.common.CommonUtil;
import com.tordator.duck.R;
import com.tordator.duck.customerview.ScrollViewWithListener;

class DetailScrollListener implements ScrollViewWithListener.OnScrollChangeListener
{
	final SslLotteryDetailActivity activity;

	DetailScrollListener(SslLotteryDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollChange(View view, int x, int y, int ox, int oy)
	{
		if(y > 600){
			// The visibility check keeps the status bar calls from repeating on every event. For
			// example, after y first passes 600, moving from 601 to 650 changes nothing.
			if (activity.headLayout.getVisibility() != View.VISIBLE){
				activity.headLayout.setVisibility(View.VISIBLE);
				CommonUtil.setStatusBarColor(activity, R.color.pure_white);
				CommonUtil.setStatusBarLightMode(activity, true);
			}
		}else {
			if (activity.headLayout.getVisibility() != View.GONE){
				activity.headLayout.setVisibility(View.GONE);
				CommonUtil.setStatusBarColor(activity, R.color.transparent);
				CommonUtil.setStatusBarLightMode(activity, false);
			}
		}
	}
}
