/*
 * Serializable task row data. A tag of "1" marks the task easy and "2" marks it high back; any
 * other tag, null included, is neither.
 */
package com.tordator.duck.app_task;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskBean implements Serializable {
    public String task_id;
    public String app_logo;
    public String app_name;
    public String subtitle;
    public String reward;
    public String tag;

    public boolean isEasy() {
        return "1".equals(tag);
    }

    public boolean isHighBack() {
        return "2".equals(tag);
    }
}
