/*
 * Shows a banner ad served directly, reusing the feed-template rendering without change. The
 * banner listener is just the template listener under another name.
 */
package com.obvadex.zkad.bean;

import android.content.Context;

/** A direct banner: the feed-template ad in a banner slot. */
public class ZKBannerAd extends ZKInfoTemplateAd {

    public ZKBannerAd(Context context, NativeInformationAd ad, ZkAdRequest request) {
        super(context, ad, request);
    }

    /**
     * Stores the listener through the parent setter, so it receives the same render, show, click
     * and close events.
     */
    public void setBannerListener(BannerAdInteractionListener listener) {
        setInfoTemplateListener(listener);
    }

    public interface BannerAdInteractionListener extends InfoTempAdInteractionListener {
    }
}
