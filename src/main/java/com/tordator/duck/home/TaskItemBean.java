/*
 * One home task item with progress counts, state and novice data; totalProgress above 0 means it
 * has progress, state 1 finished, noviceRemainTime above 0 novice.
 */
package com.tordator.duck.home;

import android.support.annotation.Keep;

import com.tordator.duck.model.HomeEntryBean;

@Keep
public class TaskItemBean {
    public int currentProgress;
    public HomeEntryBean entryBean;
    public String icon;
    public String novicePrivilege;
    public int noviceRemainTime;
    public String reward;
    public int state;
    public String subtitle;
    public String title;
    public int totalProgress;

    public boolean haveProgress() {
        return totalProgress > 0;
    }

    public boolean isFinishState() {
        return state == 1;
    }

    public boolean isNovice() {
        return noviceRemainTime > 0;
    }
}
