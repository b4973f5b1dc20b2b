/*
 * Starts a diamond income load. refresh shows the activity's loading state, then runs
 * DiamondIncomeLoadTask on the app executor, which reads the repository this controller owns.
 */
package com.tordator.duck.sslLottery;

import com.tordator.duck.application.MyApp;

public class DiamondIncomeController
{
	public DiamondIncomeDetailActivity activity;
	public DiamondIncomeRepository repository;

	public DiamondIncomeController(DiamondIncomeDetailActivity activity)
	{
		this.activity = activity;
		this.repository = new DiamondIncomeRepository();
	}

	public void refresh(){
		activity.showLoading();
		MyApp.getInstance().executor.execute(new DiamondIncomeLoadTask(this));
	}
}
