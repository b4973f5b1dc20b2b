/*
 * Each run adds one to a package pair's count while holding manager.prefsLock, so concurrent tasks
 * cannot lose an increment. It reads the cached count, or parses the stored value when the cache
 * has none, adds one, and writes the result to both the preferences and the cache.
 */
package com.ff.common.support;

import android.preference.PreferenceManager;

import com.ff.common.CommonUtil;

/** Counts (up to 9) how often two packages were seen together, stored encoded under buildKey. */
class AppPairTask implements Runnable {
    final UninstallManager manager;
    final String pkgA, pkgB;

    AppPairTask(UninstallManager manager, String pkgA, String pkgB) {
        this.manager = manager;
        this.pkgA = pkgA;
        this.pkgB = pkgB;
    }

    @Override
    public void run() {
        String key = UninstallManager.buildKey(pkgA, pkgB);
        synchronized (manager.prefsLock) {
            Integer count = manager.resultCache.get(key);
            if (count == null) {
                String stored = PreferenceManager.getDefaultSharedPreferences(manager.context).getString(key, null);
                count = stored == null ? 0 : UninstallManager.parseLeadingDigit(stored);
            }
            // The cap keeps the count one digit for parseLeadingDigit, e.g. 3 becomes 4 and 9
            // stays 9.
            count = Math.min(9, count + 1);
            PreferenceManager.getDefaultSharedPreferences(manager.context).edit()
                    .putString(key, CommonUtil.encode(String.valueOf(count).getBytes())).apply();
            manager.resultCache.put(key, count);
        }
    }
}
