/*
 * Sends the exchange for the selected item's amountDiamond on the executor thread. It then posts
 * the response to the host handler as an ExchangeResultTask, which closes the loading indicator
 * that confirm opened.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class ExchangeRequestTask implements Runnable
{
	final SslLotteryExchangeModelBean.SslLotteryExchangeItemBean bean;
	final ExchangeDialog dialog;

	ExchangeRequestTask(ExchangeDialog dialog, SslLotteryExchangeModelBean.SslLotteryExchangeItemBean itemBean)
	{
		this.dialog = dialog;
		this.bean = itemBean;
	}

	@Override
	public void run()
	{
		ApiResponse response = dialog.exchange(bean.amountDiamond);
		HostHolder.getHost().getHandler().post(new ExchangeResultTask(this, response));
	}
}
