/*
 * Lazily created singleton holding shared state for app-pair tracking and uninstalled apps. All
 * work is handed to an executor as runnables that receive this manager and use its fields and
 * locks. init must run first, because submitPair, markUninstalled and markInstalled call
 * executor.execute on a field that init sets.
 */
package com.ff.common.support;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.ff.common.CommonUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class UninstallManager {
    private boolean initialized = false;
    private Object initLock = new Object();
    Context context;
    private ExecutorService executor;
    Object prefsLock = new Object();
    /**
     * Holds up to 100 entries, since LruCache counts each entry as size 1 by default.
     */
    LruCache<String, Integer> resultCache = new LruCache<>(100);
    Map<String, Integer> pendingCounts = new HashMap<>();
    /**
     * A plain HashMap-backed set; UninstalledAppSaver adds to it while holding uninstalledLock.
     */
    Set uninstalledApps = Collections.newSetFromMap(new HashMap<String, Boolean>());
    Object uninstalledLock = new Object();
    private static UninstallManager instance;

    // Key is built as "pkgB,pkgA"
    static String buildKey(String pkgA, String pkgB) {
        // For example, buildKey("a", "b") encodes the bytes of "b,a"; getBytes uses the platform
        // default charset.
        return CommonUtil.encode((pkgB + "," + pkgA).getBytes());
    }

    static int parseLeadingDigit(String value) {
        String decoded = CommonUtil.decode(value);
        // Only the first decoded character is parsed. A non-digit throws NumberFormatException,
        // and an empty decoded string throws StringIndexOutOfBoundsException.
        return Integer.valueOf(decoded.substring(0, 1));
    }

    public void submitPair(String pkgA, String pkgB) {
        executor.execute(new AppPairTask(this, pkgA, pkgB));
    }

    public void markUninstalled(String pkgName) {
        executor.execute(new UninstalledAppSaver(this, pkgName));
    }

    public static UninstallManager getInstance() {
        if (instance == null) {
            synchronized (UninstallManager.class) {
                if (instance == null) {
                    instance = new UninstallManager();
                }
            }
        }
        return instance;
    }


    public void markInstalled(String pkgName) {
        executor.execute(new InstalledAppMarker(this, pkgName));
    }

    public void init(Context context, ExecutorService executor) {
        if (initialized) {
            // Repeat calls keep the first context and executor.
            return;
        }
        initialized = true;
        // Keeping the application context avoids holding on to an Activity passed in by the
        // caller.
        this.context = context.getApplicationContext();
        this.executor = executor;
        this.executor.execute(new UninstallManagerInitTask(this));
    }
}
