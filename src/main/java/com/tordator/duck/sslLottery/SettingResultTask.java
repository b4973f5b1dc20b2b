/*
 * Handles the response from SettingSaveTask on the main thread. It always dismisses loading. On
 * success it shows a toast and calls refresh(true), which shows loading and reloads the settings;
 * on failure it toasts the message only when the message is not empty.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class SettingResultTask implements Runnable
{
	final ApiResponse response;
	final SettingSaveTask owner;

	SettingResultTask(SettingSaveTask owner, ApiResponse response)
	{
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run()
	{
		LoadingHelper.dismiss();

		if (response.isSuccess())
		{
			ToastUtils.showLong("设置成功");
			owner.controller.refresh(true);
		}
		else if (!CommonUtil.isEmpty(response.getMsg()))
		{
			ToastUtils.showLong(response.getMsg());
		}

	}
}
