/*
 * Polls on the main-thread Handler. onStartCommand resets the tracking state, lets readIntent take
 * the task extras, builds the poller through createPoller and posts it once; subclasses change
 * only those two hooks. Each post runs a single time, so the poller must call scheduleNext to keep
 * polling, and it reads and updates the shared fields such as inTarget, hasEntered and enterTime.
 */
package com.ff.common.service;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;

/**
 * Polls the foreground app every 3 s while a task app must stay in front for a while
 * (GetTopTaskRunnable reports step 3 once it did), for at most ten minutes.
 */
public class GetTopTaskService extends Service {
    static final long POLL_MS = 3000;

    final Handler handler = new Handler(Looper.getMainLooper());
    Runnable poller;
    String currentPackage = "";
    String targetPackage = "";
    String taskId, taskKey, taskName, extra;
    long requiredMillis;
    /**
     * startTime uses SystemClock.uptimeMillis, which pauses in deep sleep, so time asleep is not
     * counted against it.
     */
    long startTime, enterTime;
    boolean inTarget, hasEntered;

    /** Screenshot tasks: the app must stay in front runSeconds. */
    public static Intent createIntent(Context ctx, String pkg, String appName, String taskId, String type, int runSeconds, String request) {
        // runSeconds is stored as "run_time", and appName is passed as the task_key extra.
        return newIntent(ctx, pkg, taskId, appName, type, request).putExtra("run_time", runSeconds);
    }

    public static Intent newIntent(Context ctx, String pkg, String taskId, String taskKey, String type, String extra) {
        return new Intent(ctx, GetTopTaskService.class).putExtra("package", pkg).putExtra("task_id", taskId)
                .putExtra("task_key", taskKey).putExtra("type", type).putExtra("extra", extra);
    }

    /** Package last moved to the foreground within the past ms milliseconds (usage events), "" if none is known. */
    public static String getTopPackage(Context ctx, long ms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return "";
        UsageStatsManager usm = (UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm == null ? null : usm.queryEvents(now - ms, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String top = "";
        // Keeps the last MOVE_TO_FOREGROUND in the window, e.g. A then B coming to the front gives
        // B. An app already in front before the window began leaves no event, so the result is "".
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) top = event.getPackageName();
        }
        return top;
    }

    @SuppressWarnings("deprecation")
    String getTopPackageLegacy() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks is deprecated, and on newer Android versions it reports only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? "" : tasks.get(0).topActivity.getPackageName();
    }

    long getRequiredDuration() {
        return requiredMillis;
    }

    Runnable createPoller() {
        return new GetTopTaskRunnable(this);
    }

    void readIntent(Intent intent) {
        taskId = intent.getStringExtra("task_id");
        taskKey = intent.getStringExtra("task_key");
        taskName = intent.getStringExtra("type");
        extra = intent.getStringExtra("extra");
        // Seconds to milliseconds, with 30 s when "run_time" is absent.
        requiredMillis = intent.getIntExtra("run_time", 30) * 1000L;
    }

    void scheduleNext() {
        handler.postDelayed(poller, POLL_MS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with a null intent or no package has nothing to watch, so the service stops
        // itself.
        if (intent == null || intent.getStringExtra("package") == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Removes any poll left from the previous task, so a new start replaces the poller instead
        // of adding a second one.
        handler.removeCallbacksAndMessages(null);
        targetPackage = intent.getStringExtra("package");
        currentPackage = "";
        inTarget = hasEntered = false;
        startTime = SystemClock.uptimeMillis();
        // Runs after targetPackage is set and before createPoller, so the new poller sees this
        // task's values.
        readIntent(intent);
        poller = createPoller();
        scheduleNext();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without this, a poll that is already posted would still run after the service is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
