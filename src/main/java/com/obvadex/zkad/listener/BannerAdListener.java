/*
 * Receives the banners from a load request, or an error code and message.
 */
package com.obvadex.zkad.listener;

import com.obvadex.zkad.bean.ZKBannerAd;

import java.util.List;

public interface BannerAdListener {
    void onBannerAdLoad(List<ZKBannerAd> ads);

    void onAdError(int code, String msg);
}
