/*
 * Expands the winner list on click by giving the adapter the detail bean's full winner_list, then
 * hides the more-winners button.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

class DetailWinnerClickListener implements View.OnClickListener
{
	final SslLotteryDetailActivity activity;
	final SslLotteryDetailModelBean detail;

	DetailWinnerClickListener(SslLotteryDetailActivity activity, SslLotteryDetailModelBean bean)
	{
		this.activity = activity;
		this.detail = bean;
	}

	@Override
	public void onClick(View view)
	{
		activity.winnerAdapter.setData(detail.winner_list);
		activity.moreWinnerButton.setVisibility(View.GONE);
	}
}
