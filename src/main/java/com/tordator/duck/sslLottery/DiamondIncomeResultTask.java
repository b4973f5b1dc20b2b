/*
 * Applies an income response on the main thread. On success it passes the repository's stored
 * model to the activity and shows content; otherwise it shows the error state.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;

class DiamondIncomeResultTask implements Runnable
{
	final ApiResponse response;
	final DiamondIncomeLoadTask owner;

	DiamondIncomeResultTask(DiamondIncomeLoadTask owner, ApiResponse response)
	{
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run()
	{
		if (response.isSuccess())
		{
			owner.owner.activity.onIncomeLoaded(owner.owner.repository.model);
			owner.owner.activity.showContent();
		}
		else
		{
			owner.owner.activity.showError();
		}

	}
}
