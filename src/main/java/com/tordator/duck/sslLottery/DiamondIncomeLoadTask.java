/*
 * Runs the income account request off the main thread, then posts the response to the main handler
 * as a DiamondIncomeResultTask, which updates the activity.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class DiamondIncomeLoadTask implements Runnable
{
	final DiamondIncomeController owner;

	DiamondIncomeLoadTask(DiamondIncomeController owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		ApiResponse response = owner.repository.fetchAccount();
		MyApp.mainHandler.post(new DiamondIncomeResultTask(this, response));
	}
}
