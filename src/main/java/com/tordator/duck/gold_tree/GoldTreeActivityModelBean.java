/*
 * Holds the tree home screen data that GoldTreeHomeLoader has the HTTP client parse into this
 * class, plus small predicates over its tree type, stage and water-drop list.
 */
package com.tordator.duck.gold_tree;

import android.support.annotation.Keep;

import com.tordator.duck.gold_box.GoldBoxBubbleBean;
import com.tordator.duck.gold_box.GoldBoxMoreTaskBean;
import com.tordator.duck.shop.CommodityBean;

import java.util.List;

@Keep
public class GoldTreeActivityModelBean {

    public long balance;
    public String balanceStr;
    public String type1Reward;
    public String type2Reward;
    public float percentage;
    public boolean isType2Available;
    public String type1CostTime;
    public String type2CostTime;
    public List<CommodityBean> commodityList;
    public List<GoldBoxBubbleBean> bubbleTaskBeans;
    public List<GoldBoxMoreTaskBean> moreTaskBeans;
    public List<GoldTreeSignBean> signTaskBeans;
    public List<GoldTreeRankItemBean> rankList;
    public int stage;
    public String stageName;
    public int type;
    public String gifUrl;
    public String tips;
    public String strategyUrl;

    /**
     * Type 0 is the no-tree case and 1 and 2 are tested below, so any other value satisfies none
     * of the three predicates.
     */
    public boolean haveNoTree() {
        return this.type == 0;
    }

    public boolean isType1() {
        return this.type == 1;
    }

    public boolean isType2() {
        return this.type == 2;
    }

    /**
     * A null bubble list and an empty one both count as no drops.
     */
    public boolean haveWaterDrop() {
        return bubbleTaskBeans != null && !bubbleTaskBeans.isEmpty();
    }

    /**
     * This is an exact match, so a stage above 5 is false here, unlike
     * GoldTreeHistoryBean.finish().
     */
    public boolean isFinishStage() {
        return stage == 5;
    }
}
