/*
 * Runnable that removes one package from both the JSON set stored under "uninstalled_app_set" and
 * the manager's in-memory uninstalledApps. It holds manager.uninstalledLock so it cannot
 * interleave with the loader task that fills the same set.
 */
package com.ff.common.support;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ff.common.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Takes a package that is installed (again) out of the stored set of uninstalled apps. */
class InstalledAppMarker implements Runnable {
    final UninstallManager manager;
    final String packageName;

    InstalledAppMarker(UninstallManager manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        synchronized (manager.uninstalledLock) {
            String json = PreferenceManager.getDefaultSharedPreferences(manager.context).getString("uninstalled_app_set", null);
            // When nothing is stored, the in-memory set is left untouched as well.
            if (TextUtils.isEmpty(json)) return;
            try {
                JSONObject set = new JSONObject(json);
                // Stored keys are the package bytes passed through CommonUtil.encode, so the
                // lookup encodes the same way; preferences are rewritten only when a key was
                // actually removed.
                if (set.remove(CommonUtil.encode(packageName.getBytes())) != null) {
                    PreferenceManager.getDefaultSharedPreferences(manager.context).edit()
                            .putString("uninstalled_app_set", set.toString()).commit();
                }
                // This runs even when the key was absent from storage, so memory and storage agree
                // for this package afterwards.
                manager.uninstalledApps.remove(packageName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
