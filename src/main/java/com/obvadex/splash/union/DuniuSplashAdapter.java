/*
 * Adapts the ZK ad SDK to the mediation layer's splash contract. loadSplash builds a ZkAdRequest
 * from the ObvaDexAD view, skip view and union position id, creates a ZKAdNative and starts
 * loading. showSplash and destroy later act on that same ZKAdNative. SDK callbacks become preload
 * results, notify calls on whichever of the two host listener types was passed in, and reportEvent
 * and reportSdkEvent calls keyed by short event codes. All state lives in instance fields set by
 * loadSplash, so showSplash has nothing to show until a load has created the SDK object.
 */
package com.obvadex.splash.union;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashPreloadListener;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.SplashAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;
import com.obvadex.zkad.managers.ZKAdNative;

/**
 * 开屏广告接入
 */
public class DuniuSplashAdapter extends BaseSplashAd implements DnUnionSplashAdListener {
    
    private Activity activity;
    private NewAdInfo.DataBean adBean;
    private ObvaDexAD obvaDexAd;
    private ObvaDexAdNative.SplashListener splashListener;
    /**
     * Only one of this field and splashListener is assigned per load, chosen by listenerType; the
     * other keeps whatever value it already had.
     */
    private ObvaDexAdNative.SplashADListener splashAdListener;
    private ZkAdRequest adRequest;
    private ZKAdNative zkAdNative;
    
    /**
     * Read from the ad bean and attached to every reportEvent call, so each report from one load
     * carries the same extra payload.
     */
    private String extraInfo;
    private String requestId;
    private String appId;
    private String positionId;
    
    /**
     * Releases the SDK object created by the latest loadSplash, and does nothing if loading never
     * got as far as creating it.
     */
    @Override
    public void destroy() {
        if (zkAdNative != null) {
            zkAdNative.onDestroy();
        }
    }
    
