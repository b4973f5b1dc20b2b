/*
 * Holds home user-state texts, extras and remaining time and day counts; state 1 reads as
 * countdown, 2 as remaining days, any other value as neither.
 */
package com.tordator.duck.home;

import android.support.annotation.Keep;

@Keep
public class HomeUserStateBean {
    public String questionTaskExtra;
    public int remainDay;
    public int remainTime;
    public String screenshotTaskExtra;
    public int state;
    public String subTitle;
    public String title;

    public boolean isCountdown() {
        return state == 1;
    }

    public boolean isRemainDay() {
        return this.state == 2;
    }
}
