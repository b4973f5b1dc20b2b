/*
 * Carries the saveSetting arguments to the executor thread, calls beginAuto with them, and posts
 * the response to the host handler as a SettingResultTask.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class SettingSaveTask implements Runnable
{
	final AutoSettingSeniorController controller;
	final int amount;
	final String value;
	final String extra;
	final String key;

	SettingSaveTask(AutoSettingSeniorController controller, String option, String period, int times, String stopWhenWin)
	{
		this.controller = controller;
		this.key = option;
		this.value = period;
		this.amount = times;
		this.extra = stopWhenWin;
	}

	@Override
	public void run()
	{
		ApiResponse response = controller.model.beginAuto(key, value, amount, extra);
		HostHolder.getHost().getHandler().post(new SettingResultTask(this, response));
	}
}
