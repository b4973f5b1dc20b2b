/*
 * Holds the history screen's data: record rows plus income, participation and expense texts, shown
 * as given.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SslLotteryHistoryModelBean {
	public List<SslLotteryBean> list;

	public String	income_today;
	public String	income_total;

	public String	participation_info_today;
	public String	participation_info;
	public String expend_total;
}
