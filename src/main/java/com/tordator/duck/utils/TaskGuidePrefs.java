/*
 * Stores one once-only flag in a private preferences file: isTaskGuideShown reads false until
 * markTaskGuideShown writes true.
 */
package com.tordator.duck.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ff.common.host.HostHolder;

public class TaskGuidePrefs {
    public static boolean isTaskGuideShown() {
        return getPrefs().getBoolean("question_task_guide_task_manage_activity", false);
    }

    public static void markTaskGuideShown() {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // read right after sees true.
        getPrefs().edit().putBoolean("question_task_guide_task_manage_activity", true).apply();
    }

    private static SharedPreferences getPrefs() {
        return HostHolder.getHost().getContext().getSharedPreferences("task_manage_activity_guide", Context.MODE_PRIVATE);
    }
}
