/*
 * Fetches the exchange options on the executor thread and posts the response to the host handler,
 * where ExchangeDialogLoadTask updates the dialog.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class ExchangeDialogOpenTask implements Runnable
{
	final ExchangeDialog dialog;

	ExchangeDialogOpenTask(ExchangeDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		ApiResponse response = dialog.fetchOptions();
		HostHolder.getHost().getHandler().post(new ExchangeDialogLoadTask(this, response));
	}
}
