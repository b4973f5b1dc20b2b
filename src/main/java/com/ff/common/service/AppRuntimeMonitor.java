/*
 * Reuses GetTopTaskService's polling, with AppRuntimeMonitorTask as the poller and its own intent
 * extras. The required time comes from "run_seconds" instead of "run_time", and the running total
 * starts from the value saved for the target package, so time adds up across starts.
 */
package com.ff.common.service;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Adds up how long an app stays in front (saved as "runtime_" + package) and broadcasts
 * "com.tordator.duck.screenshot.reward" with its "task_id" once it ran the required time (AppRuntimeMonitorTask).
 */
public class AppRuntimeMonitor extends GetTopTaskService {
    long runTime;

    public static Intent newIntent(Context ctx, String pkg, long runSeconds) {
        return new Intent(ctx, AppRuntimeMonitor.class).putExtra("package", pkg).putExtra("run_seconds", runSeconds);
    }

    long getRequiredRunTime() {
        return requiredMillis;
    }

    @Override
    Runnable createPoller() {
        return new AppRuntimeMonitorTask(this);
    }

    @Override
    void readIntent(Intent intent) {
        // Converts seconds to milliseconds; a missing extra gives 0.
        requiredMillis = intent.getLongExtra("run_seconds", 0) * 1000L;
        taskId = intent.getStringExtra("task_id");
        // targetPackage is already set here, because onStartCommand assigns it before calling
        // readIntent.
        runTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("runtime_" + targetPackage, 0L);
    }
}
