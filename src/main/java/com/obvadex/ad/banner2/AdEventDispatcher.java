/*
 * Moves ad lifecycle callbacks, event dispatches and BI reports onto one thread. Each public
 * method checks NetworkUtil.isMainThread(). When it returns true the work runs at once; otherwise
 * the same work is wrapped in a Runnable and posted to AdConfig's mainHandler. Null listeners are
 * checked inside both branches, so passing null does nothing. Subclasses call these methods from
 * SDK callbacks without checking which thread they are on.
 */
package com.obvadex.ad.banner2;

import android.content.Context;
import android.os.Handler;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative.ObvaDexTemplateListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.reward.bi.AdDispatchTarget;

/**
 * Declares no abstract methods; subclasses only inherit the thread-routing helpers.
 */
public abstract class AdEventDispatcher {

    // Each method runs directly when the check passes, otherwise it is posted to the shared handler.
    public void dispatchAdEvent(final Context context, final String event, final ObvaDexAD obvaDexAd,
                                final NewAdInfo.DataBean dataBean, final String code, final String msg, final String requestId,
                                final String extraInfo) {

        if (NetworkUtil.isMainThread()) {
            // The dispatcher receives a nine-element array whose order (context, event, ad,
            // dataBean, code, msg, requestId, extraInfo, then the constant 4) must match what
            // AdDispatchTarget reads.
            ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, new Object[]{context, event, obvaDexAd, dataBean, code, msg, requestId, extraInfo, 4});
        } else {
            AdConfig config = AdConfig.getInstance();
            Handler handler = config.mainHandler;
            // The parameters are final so the Runnable can capture them; they are used after this
            // method has returned.
            Runnable task = new Runnable() {
                public void run() {
                    ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, new Object[]{context, event, obvaDexAd, dataBean, code, msg, requestId, extraInfo, 4});
                }
            };
            // post returns at once, so on a background thread the event is dispatched later, in
            // the handler's queue order.
            handler.post(task);
        }
    }

    public void notifyNoAd(final String val, final ObvaDexTemplateListener callback) {
        // The null check on callback runs when the work executes, not when it is posted.
        if (NetworkUtil.isMainThread()) {
            if (callback != null) {
                callback.onNoAD(val);
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                public void run() {
                    if (callback != null) {
                        callback.onNoAD(val);
                    }
                }
            });
        }
    }

    public void notifyExposure(final ObvaDexTemplateListener callback) {
        if (NetworkUtil.isMainThread()) {
            if (callback != null) {
                callback.onADExposure();
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                public void run() {
                    if (callback != null) {
                        callback.onADExposure();
                    }
                }
            });
        }
    }

    public void notifyClose(final ObvaDexTemplateListener callback) {
        if (NetworkUtil.isMainThread()) {
            if (callback != null) {
                callback.onAdClose();
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                public void run() {
                    if (callback != null) {
                        callback.onAdClose();
                    }
                }
            });
        }
    }

    public void notifyError(final String val, final ObvaDexTemplateListener callback) {
        if (NetworkUtil.isMainThread()) {
            if (callback != null) {
                callback.onAdError(val);
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                public void run() {
                    if (callback != null) {
                        callback.onAdError(val);
                    }
                }
            });
        }
    }

    /**
     * Alias for notifyClicked, with the same thread handling.
     */
    public void notifyClick(ObvaDexTemplateListener callback) {
        notifyClicked(callback);
    }

    /**
     * A show is delivered as onADExposure through notifyExposure, not through a separate callback.
     */
    public void notifyShow(ObvaDexTemplateListener callback) {
        notifyExposure(callback);
    }

    public void notifyClicked(final ObvaDexTemplateListener callback) {
        if (NetworkUtil.isMainThread()) {
            if (callback != null) {
                callback.onADClicked();
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                public void run() {
                    if (callback != null) {
                        callback.onADClicked();
                    }
                }
            });
        }
    }

    /**
     * Nothing is reported when obvaDexAd is null. The label is built from name, so "穿山甲" gives
     * "BI上报:穿山甲信息流模板".
     */
    public void reportBi(final String name, final String requestid, final ObvaDexAD obvaDexAd, final String event, final String msg) {
        if (NetworkUtil.isMainThread()) {
            // In the posted branch, positionid is read only when the Runnable runs, not at call
            // time.
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:" + name + "信息流模板", requestid, obvaDexAd.getPositionid(), event, msg);
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                public void run() {
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:" + name + "信息流模板", requestid, obvaDexAd.getPositionid(), event, msg);
                    }
                }
            });
        }
    }
}
