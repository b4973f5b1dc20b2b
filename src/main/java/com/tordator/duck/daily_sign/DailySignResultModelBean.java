/*
 * Carries the integer reward returned for a sign-in.
 */
package com.tordator.duck.daily_sign;

import android.support.annotation.Keep;

@Keep
public class DailySignResultModelBean {
    public int reward;
}
