/*
 * Base for concurrent splash adapters that extends the shared ad.splash base. It adds the extra
 * method names the adapters call. For the SplashListener type, every alias delegates to the notify
 * methods of the parent class. For the SplashADListener type, this class runs callbacks itself
 * through a private helper. The helper runs a callback at once on the main thread, and otherwise
 * posts it to the main handler in AdConfig.
 */
package com.obvadex.splash.union;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.ObvaDexAdNative.SplashADListener;
import com.obvadex.b.main.ObvaDexAdNative.SplashListener;
import com.obvadex.b.main.info.ObvaDexAD;

/** Base of the concurrent splash adapters: the ad.splash base plus the names these adapters use, for both splash listeners. */
public abstract class BaseSplashAd extends com.obvadex.ad.splash.BaseSplashAd {

    /**
     * Forwards the eight-field event form to reportAdEvent; reportSdkEvent and trackAdEvent
     * forward the short form to reportBi.
     */
    public void reportEvent(Context c, String e, ObvaDexAD ad, NewAdInfo.DataBean b, String code, String msg, String reqId, String extra) {
        reportAdEvent(c, e, ad, b, code, msg, reqId, extra);
    }

    public void reportSdkEvent(String channel, String reqId, ObvaDexAD ad, String event, String msg) { reportBi(channel, reqId, ad, event, msg); }

    public void trackAdEvent(String channel, String reqId, ObvaDexAD ad, String event, String msg) { reportBi(channel, reqId, ad, event, msg); }

    /**
     * For SplashListener, each alias maps onto a parent method: exposure to notifyPresent, timeout
     * and error to notifyNoAd.
     */
    public void notifyExposed(SplashListener l) { notifyPresent(l); }

    public void notifyShown(SplashListener l) { notifyShow(l); }

    public void notifyTimeout(SplashListener l, String msg) { notifyNoAd(l, msg); }

    public void notifyAdExposure(SplashListener l) { notifyPresent(l); }

    public void notifyAdShow(SplashListener l) { notifyShow(l); }

    public void notifyAdClicked(SplashListener l) { notifyClicked(l); }

    public void notifyAdDismissed(SplashListener l) { notifyDismissed(l); }

    public void notifyAdError(SplashListener l, String msg) { notifyNoAd(l, msg); }

    /**
     * Runs a callback synchronously when the caller is already on the main thread. Otherwise it
     * posts the callback, so it runs later and its order relative to the caller's next lines
     * changes.
     */
    private static void main(Runnable r) {
        if (com.obvadex.ad.util.NetworkUtil.isMainThread()) {
            r.run();
        } else {
            com.obvadex.ad.config.AdConfig.getInstance().mainHandler.post(r);
        }
    }

    /**
     * For SplashADListener, exposure maps to onPresent and show maps to onShow; these are separate
     * callbacks.
     */
    public void notifyExposed(final SplashADListener l) {
        main(new Runnable() { public void run() { if (l != null) l.onPresent(); } });
    }

    public void notifyShown(final SplashADListener l) {
        main(new Runnable() { public void run() { if (l != null) l.onShow(); } });
    }

    public void notifyClicked(final SplashADListener l) {
        main(new Runnable() { public void run() { if (l != null) l.onClicked(); } });
    }

    public void notifyDismissed(final SplashADListener l) {
        main(new Runnable() { public void run() { if (l != null) l.onADDismissed(); } });
    }

    /**
     * Timeout and error both reach the listener as onNoAD with the message, so the listener cannot
     * tell which one happened.
     */
    public void notifyTimeout(final SplashADListener l, final String msg) {
        main(new Runnable() { public void run() { if (l != null) l.onNoAD(msg); } });
    }

    public void notifyAdExposure(SplashADListener l) { notifyExposed(l); }

    public void notifyAdShow(SplashADListener l) { notifyShown(l); }

    public void notifyAdClicked(SplashADListener l) { notifyClicked(l); }

    public void notifyAdDismissed(SplashADListener l) { notifyDismissed(l); }

    /**
     * The SplashADListener aliases from here down reuse the methods above, so both name sets give
     * the same callbacks.
     */
    public void notifyAdError(SplashADListener l, String msg) { notifyTimeout(l, msg); }
}
