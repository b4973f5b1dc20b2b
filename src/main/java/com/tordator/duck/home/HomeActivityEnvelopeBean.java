/*
 * Holds an activity's day counter, progress, state and per-day history entries, and derives simple
 * checks from them. A state of 1 counts as pending on both the activity and each history entry.
 */
package com.tordator.duck.home;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class HomeActivityEnvelopeBean {
    public int currentDay;
    public List<HistoryBean> historyBeans;
    public String id;
    public String progress;
    public String reward;
    public int state;
    public String title;
    public int totalDay;

    /**
     * Returns 4 as soon as any history entry matches the current-day literal, otherwise 5, which
     * is also the result for an empty list.
     */
    public int getRemainTime() {
        for (HistoryBean historyBean : historyBeans) {
            if (historyBean.isCurrentDay())
                return 4;
        }
        return 5;
    }

    public boolean isFirstDay() {
        return "第1次".equals(title);
    }

    public boolean isLastDay() {
        return currentDay == totalDay;
    }

    public boolean isPendingState() {
        return state == 1;
    }

    @Keep
    public class HistoryBean {
        public String date;
        public String reward;
        public int state;

        public boolean isCurrentDay() {
            return "今天".equals(date);
        }

        public boolean isOneCNY() {
            return "1元".equals(reward);
        }

        public boolean isPendingState() {
            return state == 1;
        }
    }
}
