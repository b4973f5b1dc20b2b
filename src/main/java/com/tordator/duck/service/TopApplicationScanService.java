/*
 * Watches for a given package to reach the foreground. The start intent names the target, and one
 * ScanRunnable, posted on this service's Handler 3000 ms after start, does each check. That
 * runnable reads the package-visible fields: the static stopRequested and matchedPackage, which
 * are reset on every start, and scanCount. Destroying the service removes any queued scan.
 */
package com.tordator.duck.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

public class TopApplicationScanService extends Service {
    Handler handler = new Handler();
    static boolean stopRequested;
    static String matchedPackage;

    private final long initialDelay = 3000;

    private final long scanInterval = 5000;

    private Runnable scanRunnable = new ScanRunnable(this);
    public String targetPackage;

    int scanCount = 0; //  120 times是10分钟

    @Override
    public IBinder onBind(Intent paramIntent) {
        return null;
    }

    @Override
    public void onDestroy() {
        cancelScheduledScans();
    }

    @Override
    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
        super.onStartCommand(paramIntent, 3, paramInt2);
        this.targetPackage = paramIntent.getStringExtra("targetPackageName");
        matchedPackage = null;
        stopRequested = false;
        // With an empty or missing target nothing is scheduled, and the service is not stopped
        // here.
        if (!TextUtils.isEmpty(this.targetPackage)) {
            scheduleScan(this.initialDelay);
        }
        // 3 is START_REDELIVER_INTENT, so if the process is killed the service restarts with the
        // same intent and target.
        return 3;
    }

    /**
     * Used by ScanRunnable only below Android 5.0; it reads the top activity of the first running
     * task.
     */
    final String getTopPackageName() {
        return ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getPackageName();
    }

    public void cancelScheduledScans() {
        handler.removeCallbacksAndMessages(null);
    }

    public void scheduleScan(long paramLong) {
        handler.postDelayed(this.scanRunnable, paramLong);
    }

    public static Intent newIntent(Context context, String targetPackageName) {
        Intent localIntent = new Intent(context, TopApplicationScanService.class);
        localIntent.putExtra("targetPackageName", targetPackageName);
        return localIntent;
    }
}
