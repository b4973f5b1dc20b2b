/*
 * Each slot stores only a package name in the "shortcut_apps" preferences, and every read rebuilds
 * an AppInfo with label and icon from PackageManager. The public accessors map first, second and
 * third to indexes 0 to 2 of SLOTS; get and set throw ArrayIndexOutOfBoundsException for any other
 * index.
 */
package com.ff.common.shortcut;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ff.common.host.HostHolder;
import com.ff.common.model.AppInfo;

/** The three lock-screen shortcut apps, kept as package names; a slot whose app is gone counts as empty. */
public class ShortcutApps {
    static final String[] SLOTS = {"shortcut_app_1", "shortcut_app_2", "shortcut_app_3"};

    static SharedPreferences prefs() {
        return HostHolder.getHost().getContext().getSharedPreferences("shortcut_apps", Context.MODE_PRIVATE);
    }

    static AppInfo get(int slot) {
        String pkg = prefs().getString(SLOTS[slot], null);
        // An unset slot returns null without querying PackageManager.
        if (pkg == null) return null;
        PackageManager pm = HostHolder.getHost().getContext().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            AppInfo app = new AppInfo();
            app.packageName = pkg;
            app.appName = String.valueOf(pm.getApplicationLabel(info));
            app.icon = pm.getApplicationIcon(info);
            return app;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** null clears the slot. */
    static void set(int slot, AppInfo app) {
        // Only packageName is saved; label and icon are looked up again on each get.
        if (app == null) prefs().edit().remove(SLOTS[slot]).apply();
        else prefs().edit().putString(SLOTS[slot], app.packageName).apply();
    }

    public static boolean isEnabled() {
        // True while any slot still resolves to an installed app; each check queries
        // PackageManager again.
        return hasFirstApp() || hasSecondApp() || hasThirdApp();
    }

    public static boolean hasFirstApp() {
        return get(0) != null;
    }

    public static boolean hasSecondApp() {
        return get(1) != null;
    }

    public static boolean hasThirdApp() {
        return get(2) != null;
    }

    public static AppInfo getFirstApp() {
        return get(0);
    }

    public static AppInfo getSecondApp() {
        return get(1);
    }

    public static AppInfo getThirdApp() {
        return get(2);
    }

    public static void setFirstApp(AppInfo app) {
        set(0, app);
    }

    public static void setSecondApp(AppInfo app) {
        set(1, app);
    }

    public static void setThirdApp(AppInfo app) {
        set(2, app);
    }
}
