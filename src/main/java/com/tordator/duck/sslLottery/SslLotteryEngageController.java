/*
 * Runs the engage screen's background work. refresh optionally shows the activity's loading state,
 * then runs EngageLoadTask with the same flag. submit shows the loading helper and runs
 * AutoSettingRequestRunnable2 with both values and the listener. isReady returns the activity's
 * isSenior result.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.app.AlertDialog;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.support.LoadingHelper;

public class SslLotteryEngageController
{
	SslLotteryEngageActivity activity;
	EngageRequest model;
	AlertDialog dialog;

	public SslLotteryEngageController(SslLotteryEngageActivity activity)
	{
		this.activity = activity;
		this.model = new EngageRequest();
	}

	public void refresh(boolean showLoading)
	{
		if (showLoading){
			activity.showLoading();
		}

		HostHolder.getHost().getExecutor().execute(new EngageLoadTask(this, showLoading));
	}

	public void submit(String firstValue, String secondValue, AdListenerAdapter listener)
	{
		LoadingHelper.show(activity);
		HostHolder.getHost().getExecutor().execute(new AutoSettingRequestRunnable2(this, firstValue, secondValue, listener));
	}

	public boolean isReady(){
		return activity.isSenior();
	}
}
