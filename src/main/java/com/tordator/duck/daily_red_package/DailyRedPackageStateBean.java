/*
 * Holds the task count still required and a numeric state; the four predicates match state -1, 0,
 * 1 and 2, and any other value matches none.
 */
package com.tordator.duck.daily_red_package;

import android.support.annotation.Keep;

@Keep
public class DailyRedPackageStateBean {
    public int requireTaskAmount;
    public int state;

    public boolean isNormalState() {
        return state == -1;
    }

    public boolean isPendingFinishState() {
        return state == 0;
    }

    public boolean isPendingRewardState() {
        return state == 1;
    }

    public boolean isReceiveState() {
        return state == 2;
    }
}
