/*
 * One day's red packet entry; isToday is true only when date equals the fixed label for today.
 */
package com.tordator.duck.app_task;

import android.support.annotation.Keep;

@Keep
public class RedPackageDetailBean {
    public String date;
    public boolean received;

    public boolean isToday() {
        return "今日红包".equals(date);
    }
}
