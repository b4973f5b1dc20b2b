// Stand-in for the Sigmob ad SDK (not served on Maven Central): a splash request.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    final String placementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    /**
     * Empty body: this stub applies no fetch delay.
     */
    public void setFetchDelay(int seconds) {
    }

    public void setDisableAutoHideAd(boolean disable) {
    }
}
