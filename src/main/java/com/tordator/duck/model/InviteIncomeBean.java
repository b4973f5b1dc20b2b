/*
 * Groups invite-reward data for one screen: an entry target, a reward list and totals, level
 * multipliers and a master flag.
 */
package com.tordator.duck.model;

import com.ff.common.model.CommonBaseBean;

import java.util.List;

public class InviteIncomeBean {

	public HomeEntryBean entryBean;

	public List<CommonBaseBean> rewardList;
	public String rewardTotal, rewardTotalApproximate, rewardPending, inviteTotal;
	public String rewardPer;
	public int level;
	public String levelMultiplied, nextLevelMultiplied;
	public int is_master;

	public String official_service_url;

	/**
	 * Any positive is_master counts as master; zero or a negative value does not.
	 */
	public boolean isMaster() {
		return is_master > 0;
	}
}
