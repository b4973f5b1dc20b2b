/*
 * Contract for one network's splash inside a parallel group. loadSplash starts the load and
 * reports through the preload listener, after which the caller either calls showSplash or destroy.
 */
package com.obvadex.admediation.interfaces;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;

/** One network's splash inside a parallel group. */
public interface DnUnionSplashAdListener {
    void loadSplash(Activity activity, NewAdInfo.DataBean adInfo, ObvaDexAD ad, Object adListener, String requestId,
                    String listenerType, DnUnionSplashPreloadListener preloadListener);

    void showSplash();

    void destroy();
}
