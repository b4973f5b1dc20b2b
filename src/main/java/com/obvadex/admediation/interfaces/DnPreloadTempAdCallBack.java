/*
 * Outcome of preloading one express template ad: the ad itself, or an error code and message.
 */
package com.obvadex.admediation.interfaces;

import com.obvadex.b.main.info.ObvaDexNativeExpressAd;

public interface DnPreloadTempAdCallBack {
    void onScuccess(ObvaDexNativeExpressAd ad);

    void onError(int errCode, String message);
}
