/*
 * Holds one day of sign-in data, whose reward videos are counted and checked through their
 * completion state.
 */
package com.tordator.duck.daily_sign;

import android.support.annotation.Keep;

import com.tordator.duck.gold_box.GoldBoxTaskBean;

import java.util.List;

@Keep
public class DailySignBean {
    public String date;
    public String experience;
    public boolean isToday;
    public List<GoldBoxTaskBean> rewardVideos;
    public int state;

    public int getSignTaskAmount() {
        if (rewardVideos == null) {
            return 0;
        }
        return rewardVideos.size();
    }

    /**
     * Returns the first reward video that is not yet complete, or null once every one is complete.
     */
    public GoldBoxTaskBean getSignTaskBean() {
        for (GoldBoxTaskBean goldBoxTaskBean : rewardVideos) {
            if (!goldBoxTaskBean.isCompleteState()) {
                return goldBoxTaskBean;
            }
        }
        return null;
    }

    /**
     * Counts the completed reward videos: three videos with one complete return 1.
     */
    public int getSignedTaskAmount() {
        int i = 0;
        for (GoldBoxTaskBean goldBoxTaskBean : rewardVideos) {
            if (goldBoxTaskBean.isCompleteState()) {
                i++;
            }
        }
        return i;
    }

    /**
     * Only today's entry with state 0 can be signed, while isSigned treats state 2 as done.
     */
    public boolean isCanSign() {
        return isToday && state == 0;
    }

    public boolean isSigned() {
        return state == 2;
    }
}
