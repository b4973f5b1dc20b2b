/*
 * Remembers, for each page, which period id was last marked shown. The ids are kept in the default
 * shared preferences under a fixed prefix plus the page number.
 */
package com.tordator.duck.gold_race;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ff.common.host.HostHolder;

public class GoldRaceCacheUtil {

    public static boolean isShown(int page, String periodId) {

        Context context = HostHolder.getHost().getContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns true only when the stored id for this page equals periodId. A page never marked
        // gives null and so false, and periodId must not be null.
        return periodId.equals(sharedPreferences.getString("gold_race_cache_show" + page, null));
    }

    public static void markShown(int page, String periodId) {

        Context context = HostHolder.getHost().getContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // apply updates the in-memory preferences at once, so a following isShown sees the new id
        // while the disk write finishes later.
        sharedPreferences.edit().putString("gold_race_cache_show" + page, periodId).apply();
    }

}
