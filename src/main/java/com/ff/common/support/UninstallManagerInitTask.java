/*
 * Fills manager.uninstalledApps from the JSON object stored under "uninstalled_app_set", decoding
 * each key with CommonUtil.decode. It holds manager.uninstalledLock so it cannot interleave with
 * InstalledAppMarker changing the same set.
 */
package com.ff.common.support;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ff.common.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Loads the stored set of uninstalled apps into memory. */
class UninstallManagerInitTask implements Runnable {
    final UninstallManager manager;

    UninstallManagerInitTask(UninstallManager manager) {
        this.manager = manager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        synchronized (manager.uninstalledLock) {
            String json = PreferenceManager.getDefaultSharedPreferences(manager.context).getString("uninstalled_app_set", null);
            // With no stored set there is nothing to load.
            if (TextUtils.isEmpty(json)) return;
            try {
                // Only the keys are used; their values are ignored.
                Iterator<String> keys = new JSONObject(json).keys();
                while (keys.hasNext()) manager.uninstalledApps.add(CommonUtil.decode(keys.next()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
