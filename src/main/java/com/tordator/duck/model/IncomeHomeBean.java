/*
 * Carries the income home screen's gold balances and approximate cash value as strings, plus two
 * lists of gold-box detail items: one for income and one for exchanges.
 */
package com.tordator.duck.model;

import com.ff.common.CommonUtil;
import com.tordator.duck.gold_box.GoldBoxIncomeDetailModelBean;

import java.util.List;

public class IncomeHomeBean {

	/**
	 * gold_all : 100000.00
	 * gold_available : 100000.00
	 * approximate_money : 123234.44
	 */

//可用金币
	public String gold_available;
	//已兑换金币
	public String gold_exchanged;
	//总共收益
	public String gold_all;

//大致能换多少钱
	public String approximate_money;

	public List<GoldBoxIncomeDetailModelBean.IncomeDetailItem> goldIncome;
	public List<GoldBoxIncomeDetailModelBean.IncomeDetailItem> goldExchange;

	/**
	 * True when approximate_money has content according to CommonUtil.isEmpty, so callers can hide
	 * the cash estimate when it is absent.
	 */
	public boolean haveApproximate() {
		return !CommonUtil.isEmpty(approximate_money);
	}
}
