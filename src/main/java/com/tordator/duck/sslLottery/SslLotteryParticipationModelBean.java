package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SslLotteryParticipationModelBean {
	public List<SslLotteryParticipationUserBean> list;

	public String participation_list_info;
	public String periodId;

	// returns the first 8 entries, or null when there are no more than 8
	public List<SslLotteryParticipationUserBean> getTop10() {
		// subList is a view backed by list, not a copy, so structural changes to list afterwards
		// invalidate it.
		return list != null && list.size() > 8 ? list.subList(0, 8) : null;
	}

	public boolean haveWinner(){
		return list != null && list.size() > 0;
	}

	/**
	 * Uses the same > 8 threshold as getTop10, so getTop10 is non-null whenever this is true.
	 */
	public boolean isMoreThan10() {
		return list != null && list.size() > 8;
	}
}
