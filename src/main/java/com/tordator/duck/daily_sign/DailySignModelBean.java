/*
 * Holds the whole sign-in page response, and derives the signed-day count and today's entry from
 * signData.
 */
package com.tordator.duck.daily_sign;

import android.support.annotation.Keep;

import com.tordator.duck.home.TaskItemBean;

import java.util.List;

@Keep
public class DailySignModelBean {
    public String broadcast;
    public String broadcast_icon;
    public String experienceToday;
    public String experienceTotal;
    public String experience_detail;
    public String hint;
    public String level;
    public String levelName;
    public int noviceRemainTime;
    public float percent;
    public List<LevelPrivilegeBean> privilegeData;
    public String privilege_hint;
    public List<DailySignBean> signData;
    public List<TaskItemBean> tasks;
    public List<TaskItemBean> tasksNovice;

    /**
     * Counts every entry whose state is 2, wherever it sits in signData, so three such days give
     * 3.
     */
    public int getSignedDay() {
        int i = 0;
        for (DailySignBean dailySignBean : signData) {
            if (dailySignBean.isSigned()) {
                i++;
            }
        }
        return i;
    }

    /**
     * Returns the first entry flagged isToday, or null when none is.
     */
    public DailySignBean getTodayBean() {
        for (DailySignBean dailySignBean : signData) {
            if (dailySignBean.isToday) {
                return dailySignBean;
            }
        }
        return null;
    }
}
