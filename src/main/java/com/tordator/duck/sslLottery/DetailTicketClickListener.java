/*
 * Expands the ticket list on click by giving the adapter the detail bean's full my_ticket list,
 * then hides the more-tickets button.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

class DetailTicketClickListener implements View.OnClickListener
{
	final SslLotteryDetailActivity activity;
	final SslLotteryDetailModelBean detail;

	DetailTicketClickListener(SslLotteryDetailActivity activity, SslLotteryDetailModelBean bean)
	{
		this.activity = activity;
		this.detail = bean;
	}

	@Override
	public void onClick(View view)
	{
		activity.ticketAdapter.setData(detail.my_ticket);
		activity.moreTicketButton.setVisibility(View.GONE);
	}
}
