/*
 * Result of reporting a task, adding ad ids, follow-up task beans, scratch card data, capacity and
 * reward texts to the level info, with predicates over them.
 */
package com.tordator.duck.gold_box;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;
import com.ff.common.model.LevelInfoBean;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

@Keep
public class GoldBoxTaskReportResultBean extends LevelInfoBean {

    public long adId;

    public int adType;
    public DailySignTaskDetailBean taskInfo;
    public DailySignTaskDetailBean pendingGoldTaskInfo;
    public String scratchType;
    public String scratchInfo;
    public String reward;
    public int capacity;
    public String confirm_btn_text;

    /**
     * scratchType codes 0, 1 and 2 read as brown, silver and golden; null or other codes match
     * none.
     */
    public boolean isBrownCard() {
        return "0".equals(scratchType);
    }
    public boolean isSilverCard() {
        return "1".equals(scratchType);
    }
    public boolean isGoldenCard() {
        return "2".equals(scratchType);
    }

    /**
     * Doubling is offered only when taskInfo is non-null.
     */
    public boolean canDouble() {
        return taskInfo != null;
    }

    /**
     * True when scratchInfo is non-empty by CommonUtil.isEmpty.
     */
    public boolean receiveScratchCard(){
        return !CommonUtil.isEmpty(scratchInfo);
    }
 public boolean upgrade(){
        return false;
    }
}
