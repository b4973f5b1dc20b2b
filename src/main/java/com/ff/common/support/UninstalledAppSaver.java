/*
 * Records a package as uninstalled, both in default shared preferences and in the manager's
 * in-memory set. The preference holds a JSON object keyed by the encoded package name. The
 * read-modify-write runs under manager.uninstalledLock, so concurrent savers cannot drop each
 * other's entries.
 */
package com.ff.common.support;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ff.common.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UninstalledAppSaver implements Runnable {
    final String packageName;
    final UninstallManager manager;
    UninstalledAppSaver(UninstallManager manager,String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        synchronized (manager.uninstalledLock) {
            String appSetJson = PreferenceManager.getDefaultSharedPreferences(manager.context)
                    .getString("uninstalled_app_set", null);
            JSONObject set;
            try {
                // A missing or empty preference starts a fresh JSON object.
                if (TextUtils.isEmpty(appSetJson)) {
                    set = new JSONObject();
                } else {
                    set = new JSONObject(appSetJson);
                }
                // Saving the same package twice just overwrites the same key.
                set.put(CommonUtil.encode(packageName.getBytes()), true);
                // commit writes synchronously on this executor thread.
                PreferenceManager.getDefaultSharedPreferences(manager.context).edit()
                        .putString("uninstalled_app_set", set.toString())
                        .commit();
                // The in-memory set is updated only after the preference is written; a JSON parse
                // failure skips both.
                manager.uninstalledApps.add(packageName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
