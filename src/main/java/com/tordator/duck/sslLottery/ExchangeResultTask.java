/*
 * Handles the exchange response on the main thread. It always dismisses the loading indicator. On
 * success it passes the response data as JSON to the dialog's listener, shows a toast and closes
 * the dialog; on failure it toasts the server message.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

import org.json.JSONObject;

class ExchangeResultTask implements Runnable
{
	final ApiResponse response;
	final ExchangeRequestTask owner;

	ExchangeResultTask(ExchangeRequestTask owner, ApiResponse response)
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
			try
			{
				// A parse or listener error is only logged, so the success toast and dismiss still
				// happen.
				JSONObject json = new JSONObject(response.getData());
				owner.dialog.requester.onResponse(json);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			ToastUtils.showLong("兑换成功");
			owner.dialog.dismiss();
		}
		else
		{
			ToastUtils.showLong(response.getMsg());
		}
	}
}
