/*
 * Requests an interstitial ad through the ADSDK wrapper for one entry of the mediation list. The
 * entry's ad_from value picks which of two platform names labels the logs and events. loadAd first
 * initializes ADSDK unless AdConfig's shared sdkInitialized flag is already set. requestAd then
 * sends a request whose ad data is the JSON built by buildRequestData. Listener callbacks forward
 * show, exposure, click and close to the interstitial listener through the AdAdapter base methods,
 * while errors go to the preload callback; most of these events are also recorded with reportAd
 * and reportEvent.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.InterstitialAdListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppUtils;
import com.obvadex.ad.config.AdConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptInterstitialAdapter extends AdAdapter {

    private Activity activity;

    private String appId;
    private List<NewAdInfo.DataBean> dataList;
    private int position = 0;
    private ObvaDexAdNative.ObvadexInterstitialADListener listener;
    /**
     * The entry's ad_from value. 11 selects the first platform name and any other value the
     * second, and the raw number is sent as adPlatform in the request data.
     */
    private int adFrom;
    private String adId;
    /**
     * Code id handed to AdRequest; it comes from obvaDexAd, unlike appId and adId, which come from
     * the list entry.
     */
    private String codeId;
    private String platformName;
    private String requestId;
    private String extraInfo;

    public ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean dataBean;

    public OptInterstitialAdapter(Activity activity, ObvaDexAD obvaDexAd,
                                  ObvaDexAdNative.ObvadexInterstitialADListener interstitialADListener,
                                  List<NewAdInfo.DataBean> dataBeans,
                                  int position,
                                  String requestId) {

        this.listener = interstitialADListener;
        this.dataList = dataBeans;
        this.position = position;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;

        // Throws IndexOutOfBoundsException for an out-of-range position, and a null union info
        // fails with NullPointerException just below.
        dataBean = dataBeans.get(position);
        extraInfo = dataBean.getExtra_info();
        // The SDK code id comes from obvaDexAd, while the platform's own ad id comes from the
        // entry's union info. Both end up in the request.
        codeId = obvaDexAd.getPositionid();
        adFrom = dataBean.getAd_from();
        appId = dataBean.getUnionInfo().getAppId();
        adId = dataBean.getUnionInfo().getPositionId();
        if (adFrom == 11) {
            platformName = "Opt优量汇";
        } else {
            platformName = "Opt穿山甲";
        }
    }


    /**
     * The shared sdkInitialized flag lets one successful init serve later adapters. Until then
     * each call starts its own init and defers the request into initSuccess.
     */
    public void loadAd(final DnPreloadAdCallBack callBack) {
        reportAd(activity, "radac",
                obvaDexAd, dataBean, "", "", requestId, extraInfo);
        try {
            if (!AdConfig.getInstance().sdkInitialized) {
                ADSDK.init(activity, new ADSDK.InitListener() {
                    @Override
                    public void initSuccess() {
                        AdLog.log(true, "Opt插屏广告 初始化成功");
                        // The flag is set before refreshConfig and requestAd, so any adapter
                        // loading after this point goes straight to requestAd.
                        AdConfig.getInstance().sdkInitialized = true;
                        AdConfig.refreshConfig();
                        requestAd(callBack);
                    }

                    @Override
                    public void initFailed(int code, String message) {
                        AdLog.log(true, "Opt插屏广告 初始化错误:" + message);
                        // Leaving the flag false means the next loadAd tries initialization again.
                        AdConfig.getInstance().sdkInitialized = false;
                        if (callBack != null) {
                            callBack.onError(position, code, message);
                        }
                        // Unlike the request-level reports, init failures pass null for obvaDexAd
                        // and dataBean.
                        reportAd(activity, "rade",
                                null, null, "" + code,
                                message, requestId, extraInfo);

                    }
                });
            } else {
                requestAd(callBack);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Only errors thrown synchronously by init or requestAd reach this block; they are
            // reported with code 10002 and null ad data.
            String error = e.getMessage();
            if (callBack != null) {
                callBack.onError(position, 10002, error);
            }
            reportAd(activity, "rade",
                    null, null, "10002",
                    error, requestId, extraInfo);

        }
        // Sent right after init is started or the request is issued, so while init is still
        // pending this event comes before the request it describes.
        reportEvent(platformName, requestId, obvaDexAd,
                "radac", "");
    }

    /**
     * 请求插屏广告
     */
    private void requestAd(final DnPreloadAdCallBack callBack) {
        // Ad data is the buildRequestData array serialized to a string, shaped like
        // [{"appid":…,"adId":…,"adPlatform":11,"pkgName":…,"requestId":…}].
        AdRequest adRequest = new AdRequest.Builder(activity)
                .setAdData(buildRequestData().toString())
                .setCodeId(codeId)
                .build();

        ADSDK.loadInterstitialAd(adRequest, new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇插屏广告 onAdLoaded: ");
                } else {
                    AdLog.log(true, "Opt穿山甲插屏广告 onAdLoaded: ");
                }
                // A successful load is recorded as "rads" with the entry's data.
                reportAd(activity, "rads",
                        obvaDexAd, dataBean, "", "", requestId, extraInfo);

                reportEvent(platformName, requestId, obvaDexAd,
                        "rads", "");
            }

            @Override
            public void onAdError(AdError adError) {
                // A null AdError leaves code 0 and an empty message, so callBack still receives an
                // onError call.
                String error = "";
                int code = 0;
                if (adError != null) {
                    error = adError.getErrorMessage();
                    code = adError.getErrorCode();
                }

                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇插屏广告 adError: errorMsg:" + error + "_errorCode: " + code);
                } else {
                    AdLog.log(true, "Opt穿山甲插屏广告 adError: errorMsg:" + error + "_errorCode: " + code);
                }

                if (callBack != null) {
                    callBack.onError(position, code, error);
                }
                // The report uses the fixed code 10003 together with the SDK's message, while the
                // callback above got the SDK's own code; reportEvent gets an empty message.
                reportAd(activity, "rade",
                        obvaDexAd, dataBean, "10003",
                        "" + error, requestId, extraInfo);

                reportEvent(platformName, requestId, obvaDexAd,
                        "rade", "");
            }

            @Override
            public void onAdStatus(int eventCode, Object object) {
                if (adFrom == 11) {
                    AdLog.log(true, "OPT优量汇 插屏 onAdStatus: Code：" + eventCode);
                } else {
                    AdLog.log(true, "OPT穿山甲 插屏 onAdStatus: Code：" + eventCode);
                }
            }

            @Override
            public void onAdShow() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇插屏广告 onAdShow");
                } else {
                    AdLog.log(true, "Opt穿山甲插屏广告 onAdShow");
                }
                // Qualified because InterstitialAdListener's own onAdShow would otherwise call
                // itself. Show, unlike exposure and click, is not reported.
                OptInterstitialAdapter.this.onAdShow(listener);
            }

            @Override
            public void onAdExposure() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇插屏广告 onAdExposure");
                } else {
                    AdLog.log(true, "Opt穿山甲插屏广告 onAdExposure");
                }

                // Qualified for the same reason as the show call: the listener's onAdExposure
                // would otherwise recurse.
                OptInterstitialAdapter.this.onAdExposure(listener);
                reportAd(activity, "exads",
                        obvaDexAd, dataBean, "", "", requestId, extraInfo);

                reportEvent(platformName, requestId, obvaDexAd,
                        "exads", "");
            }

            @Override
            public void onAdClicked() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇插屏广告 onAdClicked");
                } else {
                    AdLog.log(true, "Opt穿山甲插屏广告 onAdClicked");
                }

                // Outer-class call, since the anonymous listener's onAdClicked shadows the
                // adapter's method.
                OptInterstitialAdapter.this.onAdClicked(listener);
                reportAd(activity, "ckads",
                        obvaDexAd, dataBean, "", "", requestId, extraInfo);
                reportEvent(platformName, requestId, obvaDexAd,
                        "ckads", "");
            }

            @Override
            public void onAdDismissed() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇插屏广告 onADClosed");
                } else {
                    AdLog.log(true, "Opt穿山甲插屏广告 onADClosed");
                }
                // No name clash here, so the adapter's onAdClosed is called directly.
                onAdClosed(listener);

                reportAd(activity, "adclose",
                        obvaDexAd, dataBean, "", "", requestId, extraInfo);
                reportEvent(platformName, requestId, obvaDexAd,
                        "adclose", "");
            }
        });
    }

    /**
     * 构建媒体请求bean
     */
    public JSONArray buildRequestData() {
        try {
            JSONArray dataArray = new JSONArray();
            JSONObject data = new JSONObject();
            try {
                data.put("appid", appId);
                data.put("adId", adId);
                data.put("adPlatform", adFrom);
                data.put("pkgName", AppUtils.getAppPackageName(activity));
                data.put("requestId", requestId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            dataArray.put(data);
            return dataArray;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
