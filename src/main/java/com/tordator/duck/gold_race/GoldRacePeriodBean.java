/*
 * One race period as parsed from the server, extending LevelInfoBean. The state predicates map
 * codes 0 to 5 to the phases listed above, and the history row picks its texts and opacity from
 * them.
 */
package com.tordator.duck.gold_race;

import android.support.annotation.Keep;

import com.ff.common.model.LevelInfoBean;

@Keep
public class GoldRacePeriodBean extends LevelInfoBean {

    public int //0：正常 1：进行中 2：待瓜分 3：已瓜分 4：未达标 5：尚未开始
            state,
            targetGold,
            type;

    public String id, reward_total, race_amount, complete_amount,
            period_id, rewardGold, tips;

    public boolean haveNext;

    /**
     * Shown in the history row and passed to the sign-up success dialog.
     */
    public String overTime;
    public int overTimeSec;


    public String participate_amount;
    public String previous_info;
    public GoldRacePeriodBean previousInfo;

    /**
     * Compared with the user's gold when signing up; a deposit larger than that gold opens the
     * insufficient gold dialog instead of signing up.
     */
    public int deposit;

    public boolean isNormalState() {
        return state == 0;
    }

    public boolean isOnGoingState() {
        return state == 1;
    }

    public boolean isPendingRewardState() {
        return state == 2;
    }

    public boolean isReceivedRewardState() {
        return state == 3;
    }

    public boolean isFailState() {
        return state == 4;
    }

    public boolean isHaveNotStartState() {
        return state == 5;
    }

    public boolean isType1() {
        return type == 0;
    }

}
