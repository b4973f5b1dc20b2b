/*
 * Starts history loads for its activity. refresh optionally shows the loading state and runs
 * HistoryLoadTask, which reads model and activity from this controller. isFinished returns the
 * activity's isSenior result.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;

public class SslLotteryHistoryController {
	SslLotteryHistoryActivity activity;
	SslLotteryHistoryRequest model;

	public SslLotteryHistoryController(SslLotteryHistoryActivity activity){
		this.activity = activity;
		this.model = new SslLotteryHistoryRequest();
	}

	public void refresh(boolean showLoading){

		if (showLoading){
			activity.showLoading();
		}

		HostHolder.getHost().getExecutor().execute(new HistoryLoadTask(this));
	}

	public boolean isFinished(){
		return activity.isSenior();
	}
}
