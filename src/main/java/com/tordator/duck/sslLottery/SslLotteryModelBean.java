/*
 * Holds the lottery main screen's data: balance, avatar, per-room engagement flags and coupon
 * counts, auto setting, rows and rule link. It also holds two period records, with a check for
 * whether each one is present.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SslLotteryModelBean {

	public String balance;
	public String avatar;

	public boolean	engage_normal;
	public boolean	engage_senior;
	public int		coupon_normal;
	public int		coupon_senior;
	public boolean auto;
	public String dialog_set_auto;

	public List<SslLotteryBean>	list;

	public String 	url_rule;


	public SslLotteryBean previousPeriod;		// 上期
	public SslLotteryBean periodResult;
	public boolean havePreviousPeriod() {
		return previousPeriod != null ;
	}
	public boolean havePreviousPeriodMini() {
		return periodResult != null ;
	}
}
