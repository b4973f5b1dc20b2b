/*
 * Fetches history on the executor thread, asking for type 2 when the activity reports isSenior and
 * type 1 otherwise. It then posts the response to the host handler as a HistoryResultTask.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class HistoryLoadTask implements Runnable
{
	final SslLotteryHistoryController owner;

	HistoryLoadTask(SslLotteryHistoryController controller)
	{
		this.owner = controller;
	}

	@Override
	public void run()
	{
		ApiResponse response = owner.model.fetchHistory(owner.activity.isSenior()?2:1);
		HostHolder.getHost().getHandler().post(new HistoryResultTask(this, response));
	}
}
