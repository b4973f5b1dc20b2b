/*
 * Holds one red-envelope day with its tasks, and reports progress and state from them.
 */
package com.tordator.duck.daily_sign;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public class DailySignRedEnvelopeBean {
    public boolean isToday;
    public String reward;
    public int state;
    public ArrayList<DailySignTaskDetailBean> tasks;
    public String title;

    /**
     * Counts the tasks whose finish flag is set, so two finished out of three give 2.
     */
    public int getFinishedTaskAmount() {
        int i = 0;
        for (DailySignTaskDetailBean dailySignTaskDetailBean : tasks) {
            if (dailySignTaskDetailBean.finish) {
                i++;
            }
        }
        return i;
    }

    public int getTaskAmount() {
        if (tasks == null) {
            return 0;
        }
        return tasks.size();
    }

    /**
     * State 1 reads as pending and state 2 as received; other values match neither.
     */
    public boolean isPendingState() {
        return state == 1;
    }

    public boolean isReceivedState() {
        return state == 2;
    }

    public boolean onlyOneVideoTask() {
        return tasks != null && tasks.size() == 1;
    }

    /**
     * Returns the first unfinished task without removing it from the list, or null when all are
     * finished.
     */
    public DailySignTaskDetailBean popTask() {
        for (DailySignTaskDetailBean dailySignTaskDetailBean : tasks) {
            if (!dailySignTaskDetailBean.finish) {
                return dailySignTaskDetailBean;
            }
        }
        return null;
    }
}
