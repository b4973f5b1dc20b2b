/*
 * Ranking payload: the user's own entry, the top three, a list for the RecyclerView, and the month
 * that picks the header title and background.
 */
package com.tordator.duck.dd_lottery;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DdLotteryRankModelBean {
    public DdLotteryRankItemBean myself;
    public List<DdLotteryRankItemBean> top3;
    public List<DdLotteryRankItemBean> list;
    public int month;

}
