/*
 * Loads an interstitial ad through the JadYun SDK for the entry at a given index of the mediation
 * ad list. The constructor reads the app id, placement id and extra info from that entry. loadAd
 * initializes the SDK, builds placement params sized from obvaDexAd and starts the request. The
 * load outcome goes to the preload callback. Render, exposure, click and close go to the
 * interstitial listener through the AdAdapter base methods, and each is paired with reportAd and
 * reportEvent calls tagged by a short event code. destroy releases the SDK ad.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.config.AdConfig;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.InterstitialAd;
import com.jd.ad.sdk.widget.JadCustomController;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.util.List;

public class JdInterstitialAdapter extends AdAdapter {

    private Activity activity;
    private String appId;
    private String positionId;

    private List<NewAdInfo.DataBean> dataList;
    /**
     * Index of this adapter's entry in dataList; it is passed back in every callBack.onError so
     * the mediation layer can tell which entry failed.
     */
    private int position = 0;
    private ObvaDexAdNative.ObvadexInterstitialADListener listener;

    /**
     * Null until loadAd creates it, which is why destroy checks it.
     */
    private InterstitialAd interstitialAd;
    private String requestId;
    private String extraInfo;

    public ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean dataBean;

    public JdInterstitialAdapter(Activity activity, ObvaDexAD obvaDexAd,
                                 ObvaDexAdNative.ObvadexInterstitialADListener interstitialADListener, List<NewAdInfo.DataBean> dataBeans,
                                 int position, String requestId) {

        this.listener = interstitialADListener;
        this.dataList = dataBeans;
        this.position = position;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;

        // Throws IndexOutOfBoundsException if position is outside dataBeans, and a null union info
        // throws NullPointerException here, before anything is reported.
        dataBean = dataBeans.get(position);
        extraInfo = dataBean.getExtra_info();
        appId = dataBean.getUnionInfo().getAppId();
        positionId = dataBean.getUnionInfo().getPositionId();
    }


    /**
     * Reports the request start, then initializes the SDK and issues the load; results arrive
     * later through the JadListener below. Any Throwable raised during this setup becomes error
     * code 10002 on the callback and a "rade" report.
     */
    public void loadAd(final DnPreloadAdCallBack callBack) {
        reportAd(activity, "radac",
                obvaDexAd, dataBean, "", "", requestId, extraInfo);
        try {
            // Initialization runs on every loadAd call, using the application context and the
            // entry's app id.
            JadYunSdk.init(activity.getApplication(), new JadYunSdkConfig.Builder()
                    .setAppId(appId)
                    .setEnableLog(true)
                    .build());
            // The controller is installed only when a non-empty oaid is configured, and its getter
            // reads AdConfig each time it is called, so a later change to the value is seen.
            if (!TextUtils.isEmpty(AdConfig.getInstance().oaid)) {
                JadYunSdk.setCustomController(new JadCustomController() {
                    @Override
                    public String getOaid() {
                        return AdConfig.getInstance().oaid;
                    }
                });
            }

            // The int casts truncate any fractional size toward zero.
            int width = (int) obvaDexAd.getExpressViewWidth();
            int height = (int) obvaDexAd.getExpressViewHeight();
            if (height == 0) {
                // no height configured: derive it from the width
                height = (int) (width * AdConfig.getInstance().expressRatio);
            }
            AdLog.log(true, "width:" + width + "_height:" + height);
            JadPlacementParams placementParams = new JadPlacementParams.Builder()
                    .setPlacementId(positionId).setSize(width, height).setSupportDeepLink(false)
                    .build();

            interstitialAd = new InterstitialAd(activity, placementParams, new JadListener() {

                @Override
                public void onAdLoadSuccess() {
                    AdLog.log(true, "JD Interstitial onAdLoadSuccess");
                    // Load success reaches only the preload callback; the interstitial listener
                    // hears about the ad once it has rendered.
                    if (callBack != null) {
                        callBack.onSuccess(15);
                    }
                    reportAd(activity, "rads",
                            obvaDexAd, dataBean, "", "", requestId, extraInfo);
                    reportEvent("京东", requestId, obvaDexAd,
                            "rads", "");
                }

                @Override
                public void onAdLoadFailed(int code, String message) {
                    AdLog.log(true, "京东插屏广告调用失败:" + message);
                    if (callBack != null) {
                        // Load failures carry the SDK's own code to the preload callback, not to
                        // the interstitial listener.
                        callBack.onError(position, code, message);
                    }
                    reportAd(activity, "rade",
                            obvaDexAd, dataBean, "" + code,
                            "" + message, requestId, extraInfo);
                    reportEvent("京东", requestId, obvaDexAd,
                            "rade", message);
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    AdLog.log(true, "京东插屏广告 onAdShow");
                    // The ad is shown as soon as it renders, so a successful load puts it on
                    // screen without a separate show call from the caller.
                    interstitialAd.showAd(null);
                    onAdShow(listener);
                }

                @Override
                public void onAdRenderFailed(int code, String message) {
                    AdLog.log(true, "京东插屏广告 渲染失败:" + message);
                    // Render failures go to the listener rather than the preload callback, so
                    // callBack gets no error in this case.
                    if (listener != null) {
                        listener.onAdError(message);
                    }
                    reportAd(activity, "rade",
                            obvaDexAd, dataBean, "" + code,
                            "" + message, requestId, extraInfo);
                    reportEvent("京东", requestId, obvaDexAd,
                            "rade", message);

                }

                @Override
                public void onAdExposure() {

                    AdLog.log(true, "京东插屏广告 onAdExposure:");
                    // Qualified with the outer class because the anonymous JadListener declares
                    // its own onAdExposure, which would otherwise call itself.
                    JdInterstitialAdapter.this.onAdExposure(listener);
                    reportAd(activity, "exads",
                            obvaDexAd, dataBean, "", "", requestId, extraInfo);
                    reportEvent("京东", requestId, obvaDexAd,
                            "exads", "");
                }

                @Override
                public void onAdClicked() {
                    AdLog.log(true, "京东插屏广告 onAdClicked:");
                    // Qualified for the same reason as the exposure call: the listener's own
                    // onAdClicked would otherwise recurse.
                    JdInterstitialAdapter.this.onAdClicked(listener);
                    reportAd(activity, "ckads",
                            obvaDexAd, dataBean, "", "", requestId, extraInfo);
                    reportEvent("京东", requestId, obvaDexAd,
                            "ckads", "");
                }

                @Override
                public void onAdDismissed() {
                    AdLog.log(true, "京东插屏广告 onADClosed:");
                    onAdClosed(listener);
                    reportAd(activity, "adclose",
                            obvaDexAd, dataBean, "", "", requestId, extraInfo);
                    reportEvent("京东", requestId, obvaDexAd,
                            "adclose", "");
                }
            });
            interstitialAd.loadAd();
        } catch (Throwable e) {
            e.printStackTrace();
            // getMessage may be null; reportAd then gets the string "null" through concatenation,
            // while reportEvent gets the null itself.
            String error = e.getMessage();
            if (callBack != null) {
                callBack.onError(position, 10002, error);
            }
            reportAd(activity, "rade",
                    obvaDexAd, dataBean, "10002",
                    "" + error, requestId, extraInfo);
            reportEvent("京东", requestId, obvaDexAd,
                    "rade", error);
        }
        // Runs after the try/catch on both paths, so this "radac" event follows any synchronous
        // error report and usually comes before the asynchronous load result.
        reportEvent("京东", requestId, obvaDexAd,
                "radac", "");


    }

    /**
     * Does nothing if loadAd has not yet created the ad; otherwise cleanup is handed to the SDK.
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
