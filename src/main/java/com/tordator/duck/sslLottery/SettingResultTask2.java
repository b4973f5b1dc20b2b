/*
 * Handles the response posted by SettingLoadTask on the main thread. It always dismisses loading.
 * On success it shows a toast and calls refresh(true) to reload the settings; a failure shows the
 * message only when it is not empty.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class SettingResultTask2 implements Runnable
{
	final ApiResponse response;
	final SettingLoadTask owner;

	SettingResultTask2(SettingLoadTask owner, ApiResponse response)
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
