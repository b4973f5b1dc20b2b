/*
 * Loads and shows one splash ad entry taken from a mediation list by handing a request to ADSDK,
 * then turns the SDK's callbacks into splash listener notifications, event reports and BI reports.
 * Callers construct it with the list and the entry's index, then call showSplashAd. That method
 * initializes ADSDK first when AdConfig says it is not yet initialized, and then runs
 * loadSplashAd. Failures before the ad appears go to the DnPreloadAdCallBack with the entry's
 * index, while an error after the ad has shown goes to the splash listener. The fields isReq and
 * canCloseAndNext are shared state that the SDK callbacks write and that the error path and the
 * timeout task read.
 */
package com.obvadex.ad.splash;

import android.app.Activity;
import android.os.Build;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AppUtils;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.config.AdConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves the single entry chosen at construction, because adIndex and the copied
 * identifiers are never reassigned afterwards.
 */
public class SplashAdLoader3 extends BaseSplashAd {

    //标识位，判定是否进入了请求。
    private boolean isReq = false;

    private Activity activity;
    private String appId;
    private String adId;
    private String requestId;
    private String extraInfo;
    /**
     * Source code of the entry. Only 11, 12 and 17 get a label and log lines; any other value
     * produces no platform logs and leaves platformLabel null.
     */
    private int adPlatform;
    /**
     * Passed to every reportBi call, and stays null when adPlatform is not one of the three listed
     * codes.
     */
    private String platformLabel;
    /**
     * Supplies the position id, the container view and the skip view for the request.
     */
    public ObvaDexAD obvaDexAd;
    /**
     * Position of this entry in adList, echoed in every callBack.onError so the caller knows which
     * entry failed.
     */
    private int adIndex = 0;
    private NewAdInfo.DataBean adInfo;
    private ObvaDexAdNative.SplashListener splashListener;
    private List<NewAdInfo.DataBean> adList;
    /**
     * Becomes true once the ad has shown, been exposed or been clicked. While it is true, an error
     * goes to the splash listener as no-ad instead of to the preload callback. It is cleared after
     * that one notification, so a second error goes to the callback again.
     */
    private boolean canCloseAndNext = false;

    /**
     * adIndex must be a valid index into adList because the entry is read right away; the list
     * reference is kept as given.
     */
    public SplashAdLoader3(Activity activity,
            ObvaDexAD obvaDexAd,
            ObvaDexAdNative.SplashListener splashListener,
            List<NewAdInfo.DataBean> adList,
            int adIndex, String requestId) {
        this.splashListener = splashListener;
        this.adList = adList;
        this.adIndex = adIndex;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;

        // 此处获取到的广告数据
        adInfo = adList.get(adIndex);
        // appId and adId come from the entry's union info and are sent only inside
        // buildReportArray's JSON.
        appId = adInfo.getUnionInfo().getAppId();
        extraInfo = adInfo.getExtra_info();
        adId = adInfo.getUnionInfo().getPositionId();
        adPlatform = adInfo.getAd_from();
        // 广告平台
        if (adPlatform == 11) {//优量汇广告平台
            platformLabel = "Opt优量汇";
        } else if (adPlatform == 12) {//穿山甲广告平台
            platformLabel = "Opt穿山甲";
        } else if (adPlatform == 17) {//快手广告平台
            platformLabel = "Opt快手";
        }
    }