    /**
     * listenerType and the bean's union info are used before the try block, so they must be
     * non-null here. Anything that fails after that point is caught and reported as a load failure
     * instead of propagating.
     */
    @Override
    public void loadSplash(Activity activity, NewAdInfo.DataBean adBean, ObvaDexAD obvaDexAd, Object listener, String requestId, String listenerType, DnUnionSplashPreloadListener splashPreloadListener) {
        this.activity = activity;
        this.adBean = adBean;
        this.obvaDexAd = obvaDexAd;
        // "1" selects SplashListener and any other value selects SplashADListener; the cast throws
        // if the object is of the other type, and that happens outside the try block.
        if (listenerType.equals("1")) {
            this.splashListener = (ObvaDexAdNative.SplashListener) listener;
        } else {
            this.splashAdListener = (ObvaDexAdNative.SplashADListener) listener;
        }
        
        this.requestId = requestId;
        extraInfo = adBean.getExtra_info();
        appId = adBean.getUnionInfo().getAppId();
        positionId = adBean.getUnionInfo().getPositionId();
        AdLog.log("多牛开屏广告 loadSplash");
        try {
            // The annotation is set only when it is present; otherwise both branches build the
            // same request from view, skip view and position id.
            if (obvaDexAd.getAnnotation() != null) {
                adRequest = new ZkAdRequest.Builder()
                        .setView(obvaDexAd.getView())
                        .setPositionId(positionId)
                        .setSkipView(obvaDexAd.getSkipView())
                        .setAnnotation(obvaDexAd.getAnnotation())
                        .build();
            } else {
                adRequest = new ZkAdRequest.Builder()
                        .setView(obvaDexAd.getView())
                        .setSkipView(obvaDexAd.getSkipView())
                        .setPositionId(positionId).build();
                
            }
            
            // A new ZKAdNative is created on every load and replaces the previous reference, which
            // destroy and showSplash then use.
            zkAdNative = ZKAdManagerHolder.get().createZKAdNative();
            // The callbacks read activity, ad, bean, request id and listeners from instance fields
            // when they fire, so calling loadSplash again on this adapter changes what an earlier
            // load's callbacks report; listenerType, by contrast, is the value captured from this
            // call.
            zkAdNative.loadSplashAd(this.activity, adRequest, new SplashAdListener() {
                @Override
                public void onAdLoadSuccess() {
                    AdLog.log("多牛开屏广告 preload onAdLoadSuccess");
                    if (splashPreloadListener != null) {
                        // Preload success carries 0, the same value onAdShow passes as the string
                        // "0" through extendExtra.
                        splashPreloadListener.loadSuccess(0);
                    }
                    
                    reportEvent(DuniuSplashAdapter.this.activity, "rads",
                            DuniuSplashAdapter.this.obvaDexAd, DuniuSplashAdapter.this.adBean, "", "",
                            DuniuSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("直客", DuniuSplashAdapter.this.requestId, DuniuSplashAdapter.this.obvaDexAd, "rads", "");
                }
                
                @Override
                public void onAdExposed() {
                    AdLog.log("多牛开屏广告 preload  曝光!");
                    // notifyExposed is called even when the chosen field is null, unlike the
                    // explicit null checks around extendExtra in onAdShow.
                    if (listenerType.equals("1")) {
                        notifyExposed(splashListener);
                    } else {
                        notifyExposed(splashAdListener);
                    }
                    reportEvent(DuniuSplashAdapter.this.activity, "exads",
                            DuniuSplashAdapter.this.obvaDexAd, DuniuSplashAdapter.this.adBean, "", "",
                            DuniuSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("直客", DuniuSplashAdapter.this.requestId, DuniuSplashAdapter.this.obvaDexAd, "exads", "");
                }
                
                @Override
                public void onAdLoadFail(final String errMsg) {
                    AdLog.log("多牛开屏广告 preload onAdLoadFail:" + errMsg);
                    if (splashPreloadListener != null) {
                        splashPreloadListener.loadFail(errMsg);
                    }
                    
                    // A load failure uses the fixed code 10003, whereas onAdError passes the SDK's
                    // own code, turned into its decimal string by errorCode + "".
                    reportEvent(DuniuSplashAdapter.this.activity, "rade",
                            DuniuSplashAdapter.this.obvaDexAd, DuniuSplashAdapter.this.adBean, "10003", errMsg,
                            DuniuSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("直客", DuniuSplashAdapter.this.requestId, DuniuSplashAdapter.this.obvaDexAd, "rade", "错误信息：" + errMsg);
                }
                
                @Override
                public void onAdShow() {
                    AdLog.log(true, "多牛开屏广告 preload 开始展示");
                    AdLog.log("多牛开屏广告 preload onShow：" + System.currentTimeMillis());
                    // extendExtra runs before notifyShown, so the host listener already has the
                    // extra value when it is told the ad is shown.
                    if (listenerType.equals("1")) {
                        if (splashListener != null) {
                            splashListener.extendExtra("0");
                        }
                        notifyShown(splashListener);
                    } else {
                        if (splashAdListener != null) {
                            splashAdListener.extendExtra("0");
                        }
                        notifyShown(splashAdListener);
                    }
                    
                }
                
                @Override
                public void onAdDismissed() {
                    AdLog.log("多牛开屏广告 preload 关闭:");
                    if (listenerType.equals("1")) {
                        notifyDismissed(splashListener);
                    } else {
                        notifyDismissed(splashAdListener);
                    }
                    // Closing goes only to reportSdkEvent and has no reportEvent counterpart,
                    // unlike a skip, which goes to both.
                    reportSdkEvent("直客", DuniuSplashAdapter.this.requestId, DuniuSplashAdapter.this.obvaDexAd, "adclose", "");
                }
                
                @Override
                public void onAdClicked() {
                    AdLog.log("多牛开屏广告 preload  点击");
                    if (listenerType.equals("1")) {
                        notifyClicked(splashListener);
                    } else {
                        notifyClicked(splashAdListener);
                    }
                    reportEvent(DuniuSplashAdapter.this.activity, "ckads", DuniuSplashAdapter.this.obvaDexAd,
                            DuniuSplashAdapter.this.adBean, "", "", DuniuSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("直客", DuniuSplashAdapter.this.requestId, DuniuSplashAdapter.this.obvaDexAd, "ckads", "");
                }
                
                @Override
                public void onAdError(int errorCode, String errMsg) {
                    AdLog.log("多牛开屏广告 preload onAdError:" + errMsg);
                    if (listenerType.equals("1")) {
                        // An SDK error reaches the host as a timeout, not a dismissal, and is
                        // reported with the same "rade" code as load failures.
                        notifyTimeout(splashListener, errMsg);
                    } else {
                        notifyTimeout(splashAdListener, errMsg);
                    }
                    
                    reportEvent(DuniuSplashAdapter.this.activity, "rade",
                            DuniuSplashAdapter.this.obvaDexAd, DuniuSplashAdapter.this.adBean, errorCode + "", errMsg,
                            DuniuSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("直客", DuniuSplashAdapter.this.requestId, DuniuSplashAdapter.this.obvaDexAd, "rade", "错误信息：" + errMsg);
                }
                
                @Override
                public void onSkip() {
                    AdLog.log("多牛开屏广告 preload 跳过:");
                    if (listenerType.equals("1")) {
                        // A skip ends the splash through the same notifyDismissed path as
                        // onAdDismissed, but it is reported as "adskip".
                        notifyDismissed(splashListener);
                    } else {
                        notifyDismissed(splashAdListener);
                    }
                    
                    reportEvent(DuniuSplashAdapter.this.activity, "adskip",
                            DuniuSplashAdapter.this.obvaDexAd, DuniuSplashAdapter.this.adBean, "", "",
                            DuniuSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("直客", DuniuSplashAdapter.this.requestId, DuniuSplashAdapter.this.obvaDexAd, "adskip", "");
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
            // Covers anything thrown while building the request, creating the SDK object or
            // starting the load, and these are reported with code 10002 instead of 10003.
            // getMessage can be null, which gives "错误信息：null" in the SDK report.
            final String errMsg = th.getMessage();
            if (splashPreloadListener != null) {
                splashPreloadListener.loadFail(errMsg);
            }
            reportEvent(activity, "rade",
                    obvaDexAd, adBean, "10002", errMsg, requestId, extraInfo);
            reportSdkEvent("直客", requestId, obvaDexAd, "rade", "错误信息：" + errMsg);
        }
        // This runs after the try/catch, so the "radac" event is reported for every load that
        // reaches the try block, whether loading started or threw.
        reportEvent(activity, "radac", obvaDexAd, adBean, "", "", requestId, extraInfo);
        reportSdkEvent("直客", requestId, obvaDexAd, "radac", "");
    }
    
    @Override
    public void showSplash() {
        AdLog.log(true, "多牛开屏广告 preload  showSplash");
        // Does nothing if loadSplash never created the SDK object, for example when building the
        // request threw.
        if (zkAdNative != null) {
            zkAdNative.showSplashAd();
        }
    }
    
}
