/*
 * Load result of one parallel splash network; unlike DnSplashAdListener, a failure carries no
 * source id.
 */
package com.obvadex.admediation.interfaces;

public interface DnUnionSplashPreloadListener {
    void loadSuccess(int sourceId);

    void loadFail(String msg);
}
