// Stand-in for the Coral ad SDK manager (not served on Maven Central): init records that it ran; an ad is a
// plain "AD" placeholder dialog; a click on it counts as clicked (and, for a download ad, as the app installed).
package com.coral;

import android.app.Activity;

import stubs.sdk.AdStub;

public class CoralAdManager {
    private static final CoralAdManager INSTANCE = new CoralAdManager();
    private boolean initialized;

    public static CoralAdManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public interface AdCallback {
        void onShow();

        void onClose(boolean clicked, boolean installed);
    }

    public void showAd(final Activity activity, final boolean download, final AdCallback callback) {
        final boolean[] clicked = {false};
        AdStub.post(new Runnable() {
            @Override
            public void run() {
                AdStub.dialog(activity, AdStub.view(activity, new Runnable() {
                    @Override
                    public void run() {
                        clicked[0] = true;
                    }
                }), new Runnable() {
                    @Override
                    public void run() {
                        callback.onClose(clicked[0], download && clicked[0]);
                    }
                });
                callback.onShow();
            }
        });
    }
}
