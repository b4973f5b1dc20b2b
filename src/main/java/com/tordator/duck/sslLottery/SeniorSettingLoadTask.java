/*
 * Loads the auto settings through the controller's AutoSettingApi on the executor thread. It then
 * posts the response to the host handler wrapped in a TrendUpdateRunnable.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class SeniorSettingLoadTask implements Runnable
{
	final AutoSettingSeniorController controller;

	SeniorSettingLoadTask(AutoSettingSeniorController controller)
	{
		this.controller = controller;
	}

	@Override
	public void run()
	{
		ApiResponse response = controller.model.loadAutoSettings();
		HostHolder.getHost().getHandler().post(new TrendUpdateRunnable(this, response));
	}
}
