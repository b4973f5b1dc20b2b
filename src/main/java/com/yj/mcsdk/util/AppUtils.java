/*
 * Static helpers that all use the application context from ActivityTracker, so they need no
 * Activity. Every launch goes through start, which adds FLAG_ACTIVITY_NEW_TASK and turns any start
 * failure into false after logging it. Foreground detection reads usage events of a recent window,
 * and hasUsageStatsPermission and openUsageAccessSettings let callers check for that access and
 * ask the user for it first.
 */
package com.yj.mcsdk.util;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.yj.mcsdk.manager.ActivityTracker;

import java.io.File;

/**
 * Package queries and launches for the task steps. The top app is read from usage stats, so
 * isTopApp/getTopPackage need the usage-access grant.
 */
public class AppUtils {

    private static Context context() {
        return ActivityTracker.getApplicationContext();
    }

    public static boolean isPackageInstalled(String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasUsageStatsPermission() {
        AppOpsManager ops = (AppOpsManager) context().getSystemService(Context.APP_OPS_SERVICE);
        if (ops == null) {
            return false;
        }
        // Only MODE_ALLOWED counts; any other mode, MODE_DEFAULT included, gives false.
        int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context().getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static void openUsageAccessSettings() {
        start(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    /**
     * The package of the last activity moved to the foreground in the past minute, or null.
     */
    public static String getTopPackage() {
        UsageStatsManager usm = (UsageStatsManager) context().getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 60 * 1000, now);
        String top = null;
        UsageEvents.Event event = new UsageEvents.Event();
        // One Event object is reused by getNextEvent, and the last MOVE_TO_FOREGROUND seen in
        // iteration order wins.
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        // Null when no app came to the front within the window, e.g. an app opened two minutes ago
        // and still in front is not seen.
        return top;
    }

    public static boolean isTopApp(String packageName) {
        return packageName != null && packageName.equals(getTopPackage());
    }

    public static boolean launchApp(String packageName) {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(packageName);
        // No launch intent, e.g. for a package that isn't installed or has no launcher activity,
        // gives false without calling start.
        if (intent == null) {
            return false;
        }
        return start(intent);
    }

    public static boolean installApk(File apk) {
        if (apk == null || !apk.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N a file Uri passed to another app throws FileUriExposedException, so the
        // file is shared through FileProvider under the package name plus .mcsdk.fileprovider, and
        // the installer is granted read access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context(), context().getPackageName() + ".mcsdk.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return start(intent);
    }

    public static boolean uninstallApp(String packageName) {
        return start(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    /**
     * Opens the given store app on a search for the keyword.
     */
    public static boolean openMarket(String marketPackage, String keyword) {
        // A null keyword searches for an empty string; Uri.encode escapes spaces and reserved
        // characters so the query stays one parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(keyword == null ? "" : keyword)));
        if (marketPackage != null && marketPackage.length() > 0) {
            intent.setPackage(marketPackage);
        }
        return start(intent);
    }

    /**
     * True only means startActivity returned; for install, uninstall and market it says nothing
     * about what the user does next.
     */
    private static boolean start(Intent intent) {
        // NEW_TASK is required because these intents are started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logError("AppUtils", e.toString());
            return false;
        }
    }
}
