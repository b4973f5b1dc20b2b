/*
 * Describes one reward video slot, whose integer type code the is* checks compare against fixed
 * values; @Keep keeps the class from being removed or renamed by shrinking.
 */
package com.tordator.duck.model;

import android.support.annotation.Keep;

@Keep
public class RewardVideoBean {
    public int amount;
    public String unit;//金额 如甜豆	积分等
    public String slotId;
    public int type;// 0:穿山甲，5：广点通，6：游戏关联活动，7:头条软广，8：悬浮软广
    public String task_id;
    public String imgUrl;//任务列表页用来传整个奖励视频的描述

    public boolean isGDT(){
        return type == 5;
    }

    public boolean isChuanshanjia(){
        return type == 0;
    }

    public boolean isTouke(){
        return type == 7;
    }

}
