/*
 * Applies a history response on the main thread. On success the activity gets the request's stored
 * history and shows content; otherwise it shows the network error state.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;

class HistoryResultTask implements Runnable
{
	final ApiResponse response;
	final HistoryLoadTask owner;

	HistoryResultTask(HistoryLoadTask owner, ApiResponse response)
	{
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run()
	{
		if (response.isSuccess())
		{
			owner.owner.activity.showData( owner.owner.model.history);
			owner.owner.activity.showContent();
		}
		else
		{
			owner.owner.activity.showNetError();
		}
	}
}
