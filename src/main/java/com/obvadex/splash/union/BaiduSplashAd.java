/*
 * Wraps the Baidu mobile ads SDK splash ad in the mediation layer's splash contract. loadSplash
 * starts the SDK with the app id, builds request parameters, creates and loads a SplashAd, and
 * arms a timeout on a shared handler. showSplash then places the loaded ad into the container view
 * taken from obvaDexAd. Each SDK callback goes to the listener that listenerType selects, and
 * loads, exposures, clicks, skips and failures are reported through reportEvent and
 * reportSdkEvent. loadSplash must run before showSplash, because showSplash reads the listenerType
 * that loadSplash sets.
 */
package com.obvadex.splash.union;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashLpCloseListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashPreloadListener;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.config.AdConfig;

/**
 * @description 百度开屏广告
 */
public class BaiduSplashAd extends BaseSplashAd implements DnUnionSplashAdListener {
    private String appId;
    private String positionId;
    private NewAdInfo.DataBean adData;
    private ObvaDexAdNative.SplashListener splashListener;
    private ObvaDexAdNative.SplashADListener splashADListener;
    /**
     * A value of "1" selects splashListener and any other value selects splashADListener; the
     * listener that is not selected stays null.
     */
    private String listenerType;
    /**
     * Created in loadSplash and set to null after dismissal, landing-page close or load failure,
     * so destroy and showSplash skip an ad that has already been released.
     */
    private SplashAd splashAd;
    private ObvaDexAD obvaDexAd;
    private Activity activity;
    private String requestId;
    private String extraInfo;
    /**
     * Set by both the load-success and the load-failure callback; the delayed timeout task reads
     * it to decide whether the SDK answered in time.
     */
    private boolean adLoaded = false;

    @Override
    public void destroy() {
        // Does nothing once a callback has already destroyed splashAd and set it to null.
        if(splashAd != null){
            splashAd.destroy();
        }
    }