    /**
     * Builds the request from obvaDexAd's position id, container and skip view, with the JSON from
     * buildReportArray as ad data.
     */
    private void loadSplashAd(DnPreloadAdCallBack callBack) {

        // Serialized into the request's ad data, so the app id, ad id, platform code, package name
        // and request id travel with the load call.
        JSONArray jsonArray = buildReportArray();
        String adData = jsonArray.toString();

        ADSDK.loadSplashAd(new AdRequest.Builder(activity)
                        .setCodeId(obvaDexAd.getPositionid()) //填入广告位id
                        .setAdData(adData).setAdContainer(obvaDexAd.getView())//广告容器
                        .setSplashAdSkipView(obvaDexAd.getSkipView()).build(), //跳过按钮
                new SplashAdListener() {
                    // Showing marks the request as answered for the timeout task and switches
                    // later errors to the listener path; notifyExtendExtra receives the platform
                    // code as a string before notifyShow runs.
                    @Override
                    public void onAdShow() {
                        isReq = true;
                        canCloseAndNext = true;
                        if (adPlatform == 11) {//优量汇广告平台
                            AdLog.log(true, "Opt优量汇开屏广告 onAdShow");
                            notifyExtendExtra("11", splashListener);
                        } else if (adPlatform == 12) {//穿山甲广告平台
                            AdLog.log(true, "Opt穿山甲开屏广告 onAdShow");
                            notifyExtendExtra("12", splashListener);
                        } else if (adPlatform == 17) {//快手广告平台
                            AdLog.log(true, "Opt快手开屏广告 onAdShow");
                            notifyExtendExtra("17", splashListener);
                        }
                        notifyShow(splashListener);
                    }

                    // A null AdError still proceeds with an empty message. Before any show, click
                    // or exposure, the error goes to the preload callback as code 10003; in both
                    // branches a rade event and a BI record follow.
                    @Override
                    public void onAdError(AdError adError) {

                        String msg = "";
                        if (adError != null) {
                            msg = adError.getErrorMessage();
                        }
                        if (adPlatform == 11) {//优量汇广告平台
                            AdLog.log(true, "Opt优量汇开屏广告 请求广告失败:" + msg);
                        } else if (adPlatform == 12) {//穿山甲广告平台
                            AdLog.log(true, "Opt穿山甲开屏广告 请求广告失败:" + msg);
                        } else if (adPlatform == 17) {//快手广告平台
                            AdLog.log(true, "Opt快手开屏广告 请求广告失败:" + msg);
                        }
                        isReq = true;
                        if (canCloseAndNext) {
                            notifyNoAd(splashListener, msg);
                            canCloseAndNext = false;
                        } else {
                            if (callBack != null) {
                                callBack.onError(adIndex, 10003, msg);
                            }
                        }

                        reportAdEvent(activity, "rade", obvaDexAd, adInfo,
                                10003 + "", msg + "", requestId, extraInfo);
                        // BI上报 广告返回失败
                        reportBi(platformLabel, requestId, obvaDexAd, "rade",
                                msg);
                    }

                    // Loading alone does not set isReq, so below API 21 the 5 second timeout still
                    // fires if no other callback arrives; only the rads reports are sent here,
                    // with no listener notification.
                    @Override
                    public void onAdLoaded() {
                        if (adPlatform == 11) {//优量汇广告平台
                            AdLog.log(true, "Opt优量汇开屏广告 onAdLoaded");
                        } else if (adPlatform == 12) {//穿山甲广告平台
                            AdLog.log(true, "Opt穿山甲开屏广告 onAdLoaded");
                        } else if (adPlatform == 17) {//快手广告平台
                            AdLog.log(true, "Opt快手开屏广告 onAdLoaded");
                        }
                        reportAdEvent(activity, "rads", obvaDexAd, adInfo, "",
                                "", requestId, extraInfo);
                        // BI上报 请求广告成功
                        reportBi(platformLabel, requestId, obvaDexAd, "rads",
                                "");


                    }

                    // A click also counts as an answer for the timeout and enables the listener
                    // error path, and it is reported as a ckads event and BI record.
                    @Override
                    public void onAdClicked() {
                        if (adPlatform == 11) {//优量汇广告平台
                            AdLog.log(true, "Opt优量汇开屏广告 onAdClicked");
                        } else if (adPlatform == 12) {//穿山甲广告平台
                            AdLog.log(true, "Opt穿山甲开屏广告 onAdClicked");
                        } else if (adPlatform == 17) {//快手广告平台
                            AdLog.log(true, "Opt快手开屏广告 onAdClicked");
                        }
                        isReq = true;
                        canCloseAndNext = true;
                        reportAdEvent(activity, "ckads", obvaDexAd, adInfo, "",
                                "", requestId, extraInfo);
                        notifyClicked(splashListener);
                        // BI上报 点击广告
                        reportBi(platformLabel, requestId, obvaDexAd, "ckads",
                                "");
                    }

                    // Dismissal only notifies the listener; it sends no event or BI report and
                    // leaves both flags unchanged.
                    @Override
                    public void onAdDismissed() {
                        if (adPlatform == 11) {//优量汇广告平台
                            AdLog.log(true, "Opt优量汇开屏广告 onAdDismissed");
                        } else if (adPlatform == 12) {//穿山甲广告平台
                            AdLog.log(true, "Opt穿山甲开屏广告 onAdDismissed");
                        } else if (adPlatform == 17) {//快手广告平台
                            AdLog.log(true, "Opt快手开屏广告 onAdDismissed");
                        }
                        notifyDismissed(splashListener);
                    }

                    // Exposure sets the same flags as show, and it is the callback that sends the
                    // exads reports and notifyPresent.
                    @Override
                    public void onAdExposure() {
                        if (adPlatform == 11) {//优量汇广告平台
                            AdLog.log(true, "Opt优量汇开屏广告 onAdExposure");
                        } else if (adPlatform == 12) {//穿山甲广告平台
                            AdLog.log(true, "Opt穿山甲开屏广告 onAdExposure");
                        } else if (adPlatform == 17) {//快手广告平台
                            AdLog.log(true, "Opt快手开屏广告 onAdExposure");
                        }
                        isReq = true;
                        canCloseAndNext = true;
                        reportAdEvent(activity, "exads", obvaDexAd, adInfo, "",
                                "", requestId, extraInfo);
                        notifyPresent(splashListener);
                        // BI上报 广告曝光
                        reportBi(platformLabel, requestId, obvaDexAd, "exads",
                                "");

                    }

                    // Status updates are only logged with their code; the object argument is
                    // ignored.
                    @Override
                    public void onAdStatus(int i, Object o) {
                        if (adPlatform == 11) {//优量汇广告平台
                            AdLog.log(true, "Opt优量汇开屏广告 onAdStatus:" + i);
                        } else if (adPlatform == 12) {//穿山甲广告平台
                            AdLog.log(true, "Opt穿山甲开屏广告 onAdStatus:" + i);
                        } else if (adPlatform == 17) {//快手广告平台
                            AdLog.log(true, "Opt快手开屏广告 onAdStatus:" + i);
                        }
                    }
                });

        // The fallback timer is armed only below API 21. On newer systems a request that never
        // calls back produces no timeout report.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            AdLog.log(true, "系统版本小于21");
            // 5秒内没有任何回调则按超时处理
            AdConfig.getInstance().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isReq) {
                        AdLog.log(true, "Opt广点通 系统版本小于21，fail");
                        if (callBack != null) {
                            callBack.onError(adIndex, 10004, "广告请求超时!");
                        }
                        reportAdEvent(activity, "rade", obvaDexAd, adInfo,
                                10004 + "", "广告请求超时!", requestId, extraInfo);
                        reportBi(platformLabel, requestId, obvaDexAd, "rade",
                                "错误信息：广告请求超时!");
                    }
                }
            }, 5000);
        }

    }

    /**
     * Entry point for a caller. The radac event is reported first and the radac BI record last,
     * after the try block, so the BI record is sent even when starting the load threw.
     */
    public void showSplashAd(final DnPreloadAdCallBack callBack) {
        reportAdEvent(activity, "radac", obvaDexAd, adInfo, "", "", requestId,
                extraInfo);
        try {
            // Clearing the container drops views left by an earlier ad before the new request
            // attaches to it.
            if (obvaDexAd.getView() != null) {
                obvaDexAd.getView().removeAllViews();
            }
            // The shared sdkInitialized flag decides between initializing first and loading
            // directly. In the init path, loadSplashAd runs from initSuccess, so the load starts
            // asynchronously and only after init succeeds.
            if (!AdConfig.getInstance().sdkInitialized) {
                if (adPlatform == 11) {//优量汇广告平台
                    AdLog.log(true, "Opt优量汇开屏广告没有初始化成功，执行重新调用初始化方法！");
                } else if (adPlatform == 12) {//穿山甲广告平台
                    AdLog.log(true, "Opt穿山甲开屏广告没有初始化成功，执行重新调用初始化方法！");
                } else if (adPlatform == 17) {//快手广告平台
                    AdLog.log(true, "Opt快手开屏广告没有初始化成功，执行重新调用初始化方法！");
                }
                ADSDK.init(activity, new ADSDK.InitListener() {
                    @Override
                    public void initSuccess() {
                        // Setting the flag before AdConfig.onSdkInitialized lets later loaders
                        // skip init and go straight to loadSplashAd.
                        AdConfig.getInstance().sdkInitialized = true;
                        AdConfig.onSdkInitialized();
                        if (adPlatform == 11) {//优量汇广告平台
                            AdLog.log(true, "Opt优量汇开屏广告没有初始化成功，然后调用展示的方法！");
                        } else if (adPlatform == 12) {//穿山甲广告平台
                            AdLog.log(true, "Opt穿山甲开屏广告没有初始化成功，然后调用展示的方法！");
                        } else if (adPlatform == 17) {//快手广告平台
                            AdLog.log(true, "Opt快手开屏广告没有初始化成功，然后调用展示的方法！");
                        }
                        loadSplashAd(callBack);
                    }

                    @Override
                    public void initFailed(int i, String msg) {
                        if (adPlatform == 11) {//优量汇广告平台
                            AdLog.log(true, "Opt优量汇开屏广告 初始化失败且失败信息 :" + msg);
                        } else if (adPlatform == 12) {//穿山甲广告平台
                            AdLog.log(true, "Opt穿山甲开屏广告 初始化失败且失败信息 :" + msg);
                        } else if (adPlatform == 17) {//快手广告平台
                            AdLog.log(true, "Opt快手开屏广告 初始化失败且失败信息 :" + msg);
                        }
                        // The flag is reset so the next showSplashAd call retries init, and the
                        // failure reaches the callback with this entry's index.
                        AdConfig.getInstance().sdkInitialized = false;
                        if (callBack != null) {
                            callBack.onError(adIndex, 10003, msg);
                        }
                        reportAdEvent(activity, "rade", obvaDexAd, adInfo,
                                10005 + "", msg, requestId, extraInfo);
                        // BI上报 初始化失败
                        reportBi(platformLabel, requestId, obvaDexAd, "rade",
                                msg);
                    }
                });

            } else {

                if (adPlatform == 11) {//优量汇广告平台
                    AdLog.log(true, "Opt优量汇开屏广告没有初始化成功，执行重新调用初始化方法！");
                } else if (adPlatform == 12) {//穿山甲广告平台
                    AdLog.log(true, "Opt穿山甲开屏广告没有初始化成功，执行重新调用初始化方法！");
                } else if (adPlatform == 17) {//快手广告平台
                    AdLog.log(true, "Opt快手开屏广告没有初始化成功，执行重新调用初始化方法！");
                }
                loadSplashAd(callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(adIndex, 10002, msg);
            }
            reportAdEvent(activity, "rade", obvaDexAd, adInfo, 10002 + "", msg,
                    requestId, extraInfo);
            reportBi(platformLabel, requestId, obvaDexAd, "rade", msg);
        }
        // BI上报 开始请求
        reportBi(platformLabel, requestId, obvaDexAd, "radac", "");
    }

    /**
     * Returns an array holding exactly one object. A JSONException from a put is only printed, so
     * the object keeps the keys added before it and is still placed in the array. Any other
     * throwable makes the method return null. For example, with adPlatform 12 the object carries
     * appid, adId, adPlatform 12, pkgName and requestId.
     */
    public JSONArray buildReportArray() {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appid", appId);
                jsonObject.put("adId", adId);
                jsonObject.put("adPlatform", adPlatform);
                jsonObject.put("pkgName", AppUtils.getPackageName(activity));
                jsonObject.put("requestId", requestId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
            return jsonArray;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

}
