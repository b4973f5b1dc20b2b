/*
 * Loads and shows one splash ad through the ADSDK mediation SDK for a request described by a
 * NewAdInfo.DataBean, and forwards the SDK's callbacks to the caller's listeners while reporting
 * each stage through reportAdEvent and trackAdEvent. loadSplash stores the request context in
 * fields, runs ADSDK.init first when the shared AdConfig flag says the SDK is not initialized,
 * then calls preloadSplash, which builds the AdRequest and SplashAdListener and starts the
 * preload. Load outcomes go to the DnUnionSplashPreloadListener, and display events go to the
 * SplashListener or SplashADListener chosen by listenerType. showSplash does nothing until
 * preloadSplash has set adRequest and sdkAdListener.
 */
package com.obvadex.splash.union;

import android.app.Activity;
import android.os.Build;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashPreloadListener;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏的加载与展示类
 */
public class SplashAdLoader2 extends BaseSplashAd implements DnUnionSplashAdListener {
    /**
     * Receives the preload outcome: loadFail on init failure, on a caught exception, on an SDK
     * error before display, or on the old-system timeout; loadSuccess with the platform code when
     * the ad loads.
     */
    private DnUnionSplashPreloadListener preloadListener;
    private NewAdInfo.DataBean adInfo;
    private ObvaDexAD obvaDexAd;
    private Activity activity;
    private String extraInfo;
    private AdRequest adRequest;
    /**
     * Only one of splashListener and adListener is assigned per load, chosen by listenerType; the
     * other stays null.
     */
    private ObvaDexAdNative.SplashListener splashListener;
    private ObvaDexAdNative.SplashADListener adListener;
    /**
     * Kept in a field so showSplash passes the same callback instance that was used for the
     * preload.
     */
    private SplashAdListener sdkAdListener;

    private String appId;
    private String adId;

    /**
     * Platform code from adInfo; 11, 12 and 17 select the log prefix, adPlatformName and the extra
     * text given to the display listener, while any other value leaves adPlatformName null and, in
     * onAdLoaded, sends no loadSuccess.
     */
    private int adFrom;
    private String requestId;
    private String adPlatformName;
    /**
     * Compared against "1" in every display callback to pick splashListener or adListener.
     */
    private String listenerType;
    // 是否已收到回调，用于加载超时判断
    private boolean adShown = false;
    /**
     * Set by show, exposure or click; once true, a later SDK error goes to the display listener
     * instead of preloadListener.
     */
    private boolean adDisplayed = false;


    /**
     * Holds no state until loadSplash fills the fields, so showSplash on a fresh loader does
     * nothing.
     */
    public SplashAdLoader2() {

    }

