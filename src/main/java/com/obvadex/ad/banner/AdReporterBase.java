/*
 * Gives banner loaders one set of calls for reporting and for listener callbacks. reportEvent and
 * reportUnionEvent forward to reportAdEvent and reportBi. Each listener callback is posted through
 * onMain, and several alias names for each callback all end in the same method.
 */
package com.obvadex.ad.banner;

import android.content.Context;
import android.view.View;

import com.obvadex.ad.base.AdEventBase;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.ObvaDexAdNative.ObvaDexBannerADListener;
import com.obvadex.b.main.info.ObvaDexAD;

/** Base of the banner network loaders: reporting and listener calls on the main thread. */
public abstract class AdReporterBase extends AdEventBase {

    /**
     * A straight pass-through to reportAdEvent with the arguments in the same order.
     */
    public void reportEvent(Context c, String e, ObvaDexAD ad, NewAdInfo.DataBean b, String code, String msg, String reqId, String extra) {
        reportAdEvent(c, e, ad, b, code, msg, reqId, extra);
    }

    /**
     * reportBi takes the channel first, then the request id, ad, event and message.
     */
    public void reportUnionEvent(String channel, String reqId, ObvaDexAD ad, String event, String msg) { reportBi(channel, reqId, ad, event, msg); }

    public void showView(final View view, final ObvaDexBannerADListener l) {
        // The null check runs inside the posted task, so a null listener is simply ignored.
        onMain(new Runnable() { public void run() { if (l != null) l.onAdLoaded(view); } });
    }

    /**
     * notifyAdView and notifyAdLoaded are aliases of showView, so all three deliver onAdLoaded.
     */
    public void notifyAdView(View view, ObvaDexBannerADListener l) { showView(view, l); }

    public void notifyAdLoaded(View view, ObvaDexBannerADListener l) { showView(view, l); }

    public void onAdShow(final ObvaDexBannerADListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onAdShow(); } });
    }

    /**
     * Both aliases lead to onAdShow.
     */
    public void notifyAdShow(ObvaDexBannerADListener l) { onAdShow(l); }

    public void notifyAdShown(ObvaDexBannerADListener l) { onAdShow(l); }

    public void onAdExpose(final ObvaDexBannerADListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onADExposure(); } });
    }

    /**
     * Both aliases lead to the onADExposure callback.
     */
    public void notifyAdExposure(ObvaDexBannerADListener l) { onAdExpose(l); }

    public void notifyAdExposed(ObvaDexBannerADListener l) { onAdExpose(l); }

    public void onAdClick(final ObvaDexBannerADListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onADClicked(); } });
    }

    /**
     * Both aliases lead to onADClicked.
     */
    public void notifyAdClick(ObvaDexBannerADListener l) { onAdClick(l); }

    public void notifyAdClicked(ObvaDexBannerADListener l) { onAdClick(l); }

    public void onAdClose(final ObvaDexBannerADListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onAdClose(); } });
    }

    /**
     * Both aliases lead to onAdClose.
     */
    public void notifyAdClose(ObvaDexBannerADListener l) { onAdClose(l); }

    public void notifyAdClosed(ObvaDexBannerADListener l) { onAdClose(l); }

    public void notifyAdError(final String msg, final ObvaDexBannerADListener l) {
        // The message reaches the listener exactly as given.
        onMain(new Runnable() { public void run() { if (l != null) l.onAdError(msg); } });
    }

    /**
     * An alias of notifyAdError.
     */
    public void notifyAdFailed(String msg, ObvaDexBannerADListener l) { notifyAdError(msg, l); }
}
