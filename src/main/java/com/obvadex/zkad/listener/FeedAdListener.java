/*
 * Receives the feed ads from a load request, or an error. The same interface gets later exposure
 * and click events once it is set on an ad as its feed listener.
 */
package com.obvadex.zkad.listener;

import com.obvadex.zkad.bean.NativeInformationAd;

import java.util.List;

public interface FeedAdListener {
    void onNativeLoad(List<NativeInformationAd> ads);

    void onAdExposed();

    void onAdClicked();

    void onAdError(int code, String msg);
}
