/*
 * Connects the IFLYSplashAd SDK to the mediation layer's splash contract. loadSplash records the
 * request, builds the SDK ad with a listener and starts loading it; showSplash later renders into
 * the container from ObvaDexAD.getView(), and destroy drops the ad reference. SDK callbacks become
 * notify* calls on whichever listener type was chosen, plus paired reportEvent/reportSdkEvent
 * calls tagged with codes such as rads, rade, exads, ckads and adskip. The caller learns whether
 * the load worked only through the optional preload listener.
 */
package com.obvadex.splash.union;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashPreloadListener;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.shu.priory.IFLYAdSDK;
import com.shu.priory.IFLYSplashAd;
import com.shu.priory.config.AdError;
import com.shu.priory.listener.IFLYSplashListener;

public class IflytekSplashAdapter extends BaseSplashAd implements DnUnionSplashAdListener {

    /**
     * loadSplash fills these fields, and the SDK callbacks and showSplash read them later; the
     * callbacks read requestId and obvaDexAd from the fields when they fire, so a second
     * loadSplash on the same instance changes what an earlier load's callbacks report.
     */
    private String positionId;
    private ObvaDexAD obvaDexAd;
    private ObvaDexAdNative.SplashADListener splashAdListener;
    private ObvaDexAdNative.SplashListener splashListener;
    private IFLYSplashAd splashAd;
    private NewAdInfo.DataBean adInfo;
    private String requestId;
    private Activity activity;
    private String extraInfo;
    private String appId;

