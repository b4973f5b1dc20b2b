/*
 * Calls stopAuto on the controller's model off the main thread. It posts the response as a
 * SettingResultTask2, which dismisses the loading indicator that load() opened.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class SettingLoadTask implements Runnable
{
	final AutoSettingSeniorController controller;

	SettingLoadTask(AutoSettingSeniorController controller)
	{
		this.controller = controller;
	}

	@Override
	public void run()
	{
		ApiResponse response = controller.model.stopAuto();
		HostHolder.getHost().getHandler().post(new SettingResultTask2(this, response));
	}
}
