/*
 * Per-network callback of DnSplashImplAd; sourceId names the loaded ad to show or destroy.
 */
package com.obvadex.admediation.interfaces;

public interface DnSplashAdListener {
    void loadSuccess(int sourceId);

    void loadFail(int sourceId, String msg);
}