    @Override
    public void loadSplash(Activity activity, NewAdInfo.DataBean unionAd,
                           ObvaDexAD obvaDexAd, Object splashListener,
                           String requestId, String listenerType,
                           DnUnionSplashPreloadListener preloadListener) {
        this.listenerType = listenerType;
        // The cast fails with a ClassCastException if the passed listener object does not match
        // the type that listenerType implies.
        if(this.listenerType.equals("1")){
            this.splashListener = (ObvaDexAdNative.SplashListener) splashListener;
        }else{
            this.splashADListener = (ObvaDexAdNative.SplashADListener) splashListener;
        }

        adData = unionAd;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        // These reads happen before the try block, so a missing extra or union info on adData
        // throws out of loadSplash without any failure report.
        extraInfo = adData.getExtra_info();
        appId = adData.getUnionInfo().getAppId();
        positionId = adData.getUnionInfo().getPositionId();
        AdLog.log(true,"百度开屏广告 Preload loadSplash");

        try {
            // SDK setup, ad creation and load all sit inside the try, so any Throwable they raise
            // ends up in the catch and is reported with code 10002.
            BDAdConfig baiduAdConfig = new BDAdConfig.Builder()
                    .setAppsid(appId) // 在百度移动联盟平台上申请的APPID
                    .build(this.activity);
            baiduAdConfig.init();

            final SplashLpCloseListener listener = new SplashLpCloseListener() {

                /**
                 * 广告已关闭
                 */
                @Override
                public void onAdDismissed() {
                    AdLog.log(true,"百度开屏广告 Preload onADDismissed");
                    // The callback reads the listener fields when it fires, so it uses the
                    // listeners stored by the latest loadSplash call.
                    if(BaiduSplashAd.this.listenerType.equals("1")){
                        notifyDismissed(BaiduSplashAd.this.splashListener);
                    }else{
                        notifyDismissed(splashADListener);
                    }

                    // Releases the SDK ad after dismissal and clears the field, so a later destroy
                    // does not release it a second time.
                    if (splashAd != null) {
                        splashAd.destroy();
                        splashAd = null;
                    }
                }

                /**
                 * 广告已经渲染成功
                 */
                @Override
                public void onADLoaded() {
                    AdLog.log(true,"百度开屏广告 Preload loadSuccess："+System.currentTimeMillis());
                    // Marking the ad as loaded stops the timeout task from also reporting a
                    // timeout for this request.
                    adLoaded = true;
                    if(preloadListener != null){
                        preloadListener.loadSuccess(1);
                    }
                    reportEvent(BaiduSplashAd.this.activity, "rads", obvaDexAd,
                            adData,"","",requestId,extraInfo);
                    reportSdkEvent("百度",requestId,obvaDexAd,
                            "rads","");
                }

                /**
                 * 广告成功展示
                 */
                @Override
                public void onAdPresent() {
                    AdLog.log(true,"百度开屏广告 Preload onADExposure");
                    if(BaiduSplashAd.this.listenerType.equals("1")){
                        notifyExposed(BaiduSplashAd.this.splashListener);
                    }else{
                        notifyExposed(splashADListener);
                    }

                    reportEvent(BaiduSplashAd.this.activity, "exads", obvaDexAd,
                            adData,"","",requestId,extraInfo);
                    reportSdkEvent("百度",requestId,obvaDexAd,
                            "exads","");
                }

                /**
                 * 广告加载失败
                 */
                @Override
                public void onAdFailed(String arg0) {
                    AdLog.log(true,"百度开屏广告 Preload  onNoAD: errMsg:" + arg0);
                    // A failure also counts as an answer, so a failed load is reported once as
                    // rade with code 10003 and never again as a timeout with code 10004.
                    adLoaded = true;
                    if(preloadListener != null){
                        preloadListener.loadFail(arg0);
                    }

                    reportEvent(BaiduSplashAd.this.activity, "rade", obvaDexAd,
                            adData,"10003",""+arg0,requestId,extraInfo);
                    reportSdkEvent("百度",requestId,obvaDexAd,
                            "rade","错误信息："+arg0);

                    if (splashAd != null) {
                        splashAd.destroy();
                        splashAd = null;
                    }
                }

                /**
                 * 开放落地页广告已关闭
                 */
                @Override
                public void onLpClosed() {
                    AdLog.log(true,"百度开屏广告 Preload onADDismissed");
                    // Closing the landing page notifies a dismissal just as onAdDismissed does,
                    // but it is reported as adskip rather than with no event.
                    if(BaiduSplashAd.this.listenerType.equals("1")){
                        notifyDismissed(BaiduSplashAd.this.splashListener);
                    }else{
                        notifyDismissed(splashADListener);
                    }

                    reportEvent(BaiduSplashAd.this.activity, "adskip", obvaDexAd,
                            adData,"","",requestId,extraInfo);
                    reportSdkEvent("百度",requestId,obvaDexAd,
                            "adskip","");

                    if (splashAd != null) {
                        splashAd.destroy();
                        splashAd = null;
                    }
                }


                /**
                 * 广告被点击
                 */
                @Override
                public void onAdClick() {
                    AdLog.log(true,"百度开屏广告 Preload onAdClicked");
                    if(BaiduSplashAd.this.listenerType.equals("1")){
                        notifyClicked(BaiduSplashAd.this.splashListener);
                    }else{
                        notifyClicked(splashADListener);
                    }

                    reportEvent(BaiduSplashAd.this.activity, "ckads", obvaDexAd,
                            adData,"","",requestId,extraInfo);
                    reportSdkEvent("百度",requestId,obvaDexAd,
                            "ckads","");
                }
            };

            // The bare block below only limits the builder to this scope; requestParameters is
            // assigned inside it and used after it.
            RequestParameters requestParameters;
            {

                RequestParameters.Builder builder = new RequestParameters.Builder();
                // 设置广告拉取超时时间
                builder.addExtra("timeout", "3500");
                // 对于开屏广告区，可以设置是否直接获取广告数据，而不进行渲染，即拉即走
                builder.addExtra("fetchAd", "false");
                // 可以设置是否展示下载对话框
                builder.addExtra("displayDownloadInfo", "true");

                builder.addExtra("user_dialog_frame", "true");
                requestParameters = builder.build();
            }

            // positionId picks the ad slot; the SDK reports the outcome through the listener built
            // above.
            splashAd = new SplashAd(this.activity, positionId, requestParameters, listener);
            splashAd.load();

            //联盟超时通知，设置定时器
            AdConfig.getInstance().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If neither onADLoaded nor onAdFailed has fired by then, the caller is told
                    // of a timeout and rade is reported with code 10004; the SDK request itself is
                    // left running.
                    if(!adLoaded){
                        if(BaiduSplashAd.this.listenerType.equals("1")){
                            notifyTimeout(BaiduSplashAd.this.splashListener,"联盟在规定的时间内没有回调，所以超时了！");
                        }else{
                            notifyTimeout(splashADListener,"联盟在规定的时间内没有回调，所以超时了！");
                        }

                        reportEvent(BaiduSplashAd.this.activity, "rade", obvaDexAd,
                                adData,"10004","广告请求超时!",requestId,extraInfo);
                    }
                }
            }, AdConfig.getInstance().unionTimeout);
        } catch (Throwable e) {
            // The catch reports the failure to the preload listener and as rade with code 10002;
            // adLoaded stays false, but no timer exists in this case.
            e.printStackTrace();
            String errMsg = e.getMessage();
            if(preloadListener != null){
                preloadListener.loadFail(errMsg);
            }

            reportEvent(BaiduSplashAd.this.activity, "rade", obvaDexAd,
                    adData,"10002",""+errMsg,requestId,extraInfo);
            reportSdkEvent("百度",requestId,obvaDexAd,
                    "rade","错误信息："+errMsg);
        }
        // radac is reported after the try in both the success and the catch path, so each
        // completed loadSplash call logs exactly one request attempt.
        reportEvent(activity, "radac", obvaDexAd, adData,
                "","",requestId, "");
        reportSdkEvent("百度", requestId, obvaDexAd,
                "radac", "");

    }

    @Override
    public void showSplash() {
        AdLog.log(true,"百度开屏广告 Preload showSplash");
        // The container is cleared first so that the splash ad becomes its only child; nothing is
        // shown if the ad was released or the view is missing.
        if(splashAd != null && obvaDexAd.getView() != null){
            obvaDexAd.getView().removeAllViews();
            splashAd.show(obvaDexAd.getView());
        }
        // extendExtra("1") and notifyShown run even when the show above was skipped, so the caller
        // hears of a show whether or not the ad was attached.
        if(listenerType.equals("1")){
            if(splashListener != null) {
                splashListener.extendExtra("1");
            }
            notifyShown(splashListener);
        }else{
            if (splashADListener != null) {
                splashADListener.extendExtra("1");
            }
            notifyShown(splashADListener);
        }
    }

}
