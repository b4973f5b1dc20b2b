/*
 * Lucky bag data, kept from code shrinking: state 1 means gained and 2 means pending. It also
 * holds a reward string and an optional task that, when present, makes the screens launch a video
 * before opening the bag.
 */
package com.tordator.duck.dd_lottery;

import android.support.annotation.Keep;

import com.ff.common.model.LevelInfoBean;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

@Keep
public class DdLotteryLuckyBagBean extends LevelInfoBean {

    public int lucky_bag_state;
    public String reward;
    public DailySignTaskDetailBean taskBean;

    public boolean isGainedState() {
        return lucky_bag_state == 1;
    }

    public boolean isPendingState() {
        return lucky_bag_state == 2;
    }
}
