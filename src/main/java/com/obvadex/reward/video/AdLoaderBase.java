/*
 * Shared base for reward-video loaders that load and show in one flow, matching BaseAdLoader but
 * for RewardVideoAdListener. Report methods forward to the reportAdEvent and reportBi methods of
 * AdEventBase. Each listener callback is wrapped in a Runnable given to onMain, with the null
 * check inside it, so a missing listener is skipped. A subclass overrides either load or preload.
 * preload falls through to load, so overriding load alone serves both entry points.
 */
package com.obvadex.reward.video;

import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;

import android.content.Context;

import com.obvadex.ad.base.AdEventBase;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.ObvaDexAdNative.RewardVideoAdListener;
import com.obvadex.b.main.info.ObvaDexAD;

/** Base of the load-and-show reward video loaders: reporting and listener calls on the main thread. */
public abstract class AdLoaderBase extends AdEventBase {

    /**
     * Forwards the eight-field event form unchanged to reportAdEvent.
     */
    public void reportEvent(Context c, String e, ObvaDexAD ad, NewAdInfo.DataBean b, String code, String msg, String reqId, String extra) {
        reportAdEvent(c, e, ad, b, code, msg, reqId, extra);
    }

    /**
     * reportStat and trackEvent are two names for the same reportBi call.
     */
    public void reportStat(String channel, String reqId, ObvaDexAD ad, String event, String msg) { reportBi(channel, reqId, ad, event, msg); }

    public void trackEvent(String channel, String reqId, ObvaDexAD ad, String event, String msg) { reportBi(channel, reqId, ad, event, msg); }

    /**
     * Like all the notify methods below, it checks the listener for null only when the Runnable
     * runs, not when it is posted.
     */
    public void notifyShow(final RewardVideoAdListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onAdShow(); } });
    }

    public void notifyAdShow(RewardVideoAdListener l) { notifyShow(l); }

    public void notifyClick(final RewardVideoAdListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onAdVideoBarClick(); } });
    }

    public void notifyAdClick(RewardVideoAdListener l) { notifyClick(l); }

    public void notifyClose(final RewardVideoAdListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onAdClose(); } });
    }

    public void notifyAdClose(RewardVideoAdListener l) { notifyClose(l); }

    public void notifyVideoEnd(final RewardVideoAdListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onVideoComplete(); } });
    }

    public void notifyVideoComplete(RewardVideoAdListener l) { notifyVideoEnd(l); }

    /**
     * The final verify flag is captured, so the callback gets the value from the time of the call.
     */
    public void notifyReward(final boolean verify, final RewardVideoAdListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onRewardVerify(verify); } });
    }

    public void notifyRewardVerify(boolean verify, RewardVideoAdListener l) { notifyReward(verify, l); }

    /**
     * notifyError is an alias of this method, so both names reach onError with the code and
     * message unchanged.
     */
    public void handleError(final int code, final String msg, final RewardVideoAdListener l) {
        onMain(new Runnable() { public void run() { if (l != null) l.onError(code, msg); } });
    }

    public void notifyError(int code, String msg, RewardVideoAdListener l) { handleError(code, msg, l); }

    /** Each source loads through load or preload; the other stays a no-op. */
    public void load(DnPreloadAdCallBack callBack) { }

    /**
     * Delegates to load, so a subclass that overrides only load also handles preload calls. One
     * that overrides preload skips load entirely.
     */
    public void preload(DnPreloadAdCallBack callBack) { load(callBack); }

    /**
     * Both default to nothing; a subclass overrides them for its network.
     */
    public void show() { }

    public void destroy() { }
}
