/*
 * Wraps a JadYunSdk splash ad so the mediation layer can preload it and show it later. loadSplash
 * stores the request context in fields, initializes the SDK, sizes the placement from obvaDexAd's
 * view and starts the load. An anonymous JadListener then routes the SDK's load, render, exposure,
 * click and dismiss callbacks to three places: the preload listener, one of two mediation listener
 * types chosen by listenerType, and the two report methods. showSplash needs loadSplash to have
 * run first on the same instance, because it reads splashAd, adType and the listeners that
 * loadSplash set, and destroy releases the SDK ad.
 */
package com.obvadex.splash.union;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashPreloadListener;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.config.AdConfig;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.SplashAd;
import com.jd.ad.sdk.widget.JadCustomController;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Adapts a JadYunSdk SplashAd to the mediation listeners. loadSplash fetches the ad, and
 * showSplash draws it into obvaDexAd's view and reports it as shown.
 */
public class JdSplashAdapter extends BaseSplashAd implements DnUnionSplashAdListener {

    /**
     * Created in loadSplash and null until then, so destroy does nothing when no load was started.
     */
    private SplashAd splashAd;
    private JadPlacementParams placementParams;


    private String appId;
    private String positionId;
    private ObvaDexAD obvaDexAd;
    private String extraInfo;
    private String requestId;
    private Activity activity;
    private ObvaDexAdNative.SplashListener splashListener;
    private NewAdInfo.DataBean dataBean;
    private ObvaDexAdNative.SplashADListener splashAdListener;
    /**
     * Copy of listenerType for showSplash, which has no access to the loadSplash parameter; "1"
     * selects splashListener and any other value selects splashAdListener.
     */
    private String adType;

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public void loadSplash(Activity activity, NewAdInfo.DataBean dataBean, ObvaDexAD obvaDexAd, Object o, String requestId, String listenerType, DnUnionSplashPreloadListener preloadListener) {
        this.adType = listenerType;
        // Only one of the two listener fields is set per load. o must be of the type that matches
        // listenerType, and listenerType must be non-null because equals is called on it before
        // the try.
        if (listenerType.equals("1")) {
            this.splashListener = (ObvaDexAdNative.SplashListener) o;
        } else {
            this.splashAdListener = (ObvaDexAdNative.SplashADListener) o;
        }
        this.dataBean = dataBean;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;

        // dataBean and its union info must be non-null; these reads sit outside the try, so a
        // failure here skips the failure reporting below.
        extraInfo = dataBean.getExtra_info();
        appId = dataBean.getUnionInfo().getAppId();
        positionId = dataBean.getUnionInfo().getPositionId();

        AdLog.log(true, "京东开屏广告 " + "preload loadSplash");

        try {
            // Any Throwable from here through loadAd, including SDK init errors, ends in the catch
            // block and is reported as a load failure.
            JadYunSdk.init(activity.getApplication(), new JadYunSdkConfig.Builder().setAppId(appId).setEnableLog(true).build());

            // The controller is registered only when an oaid is known. It reads AdConfig on every
            // call, so a later change to oaid is returned without registering again.
            if (!TextUtils.isEmpty(AdConfig.getInstance().oaid)) {
                AdLog.log(true, "京东开屏广告 " + "preload oaid" + AdConfig.getInstance().oaid);
                JadYunSdk.setCustomController(new JadCustomController() {
                    @Override
                    public String getOaid() {
                        return AdConfig.getInstance().oaid;
                    }
                });
            }

            // The placement size is the view's current pixel size converted to dp, so the view
            // should be laid out before loading; an unmeasured view gives 0 by 0.
            int width = NetworkUtil.pxToDp(activity, obvaDexAd.getView().getWidth());
            int height = NetworkUtil.pxToDp(activity, obvaDexAd.getView().getHeight());
            AdLog.log(true, "width:" + width + "height:" + height);

            placementParams = new JadPlacementParams.Builder()
                    .setPlacementId(positionId)
                    .setSize(width, height)
                    .setSupportDeepLink(false)  //是否支持deeplink 唤起
                    .setSkipTime(5)  //跳过的时间
                    .setTolerateTime(3.5f) //允许延迟的时间
                    .build();

          splashAd = new SplashAd(activity, placementParams, new JadListener() {
                @Override
                public void onAdLoadFailed(int code, String msg) {
                    AdLog.log(true, "京东开屏广告 " + "preload onAdLoadFailed:" + msg);
                    // A load failure goes to the preload listener and the reports, not to the
                    // mediation listeners.
                    if (preloadListener != null) {
                        preloadListener.loadFail(msg);
                    }

                    reportEvent(JdSplashAdapter.this.activity, "rade", JdSplashAdapter.this.obvaDexAd, JdSplashAdapter.this.dataBean, "" + code, "" + msg, JdSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("京东", JdSplashAdapter.this.requestId, JdSplashAdapter.this.obvaDexAd, "rade", "错误信息：" + msg);
                }

                @Override
                public void onAdLoadSuccess() {
                    if (preloadListener != null) {
                        // The same literal 15 is passed as a string to extendExtra in showSplash.
                        preloadListener.loadSuccess(15);
                    }
                    AdLog.log(true, "京东开屏广告 " + "preload onAdLoadSuccess");
                    reportEvent(JdSplashAdapter.this.activity, "rads", JdSplashAdapter.this.obvaDexAd, JdSplashAdapter.this.dataBean, "", "", JdSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("京东", JdSplashAdapter.this.requestId, JdSplashAdapter.this.obvaDexAd, "rads", "");
                }

                @Override
                public void onAdRenderFailed(int code, String msg) {
                    AdLog.log(true, "京东开屏广告 " + "preload onAdRenderFailed:" + msg);
                    // A render failure reaches the mediation listener as a timeout and is not
                    // passed to the preload listener.
                    if (listenerType.equals("1")) {
                        notifyTimeout(splashListener, msg);
                    } else {
                        notifyTimeout(splashAdListener, msg);
                    }
                    reportEvent(JdSplashAdapter.this.activity, "rade", JdSplashAdapter.this.obvaDexAd, JdSplashAdapter.this.dataBean, "" + code, "" + msg, JdSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("京东", JdSplashAdapter.this.requestId, JdSplashAdapter.this.obvaDexAd, "rade", "错误信息：" + msg);
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    // Only logged; no listener is notified and no report is sent.
                    AdLog.log(true, "京东开屏广告 " + "preload onAdRenderSuccess");
                }

                @Override
                public void onAdExposure() {
                    AdLog.log(true, "京东开屏广告 " + "preload onAdPresent");
                    // Exposure is reported before the mediation listener is notified, while a
                    // click notifies first and reports after.
                    reportEvent(JdSplashAdapter.this.activity, "exads", JdSplashAdapter.this.obvaDexAd, JdSplashAdapter.this.dataBean, "", "", JdSplashAdapter.this.requestId, extraInfo);
                    if (listenerType.equals("1")) {
                        notifyExposed(splashListener);
                    } else {
                        notifyExposed(splashAdListener);
                    }
                    reportSdkEvent("京东", JdSplashAdapter.this.requestId, JdSplashAdapter.this.obvaDexAd, "exads", "");
                }

                @Override
                public void onAdClicked() {
                    AdLog.log(true, "京东开屏广告 " + "preload onAdClicked");
                    if (listenerType.equals("1")) {
                        notifyClicked(splashListener);
                    } else {
                        notifyClicked(splashAdListener);
                    }
                    reportEvent(JdSplashAdapter.this.activity, "ckads", JdSplashAdapter.this.obvaDexAd, JdSplashAdapter.this.dataBean, "", "", JdSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("京东", JdSplashAdapter.this.requestId, JdSplashAdapter.this.obvaDexAd, "ckads", "");
                }

                @Override
                public void onAdDismissed() {
                    // Dismissal notifies the listener but sends no report event.
                    AdLog.log(true, "京东开屏广告 " + "preload onAdDismissed");
                    if (listenerType.equals("1")) {
                        notifyDismissed(splashListener);
                    } else {
                        notifyDismissed(splashAdListener);
                    }

                }
            });
            splashAd.loadAd();

        } catch (Throwable e) {
            e.printStackTrace();
            // getMessage may return null; loadFail then receives null, and the concatenations
            // below record the text "null".
            String errMsg = e.getMessage();
            if (preloadListener != null) {
                preloadListener.loadFail(errMsg);
            }

            reportEvent(activity, "rade", obvaDexAd, dataBean, "10002", "" + errMsg, requestId, extraInfo);
            reportSdkEvent("京东", requestId, obvaDexAd, "rade", "错误信息：" + errMsg);
        }
        // Runs after both the success path and the failure path, so each loadSplash call that
        // reaches the try sends this event once, whatever the outcome.
        reportEvent(activity, "radac", obvaDexAd, dataBean, "", "", requestId, extraInfo);
        reportSdkEvent("京东", requestId, obvaDexAd, "radac", "");
    }


    @Override
    public void showSplash() {
        AdLog.log(true, "京东开屏广告 " + "preload showSplash");

        // removeAllViews empties the container before the ad is drawn into it. When the view is
        // null nothing is drawn, yet the shown notification below still fires.
        if (obvaDexAd.getView() != null) {
            obvaDexAd.getView().removeAllViews();
            splashAd.showAd(obvaDexAd.getView());
        }

        // Branches on the stored adType. extendExtra runs only for a non-null listener, while
        // notifyShown receives the field as it is.
        if (adType.equals("1")) {
            if (splashListener != null) {
                splashListener.extendExtra("15");
            }
            notifyShown(splashListener);
        } else {
            if (splashAdListener != null) {
                splashAdListener.extendExtra("15");
            }
            notifyShown(splashAdListener);
        }

    }
}