    /**
     * Any listenerType other than "1" treats adListener as a SplashADListener. The cast happens before the
     * try, so a mismatch throws to the caller.
     */
    @Override
    public void loadSplash(final Activity activity, final NewAdInfo.DataBean adInfo, ObvaDexAD obvadexAd,
                           Object adListener, String requestId, final String listenerType, final DnUnionSplashPreloadListener preloadListener) {
        // listenerType "1" means the callback object is a SplashListener
        if (listenerType.equals("1")) {
            splashListener = (ObvaDexAdNative.SplashListener) adListener;
        } else {
            splashAdListener = (ObvaDexAdNative.SplashADListener) adListener;
        }
        this.adInfo = adInfo;
        this.activity = activity;
        this.obvaDexAd = obvadexAd;
        this.requestId = requestId;
        extraInfo = adInfo.getExtra_info();
        appId = adInfo.getUnionInfo().getAppId();
        positionId = adInfo.getUnionInfo().getPositionId();
        AdLog.log(true, "科大讯飞开屏广告 loadSplash");
        try {
            // Init runs on every load with the activity as context; any exception from it, from
            // building the ad or from loadAd falls to the catch below.
            IFLYAdSDK.init(this.activity);
            // The anonymous listener uses the listenerType and preloadListener of this call, so
            // its notifications go to the listener chosen above.
            splashAd = new IFLYSplashAd(this.activity, positionId, new IFLYSplashListener() {
                public void onAdExposure() {
                    AdLog.log(true, "科大讯飞开屏广告 preload " + "onAdPresent");
                    if (listenerType.equals("1")) {
                        notifyExposed(splashListener);
                    } else {
                        notifyExposed(splashAdListener);
                    }
                    reportEvent(activity, "exads", obvaDexAd, adInfo, "", "", IflytekSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("科大讯飞", IflytekSplashAdapter.this.requestId, obvaDexAd, "exads", "");
                }

                public void onAdClick() {
                    AdLog.log(true, "科大讯飞开屏广告 preload " + "onAdClicked");
                    if (listenerType.equals("1")) {
                        notifyClicked(splashListener);
                    } else {
                        notifyClicked(splashAdListener);
                    }

                    reportEvent(activity, "ckads", obvaDexAd, adInfo, "", "", IflytekSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("科大讯飞", IflytekSplashAdapter.this.requestId, obvaDexAd, "ckads", "");
                }

                public void onAdSkip() {
                    AdLog.log(true, "科大讯飞开屏广告 preload " + "onAdSkip");
                    if (listenerType.equals("1")) {
                        notifyDismissed(splashListener);
                    } else {
                        notifyDismissed(splashAdListener);
                    }
                    reportEvent(activity, "adskip", obvaDexAd, adInfo, "", "", IflytekSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("科大讯飞", IflytekSplashAdapter.this.requestId, obvaDexAd, "adskip", "");
                }

                // The natural end of the countdown dismisses the ad the same way a skip does, but
                // it sends no report, so only skips are recorded as adskip.
                public void onAdTimeOver() {
                    AdLog.log(true, "科大讯飞开屏广告 preload " + "onAdTimeOver");
                    if (listenerType.equals("1")) {
                        notifyDismissed(splashListener);
                    } else {
                        notifyDismissed(splashAdListener);
                    }
                }

                // Download confirm and cancel are only logged; no listener is told and no event is
                // reported.
                public void onCancel() {
                    AdLog.log(true, "科大讯飞开屏广告 preload " + "取消下载");
                }

                public void onConfirm() {
                    AdLog.log(true, "科大讯飞开屏广告 preload " + "开始下载");
                }

                public void onAdLoaded() {
                    AdLog.log(true, "科大讯飞开屏广告 preload " + "onADLoaded: ");
                    if (preloadListener != null) {
                        // Load success reaches only the preload listener, with the code 7;
                        // exposure and click reach the ad listener later, through the callbacks
                        // above.
                        preloadListener.loadSuccess(7);
                    }
                    reportEvent(activity, "rads", obvaDexAd, adInfo, "", "", IflytekSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("科大讯飞", IflytekSplashAdapter.this.requestId, obvaDexAd, "rads", "");
                }

                public void onAdFailed(AdError adError) {
                    // A null adError is reported with code 0 and an empty message; if getMessage
                    // returns null, string concatenation yields the text "null", so the call
                    // becomes loadFail("null").
                    int errorCode = 0;
                    String errorMsg = "";
                    if (adError != null) {
                        errorCode = adError.getErrorCode();
                        errorMsg = errorMsg + adError.getMessage();
                    }
                    AdLog.log(true, "科大讯飞开屏广告 preload " + " onNoAD:" + " errMsg:" + errorMsg + "errcode:" + errorCode);
                    if (preloadListener != null) {
                        preloadListener.loadFail(errorMsg);
                    }
                    reportEvent(activity, "rade", obvaDexAd, adInfo, "" + errorCode, "" + errorMsg, IflytekSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("科大讯飞", IflytekSplashAdapter.this.requestId, obvaDexAd, "rade", "错误信息：" + errorMsg);
                }
            });
            // The parameters are set after the constructor and before loadAd, so they apply to
            // this request.
            splashAd.setParameter("oaid", AdConfig.getInstance().oaid);
            splashAd.setParameter("count_down", 5);
            splashAd.setParameter("debug_mode", true);
            splashAd.loadAd();
        } catch (Throwable t) {
            t.printStackTrace();
            String msg = t.getMessage();
            if (preloadListener != null) {
                preloadListener.loadFail(msg);
            }
            reportEvent(activity, "rade", this.obvaDexAd, adInfo, "10002", "" + msg, requestId, extraInfo);
            reportSdkEvent("科大讯飞", requestId, obvadexAd, "rade", "错误信息：" + msg);
        }

        // radac is reported on every call, after either loadAd returned or the catch ran, so a
        // thrown failure is logged as rade before radac.
        reportEvent(this.activity, "radac", obvaDexAd, adInfo, "", "", requestId, extraInfo);
        reportSdkEvent("科大讯飞", requestId, obvadexAd, "radac", "");
    }

    @Override
    public void showSplash() {
        AdLog.log(true, "优量汇开屏广告 preload showSplash");
        // This does nothing if loading threw before splashAd was assigned, or if destroy has
        // already run.
        if (splashAd != null) {
            splashAd.showAd(obvaDexAd.getView());
        }
    }

    @Override
    public void destroy() {
        // Only the reference is cleared and no SDK method is called; a later showSplash then does
        // nothing.
        if (splashAd != null) {
            splashAd = null;
        }
    }
}
