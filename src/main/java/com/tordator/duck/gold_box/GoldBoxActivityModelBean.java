/*
 * Screen model passed to GoldBoxActivity.bindData, holding task and bubble lists, gold figures,
 * the shake id and the previous race.
 */
package com.tordator.duck.gold_box;

import android.support.annotation.Keep;

import com.ff.common.model.LevelInfoBean;
import com.tordator.duck.gold_race.GoldRacePeriodBean;

import java.util.List;

@Keep
public class GoldBoxActivityModelBean extends LevelInfoBean {

    public List<MainTaskBean> mainTaskList;
    public List<GoldBoxBubbleBean> bubbleTaskBeans;
    public int totalGold;
    public int capacity;
    public float pendingGold;
    public String diamond_amount;
    public String pendingGoldTaskId;
    public String id_shake;
    public GoldRacePeriodBean previousInfo;

    /**
     * Compares a float to an int. With capacity 100, 99.9 is not full and 100.0 is; a capacity of
     * 0 is full for any non-negative amount.
     */
    public boolean pendingGoldMax() {
        return pendingGold >= capacity;
    }
}
