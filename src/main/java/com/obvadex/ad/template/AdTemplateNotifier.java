/*
 * Delivers template-ad listener callbacks, dispatcher events and BI reports through one threading
 * rule. Each method first checks NetworkUtil.isMainThread(). When it is true the action runs at
 * once on the calling thread. Otherwise the same action is wrapped in a Runnable and posted to the
 * shared AdConfig mainHandler, so it runs later and the caller returns before it happens. The
 * class keeps no state of its own; subclasses inherit these helpers and pass in every value per
 * call.
 */
package com.obvadex.ad.template;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.reward.bi.AdDispatchTarget;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.NetworkUtil;

public abstract class AdTemplateNotifier {
    /**
     * The eight arguments and a fixed trailing 4 travel to ObvaDexDispatcher as one positional
     * Object[], so the compiler checks neither their order nor their count. Any change to the
     * order has to be made in both copies of the array below.
     */
    public void dispatchAdRequest(final Context context, final String eventType, final ObvaDexAD obvaDexAd, final NewAdInfo.DataBean dataBean, final String errorCode, final String errorMessage, final String requestId, final String extra_info) {
        if(NetworkUtil.isMainThread()){
            ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, new Object[]{context, eventType, obvaDexAd, dataBean, errorCode, errorMessage, requestId, extra_info,4});
        }else{
            // The parameters are final so the anonymous Runnable can capture them. The posted task
            // therefore uses the values passed to this call, even though it runs after the method
            // has returned.
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, new Object[]{context, eventType, obvaDexAd, dataBean, errorCode, errorMessage, requestId, extra_info,4});
                }
            });
        }
    }
    /**
     * A null templateListener makes the call a no-op on both paths. The check is repeated inside
     * the Runnable because the posted branch never reaches the outer check.
     */
    public void notifyNoAd(final String msg, final ObvaDexAdNative.ObvaDexTemplateListener templateListener) {
        if(NetworkUtil.isMainThread()){
            if (templateListener != null) {
                templateListener.onNoAD(msg);
            }
        }else{
            // On this path onNoAD fires only after this method returns, so a background caller
            // cannot assume the listener has already been told.
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (templateListener != null) {
                        templateListener.onNoAD(msg);
                    }
                }
            });
        }

    }

    /**
     * Uses the same direct-or-post rule as notifyNoAd, but carries no message and ends in
     * onADExposure.
     */
    public void notifyExposure(final ObvaDexAdNative.ObvaDexTemplateListener templateListener) {
         if(NetworkUtil.isMainThread()){
             if (templateListener != null) {
                 templateListener.onADExposure();
             }
         }else{
             AdConfig.getInstance().mainHandler.post(new Runnable() {
                 @Override
                 public void run() {
                     if (templateListener != null) {
                         templateListener.onADExposure();
                     }
                 }
             });
         }
    }

    /**
     * The close callback follows the same rule, so closing from a worker thread reaches onAdClose
     * only once the handler runs the posted task.
     */
    public void notifyAdClose(final ObvaDexAdNative.ObvaDexTemplateListener templateListener) {
        if(NetworkUtil.isMainThread()){
            if (templateListener != null) {
                templateListener.onAdClose();
            }
        }else{
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (templateListener != null) {
                        templateListener.onAdClose();
                    }
                }
            });
        }
    }

    /**
     * The message is passed through unchanged. A null msg reaches onAdError as null, because only
     * the listener is checked.
     */
    public void notifyAdError(final String msg, final ObvaDexAdNative.ObvaDexTemplateListener templateListener) {
        if(NetworkUtil.isMainThread()){
            if (templateListener != null) {
                templateListener.onAdError(msg);
            }
        }else{
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (templateListener != null) {
                        templateListener.onAdError(msg);
                    }
                }
            });
        }
    }

    /**
     * Click delivery follows the same rule. Two calls made from background threads reach the
     * listener in the order the handler runs their posted tasks.
     */
    public void notifyAdClicked(final ObvaDexAdNative.ObvaDexTemplateListener templateListener) {
        if(NetworkUtil.isMainThread()){
            if (templateListener != null) {
                templateListener.onADClicked();
            }
        }else{
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (templateListener != null) {
                        templateListener.onADClicked();
                    }
                }
            });
        }

    }

    /**
     * Nothing is reported when obvaDexAd is null, because the position id comes from it. The label
     * embeds the platform, e.g. "穿山甲" gives "BI上报:穿山甲信息流模板".
     */
    public void reportBi(final String platform, final String requestId, final ObvaDexAD obvaDexAd, final String eventType, final String msg) {
        // The label string is rebuilt on every call. On the posted path the obvaDexAd null check
        // happens when the task runs, using the captured reference.
        if(NetworkUtil.isMainThread()){
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:" + platform + "信息流模板", requestId, obvaDexAd.getPositionid(), eventType, msg);
            }
        }else{
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:" + platform + "信息流模板", requestId, obvaDexAd.getPositionid(), eventType, msg);
                    }
                }
            });
        }

    }
}
