/*
 * Finishes the option load on the main thread. It always dismisses the loading indicator. On
 * success it shows the dialog, fills the option slots and attaches the content view at full screen
 * width with wrapped height; on failure it toasts the server message.
 */
package com.tordator.duck.sslLottery;

import android.view.ViewGroup;

import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.application.MyApp;

class ExchangeDialogLoadTask implements Runnable
{
	final ApiResponse response;
	final ExchangeDialogOpenTask owner;

	ExchangeDialogLoadTask(ExchangeDialogOpenTask owner, ApiResponse response)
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
			owner.dialog.showWithoutReload();
			owner.dialog.bindItems();
			owner.dialog.setContentView(owner.dialog.contentView,
				new ViewGroup.LayoutParams(MyApp.getInstance().getScreenWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		else
		{
			ToastUtils.showLong(response.getMsg());
		}
	}
}
