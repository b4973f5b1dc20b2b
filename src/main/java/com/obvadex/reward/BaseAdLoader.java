/*
 * Shared base for reward-video loaders that preload a video and show it later. Its many alias
 * methods let each source adapter keep its own naming while every path ends in the same two
 * reporting calls of AdEventBase and the same listener callbacks. Each listener callback is
 * wrapped in a Runnable and passed to onMain. The null check runs inside the Runnable, so a null
 * listener is silently skipped. Subclasses override loadAd (or show and release) for their
 * network; the defaults do nothing.
 */
package com.obvadex.reward;

import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;

import android.content.Context;

import com.obvadex.ad.base.AdEventBase;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.ObvaDexAdNative.RewardVideoAdCacheListener;
import com.obvadex.b.main.info.ObvaDexAD;

/** Base of the preload-then-show reward video loaders: reporting and cache-listener calls on the main thread. */
public abstract class BaseAdLoader extends AdEventBase {

    /**
     * This method and the two below take the eight-field event form and forward it unchanged to
     * reportAdEvent, so they behave identically.
     */
    public void reportAd(Context c, String e, ObvaDexAD ad, NewAdInfo.DataBean b, String code, String msg, String reqId, String extra) {
        reportAdEvent(c, e, ad, b, code, msg, reqId, extra);
    }

    public void reportEvent(Context c, String e, ObvaDexAD ad, NewAdInfo.DataBean b, String code, String msg, String reqId, String extra) {
        reportAdEvent(c, e, ad, b, code, msg, reqId, extra);
    }

    public void trackEvent(Context c, String e, ObvaDexAD ad, NewAdInfo.DataBean b, String code, String msg, String reqId, String extra) {
        reportAdEvent(c, e, ad, b, code, msg, reqId, extra);
    }

    /**
     * These four overloads all forward the short form (channel, request id, ad, event, message) to
     * reportBi.
     */
    public void reportEvent(String channel, String reqId, ObvaDexAD ad, String event, String msg) { reportBi(channel, reqId, ad, event, msg); }

    public void reportCsjEvent(String channel, String reqId, ObvaDexAD ad, String event, String msg) { reportBi(channel, reqId, ad, event, msg); }

    public void uploadEvent(String channel, String reqId, ObvaDexAD ad, String event, String msg) { reportBi(channel, reqId, ad, event, msg); }

    public void reportUnionEvent(String channel, String reqId, ObvaDexAD ad, String event, String msg) { reportBi(channel, reqId, ad, event, msg); }

    /**
     * The final listener is captured by the Runnable, so the callback uses the listener passed at
     * call time even if a caller later swaps its own reference.
     */
    public void notifyLoaded(final RewardVideoAdCacheListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onAdLoad(); } });
    }

    public void notifyAdLoad(RewardVideoAdCacheListener l) { notifyLoaded(l); }

    public void notifyCached(final RewardVideoAdCacheListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onVideoCached(); } });
    }

    public void cacheReady(RewardVideoAdCacheListener l) { notifyCached(l); }

    public void notifyVideoCached(RewardVideoAdCacheListener l) { notifyCached(l); }

    public void notifyShow(final RewardVideoAdCacheListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onAdShow(); } });
    }

    public void notifyShown(RewardVideoAdCacheListener l) { notifyShow(l); }

    public void notifyExposure(RewardVideoAdCacheListener l) { notifyShow(l); }

    public void notifyAdExposed(RewardVideoAdCacheListener l) { notifyShow(l); }

    public void notifyClick(final RewardVideoAdCacheListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onAdVideoBarClick(); } });
    }

    public void notifyClicked(RewardVideoAdCacheListener l) { notifyClick(l); }

    public void notifyAdClick(RewardVideoAdCacheListener l) { notifyClick(l); }

    public void notifyClose(final RewardVideoAdCacheListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onAdClose(); } });
    }

    public void notifyClosed(RewardVideoAdCacheListener l) { notifyClose(l); }

    public void notifyAdClose(RewardVideoAdCacheListener l) { notifyClose(l); }

    public void onAdClosed(RewardVideoAdCacheListener l) { notifyClose(l); }

    public void notifyComplete(final RewardVideoAdCacheListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onVideoComplete(); } });
    }

    public void notifyVideoComplete(RewardVideoAdCacheListener l) { notifyComplete(l); }

    public void notifyVideoCompleted(RewardVideoAdCacheListener l) { notifyComplete(l); }

    public void notifyPlayEnd(RewardVideoAdCacheListener l) { notifyComplete(l); }

    /**
     * verify is captured as a final value, so the result delivered to onRewardVerify is the one at
     * the time of the call, not a later one.
     */
    public void notifyReward(final boolean verify, final RewardVideoAdCacheListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onRewardVerify(verify); } });
    }

    public void notifyRewardVerify(boolean verify, RewardVideoAdCacheListener l) { notifyReward(verify, l); }

    /**
     * Delivers the code and message unchanged to onError; nothing here maps or checks the code.
     */
    public void notifyError(final int code, final String msg, final RewardVideoAdCacheListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onError(code, msg); } });
    }

    public void notifyAdError(int code, String msg, RewardVideoAdCacheListener l) { notifyError(code, msg, l); }

    /** Loads this source's video (sources name it loadAd, load or preload); the result goes to the callback. */
    public void loadAd(DnPreloadAdCallBack callBack) { }

    /** Plays the cached video (sources name it showAd or show). */
    public void showAd() { show(); }

    /**
     * showAd calls this method, so a subclass that overrides only show still plays through either
     * name.
     */
    public void show() { }

    /**
     * The default does nothing; a subclass overrides it to free its resources.
     */
    public void release() { }
}
