/*
 * Holds a daily sign task list in a field named task.
 */
package com.tordator.duck.daily_sign;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public class DailySignWebviewTasksBean{
    ArrayList<DailySignTaskDetailBean> task;
}