    /**
     * Every field is stored before any SDK call, because preloadSplash and the SDK callbacks read
     * these fields rather than the parameters.
     */
    @Override
    public void loadSplash(Activity activity, NewAdInfo.DataBean adInfo, ObvaDexAD obvaDexAd,
                           Object listener, String requestId, String listenerType,
                           DnUnionSplashPreloadListener preloadListener) {

        this.listenerType = listenerType;
        // listenerType "1" means listener must be a ObvaDexAdNative.SplashListener, any other value a
        // SplashADListener; a mismatch throws ClassCastException here. listenerType must not be
        // null.
        if (listenerType.equals("1")) {
            this.splashListener = (ObvaDexAdNative.SplashListener) listener;
        } else {
            this.adListener = (ObvaDexAdNative.SplashADListener) listener;
        }

        this.adInfo = adInfo;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        this.preloadListener = preloadListener;
        // adInfo.getUnionInfo() is dereferenced twice here; the app id and position id it yields
        // are written into the request JSON by buildRequestJson.
        extraInfo = adInfo.getExtra_info();
        appId = adInfo.getUnionInfo().getAppId();
        adId = adInfo.getUnionInfo().getPositionId();
        adFrom = adInfo.getAd_from();
        // adPlatformName is also the label passed to every trackAdEvent below; for example adFrom
        // 12 gives the second name in both logs and tracking.
        if (adFrom == 11) {
            adPlatformName = "Opt优量汇";
            AdLog.log(true, "Opt优量汇开屏广告 loadSplash");
        } else if (adFrom == 12) {
            adPlatformName = "Opt穿山甲";
            AdLog.log(true, "Opt穿山甲开屏广告 loadSplash");
        } else if (adFrom == 17) {
            adPlatformName = "Opt快手";
            AdLog.log(true, "Opt快手开屏广告 loadSplash");
        }
        // Sent before init and preload, so the request is recorded even when one of those steps
        // then fails.
        reportAdEvent(activity, "radac", obvaDexAd, adInfo, "", "", requestId, extraInfo);
        try {
            //1.初始化sdk
            if (!AdConfig.getInstance().optSdkInitialized) {

                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 没有初始化，重新调用初始化方法");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 没有初始化，重新调用初始化方法");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手开屏广告 没有初始化，重新调用初始化方法");
                }

                // The init listener reads the loader's fields, which is why they are all assigned
                // above this call.
                ADSDK.init(SplashAdLoader2.this.activity, new ADSDK.InitListener() {
                    @Override
                    public void initFailed(int errorCode, String message) {

                        if (adFrom == 11) {
                            AdLog.log(true, "Opt优量汇开屏广告 preload init fail :" + message);
                        } else if (adFrom == 12) {
                            AdLog.log(true, "Opt穿山甲开屏广告 preload init fail :" + message);
                        } else if (adFrom == 17) {
                            AdLog.log(true, "Opt快手开屏广告 preload init fail :" + message);
                        }
                        // Reset to false so the next loadSplash tries ADSDK.init again.
                        AdConfig.getInstance().optSdkInitialized = false;
                        if (SplashAdLoader2.this.preloadListener != null) {
                            SplashAdLoader2.this.preloadListener.loadFail(message);
                        }
                        // Reported with the SDK's own code and message; preloadSplash is not
                        // reached on this path, so showSplash stays a no-op.
                        reportAdEvent(SplashAdLoader2.this.activity, "rade", SplashAdLoader2.this.obvaDexAd, SplashAdLoader2.this.adInfo, errorCode + "", message + "", SplashAdLoader2.this.requestId, extraInfo);
                        trackAdEvent(adPlatformName, SplashAdLoader2.this.requestId, SplashAdLoader2.this.obvaDexAd, "rade", "错误信息：" + message);
                    }

                    @Override
                    public void initSuccess() {
                        // The flag is set before onOptSdkInitialized and preloadSplash run, so
                        // anything they trigger sees the SDK as ready.
                        AdConfig.getInstance().optSdkInitialized = true;


                        AdConfig.onOptSdkInitialized();
                        if (adFrom == 11) {
                            AdLog.log(true, "Opt优量汇开屏广告 preload 初始化成功");
                        } else if (adFrom == 12) {
                            AdLog.log(true, "Opt穿山甲开屏广告 preload 初始化成功");
                        } else if (adFrom == 17) {
                            AdLog.log(true, "Opt快手开屏广告 preload 初始化成功");
                        }
                        preloadSplash();
                    }
                });
            } else {
                preloadSplash();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String errorMsg = e.getMessage();
            if (preloadListener != null) {
                preloadListener.loadFail(errorMsg);
            }
            reportAdEvent(activity, "rade", obvaDexAd, SplashAdLoader2.this.adInfo, "10002", errorMsg + "", requestId, extraInfo);
            trackAdEvent(adPlatformName, requestId, obvaDexAd, "rade", "错误信息：" + errorMsg);
        }
        // type {radac:请求广告}
        trackAdEvent(adPlatformName, requestId, obvaDexAd, "radac", "");

    }

    @Override
    public void showSplash() {
        // adRequest and sdkAdListener are assigned together in preloadSplash; after an init
        // failure or before preload both are still null.
        if (adRequest != null && sdkAdListener != null) {
            ADSDK.showSplashAd(adRequest, sdkAdListener);
        }
    }

    /**
     * Runs once per loadSplash, either directly or from initSuccess after the SDK has been
     * initialized.
     */
    private void preloadSplash() {

        // buildRequestJson returns a one-element array whose text becomes the request's ad data.
        JSONArray jsonArray = buildRequestJson();
        String requestData = jsonArray.toString();
        // The outer position id and container view come from obvaDexAd, while the union app and
        // position ids travel inside the JSON ad data.
        adRequest = new AdRequest.Builder(activity)
                .setCodeId(obvaDexAd.getPositionid())
                .setAdData(requestData)
                .setAdContainer(obvaDexAd.getView())
                .build();
        sdkAdListener = new SplashAdListener() {
            @Override
            public void onAdError(AdError error) {
                // A null error gives an empty message here and an empty code in the report below.
                String errorMsg = "";
                if (error != null) {
                    errorMsg = error.getErrorMessage() + "";
                }
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 preload   onNoAD:" + errorMsg);
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 preload   onNoAD:" + errorMsg);
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手开屏广告 preload   onNoAD:" + errorMsg);
                }


                // Marking adShown stops the old-system timeout from reporting a second failure for
                // the same request.
                adShown = true;
                // Before any show, exposure or click the error counts as a failed preload and goes
                // to preloadListener; after one of them it goes to the display listener picked by
                // listenerType.
                if (adDisplayed) {
                    if (listenerType.equals("1")) {

                        notifyAdError(splashListener, errorMsg);

                    } else {
                        notifyAdError(adListener, errorMsg);
                    }
                } else {

                    preloadListener.loadFail(errorMsg + "");
                }
                // The rade report is sent for every error, whichever listener was notified above.
                reportAdEvent(activity, "rade", obvaDexAd, SplashAdLoader2.this.adInfo, (error != null ? error.getErrorCode() + "" : ""), errorMsg + "", requestId, extraInfo);
                trackAdEvent(adPlatformName, requestId, obvaDexAd, "rade", "错误信息：" + errorMsg);
            }

            @Override
            public void onAdLoaded() {
                if (adFrom == 11) {
                    // loadSuccess receives the platform code itself; for any adFrom other than 11,
                    // 12 or 17 the branches all skip it, although rads is still reported below.
                    preloadListener.loadSuccess(11);
                    AdLog.log(true, "Opt优量汇开屏广告 preload  onADLoaded");
                } else if (adFrom == 12) {
                    preloadListener.loadSuccess(12);
                    AdLog.log(true, "Opt穿山甲开屏广告 preload  onADLoaded");
                } else if (adFrom == 17) {
                    preloadListener.loadSuccess(17);
                    AdLog.log(true, "Opt快手开屏广告 preload  onADLoaded");
                }
                reportAdEvent(activity, "rads", obvaDexAd, SplashAdLoader2.this.adInfo, "", "", requestId, extraInfo);
                trackAdEvent(adPlatformName, requestId, obvaDexAd, "rads", "");
            }

            /**
             * 广告成功展示时调用
             */
            @Override
            public void onAdShow() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 preload  onAdShow: " + System.currentTimeMillis());
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 preload  onAdShow: " + System.currentTimeMillis());
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手开屏广告 preload  onAdShow: " + System.currentTimeMillis());
                }

                // Setting both flags routes any later error to the display listener and keeps the
                // timeout from firing.
                adShown = true;
                adDisplayed = true;
                // extendExtra receives adFrom as text, for example "17", and runs before
                // notifyAdShow, so the listener gets the platform code ahead of the show event.
                if (listenerType.equals("1")) {
                    if (adFrom == 11) {
                        if (SplashAdLoader2.this.splashListener != null) {
                            splashListener.extendExtra("11");
                        }
                    } else if (adFrom == 12) {
                        if (SplashAdLoader2.this.splashListener != null) {
                            splashListener.extendExtra("12");
                        }
                    } else if (adFrom == 17) {
                        if (SplashAdLoader2.this.splashListener != null) {
                            splashListener.extendExtra("17");
                        }
                    }

                    notifyAdShow(splashListener);


                } else {
                    if (adFrom == 11) {
                        if (SplashAdLoader2.this.adListener != null) {
                            adListener.extendExtra("11");
                        }
                    } else if (adFrom == 12) {
                        if (SplashAdLoader2.this.adListener != null) {
                            adListener.extendExtra("12");
                        }
                    } else if (adFrom == 17) {
                        if (SplashAdLoader2.this.adListener != null) {
                            adListener.extendExtra("17");
                        }
                    }

                    notifyAdShow(adListener);
                }

            }

            /**
             * 广告曝光时调用
             */
            @Override
            public void onAdExposure() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 preload  onADExposure");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 preload  onADExposure");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手开屏广告 preload  onADExposure");
                }
                // Exposure sets the same flags as show, so either callback alone is enough to
                // route later errors to the display listener.
                adShown = true;
                adDisplayed = true;
                if (listenerType.equals("1")) {
                    notifyAdExposure(splashListener);
                } else {
                    notifyAdExposure(adListener);
                }
                // Only exposure, click, load and error are reported as events; show and dismissal
                // are not.
                reportAdEvent(activity, "exads", obvaDexAd, SplashAdLoader2.this.adInfo, "", "", requestId, extraInfo);
                trackAdEvent(adPlatformName, requestId, obvaDexAd, "exads", "");

            }

            /**
             * 广告关闭时调用
             */
            @Override
            public void onAdDismissed() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 preload  onADDismissed");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 preload  onADDismissed");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手开屏广告 preload  onADDismissed");
                }

                // Dismissal changes no flags and sends no report; it only notifies the display
                // listener picked by listenerType.
                if (listenerType.equals("1")) {
                    notifyAdDismissed(splashListener);
                } else {
                    notifyAdDismissed(adListener);
                }
            }

            @Override
            public void onAdClicked() {

                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 preload onAdClicked ");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 preload onAdClicked ");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手开屏广告 preload onAdClicked ");
                }
                // A click also counts as display, so an error after it is no longer treated as a
                // failed preload.
                adShown = true;
                adDisplayed = true;
                if (listenerType.equals("1")) {
                    notifyAdClicked(splashListener);
                } else {
                    notifyAdClicked(adListener);
                }
                reportAdEvent(activity, "ckads", obvaDexAd, SplashAdLoader2.this.adInfo, "", "", requestId, extraInfo);
                trackAdEvent(adPlatformName, requestId, obvaDexAd, "ckads", "");
            }

            @Override
            public void onAdStatus(int status, Object adStatusData) {
                // Status callbacks are only logged; status and adStatusData are not forwarded to
                // either listener.
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 preload  onAdStatus" + status);
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 preload  onAdStatus" + status);
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手开屏广告 preload  onAdStatus" + status);
                }
            }
        };
        // Preload starts only after adRequest and sdkAdListener are both assigned, so showSplash
        // called from a load callback finds them set.
        ADSDK.preloadSplashAd(adRequest, sdkAdListener);
        // Below API 21 a check is posted on the shared AdConfig handler; on newer systems no
        // timeout is scheduled here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AdLog.log(true, "系统版本小于21");
            AdConfig.getInstance().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 5000 ms, unless an error, show, exposure or click has set adShown, the
                    // request is failed and reported with code 10004.
                    if (!adShown) {
                        AdLog.log(true, "Opt广点通 系统版本小于21，fail");
                        preloadListener.loadFail("广告请求超时!");
                        reportAdEvent(activity, "rade", obvaDexAd, SplashAdLoader2.this.adInfo, "10004", "广告请求超时!", requestId, extraInfo);
                        trackAdEvent(adPlatformName, requestId, obvaDexAd, "rade", "错误信息：广告请求超时!");
                    }

                }
            }, 5000);
        }

    }


    /**
     * Builds a one-element array holding one object with the union app id, position id, platform
     * code, package name and request id; adFrom is stored as a number, e.g. "adPlatform":17. A
     * JSONException on a put is printed and the object is still added with the keys already put,
     * while any other Throwable makes the method return null.
     */
    public JSONArray buildRequestJson() {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appid", appId);
                jsonObject.put("adId", adId);
                jsonObject.put("adPlatform", adFrom);
                jsonObject.put("pkgName", AppUtils.getPackageName(activity));
                jsonObject.put("requestId", requestId);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            jsonArray.put(jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray;
    }

    /**
     * Empty: the stored request, listeners and Activity are not cleared by this method.
     */
    @Override
    public void destroy() {

    }


}
