/*
 * Drives the auto-setting screen by handing API work to the host executor. refresh runs
 * SeniorSettingLoadTask, saveSetting runs SettingSaveTask with the chosen values, and load runs
 * SettingLoadTask. Each task posts its response back through the host handler.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.support.LoadingHelper;

public class AutoSettingSeniorController
{
	SslLotteryAutoSettingSeniorActivity activity;
	AutoSettingApi model;

	public AutoSettingSeniorController(SslLotteryAutoSettingSeniorActivity activity)
	{
		this.activity = activity;
		this.model = new AutoSettingApi();
	}

	public void refresh(boolean showLoading)
	{
		// When false, only the activity's loading state is skipped; the background fetch still
		// runs.
		if (showLoading)
		{
			activity.showLoading();
		}

		HostHolder.getHost().getExecutor().execute(new SeniorSettingLoadTask(this));
	}

	public void saveSetting(String option, String period, int times, String stopWhenWin)
	{
		LoadingHelper.show(activity);
		HostHolder.getHost().getExecutor().execute(new SettingSaveTask(this, option, period, times, stopWhenWin));
	}

	public void load()
	{
		LoadingHelper.show(activity);
		HostHolder.getHost().getExecutor().execute(new SettingLoadTask(this));
	}
}
