/*
 * Collects the helpers the interstitial adapters call. The three eight-argument report methods all
 * go to reportAdEvent, the three five-argument ones go to reportBi, and the many notify/on aliases
 * collapse into four callbacks. Each callback runs on the main thread through onMain and skips a
 * null listener at run time, so adapters may call them from any thread. reset does nothing unless
 * a subclass overrides it.
 */
package com.obvadex.ad.interstitial;

import android.content.Context;

import com.obvadex.ad.base.AdEventBase;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.ObvaDexAdNative.ObvadexInterstitialADListener;
import com.obvadex.b.main.info.ObvaDexAD;

/** Base of the interstitial network adapters: reporting and listener calls on the main thread. */
public abstract class AdAdapter extends AdEventBase {

    /**
     * Same target as reportAd and the eight-argument reportEvent, so whichever alias a subclass
     * picks behaves identically.
     */
    public void report(Context c, String e, ObvaDexAD ad, NewAdInfo.DataBean b, String code, String msg, String reqId, String extra) {
        reportAdEvent(c, e, ad, b, code, msg, reqId, extra);
    }

    public void reportAd(Context c, String e, ObvaDexAD ad, NewAdInfo.DataBean b, String code, String msg, String reqId, String extra) {
        reportAdEvent(c, e, ad, b, code, msg, reqId, extra);
    }

    public void reportEvent(Context c, String e, ObvaDexAD ad, NewAdInfo.DataBean b, String code, String msg, String reqId, String extra) {
        reportAdEvent(c, e, ad, b, code, msg, reqId, extra);
    }

    /**
     * reportEvent is split by argument list: five arguments go to BI, eight go to the server event
     * path.
     */
    public void reportEvent(String channel, String reqId, ObvaDexAD ad, String event, String msg) { reportBi(channel, reqId, ad, event, msg); }

    public void reportPlatform(String channel, String reqId, ObvaDexAD ad, String event, String msg) { reportBi(channel, reqId, ad, event, msg); }

    public void reportStatus(String channel, String reqId, ObvaDexAD ad, String event, String msg) { reportBi(channel, reqId, ad, event, msg); }

    /**
     * The null check sits inside the Runnable, so a null listener is ignored even when the call is
     * posted. When posted, the listener fires after this method returns.
     */
    public void onShowCallback(final ObvadexInterstitialADListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onAdShow(); } });
    }

    public void onExposureCallback(final ObvadexInterstitialADListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onAdExposure(); } });
    }

    public void onClickCallback(final ObvadexInterstitialADListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onAdClicked(); } });
    }

    public void onCloseCallback(final ObvadexInterstitialADListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onAdClosed(); } });
    }

    /**
     * onAdShow, notifyShow and notifyShown are the same call; the aliases below pair up the same
     * way for exposure, click and close.
     */
    public void onAdShow(ObvadexInterstitialADListener l) { onShowCallback(l); }

    public void notifyShow(ObvadexInterstitialADListener l) { onShowCallback(l); }

    public void notifyShown(ObvadexInterstitialADListener l) { onShowCallback(l); }

    public void notifyExposure(ObvadexInterstitialADListener l) { onExposureCallback(l); }

    public void notifyExposed(ObvadexInterstitialADListener l) { onExposureCallback(l); }

    public void notifyClick(ObvadexInterstitialADListener l) { onClickCallback(l); }

    public void notifyClicked(ObvadexInterstitialADListener l) { onClickCallback(l); }

    public void onAdClosed(ObvadexInterstitialADListener l) { onCloseCallback(l); }

    public void notifyClose(ObvadexInterstitialADListener l) { onCloseCallback(l); }

    public void notifyClosed(ObvadexInterstitialADListener l) { onCloseCallback(l); }

    public void onAdExposure(ObvadexInterstitialADListener l) { onExposureCallback(l); }

    public void onAdClicked(ObvadexInterstitialADListener l) { onClickCallback(l); }

    /** Clears the source's state before a new load. */
    public void reset() { }
}
