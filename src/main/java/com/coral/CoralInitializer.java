/*
 * Shows one ad through the shared CoralAdManager; both kinds go through show, which initializes
 * the manager before every showAd. The manager's close callback becomes a JSON result for the
 * caller's onResponse, always followed by onEvent with an empty object, while onShow is passed
 * straight through.
 */
package com.coral;

import android.app.Activity;

import com.ff.common.http.AdListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a Coral ad for a task. When it closes, the listener hears onResponse with "clicked" (and, for a
 * download ad, "result" = "install" once the advertised app was installed), then onEvent.
 */
public class CoralInitializer {

    /**
     * Created eagerly; the class keeps no state of its own.
     */
    private static final CoralInitializer INSTANCE = new CoralInitializer();

    public static CoralInitializer getInstance() {
        return INSTANCE;
    }

    public void loadAd(Activity activity, AdListener listener) {
        show(activity, false, listener);
    }

    public void loadDownloadAd(Activity activity, AdListener listener) {
        show(activity, true, listener);
    }

    private void show(Activity activity, boolean download, final AdListener listener) {
        CoralAdManager.getInstance().init();
        CoralAdManager.getInstance().showAd(activity, download, new CoralAdManager.AdCallback() {
            @Override
            public void onShow() {
                listener.onShow();
            }

            @Override
            public void onClose(boolean clicked, boolean installed) {
                // Example: an ad closed after a click with nothing installed gives
                // {"clicked":true,"result":""}. onResponse and onEvent are still called if put
                // throws.
                JSONObject result = new JSONObject();
                try {
                    result.put("clicked", clicked);
                    result.put("result", installed ? "install" : "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onResponse(result);
                listener.onEvent(new JSONObject());
            }
        });
    }
}
