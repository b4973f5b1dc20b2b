/*
 * Wraps a SplashAD splash so it can be fetched ahead of time and shown on demand. loadSplash
 * stores the request context, initializes the SDK through AdSdkInitializer, creates the ad with a
 * SplashADListener and fetches it without showing it. The listener forwards load results to the
 * preload listener and passes presentation, exposure, click and dismissal to the mediation
 * listener chosen by listenerType, reporting each step. onADTick and onADDismissed share
 * remainingTime to tell a skip from a finished countdown. Unlike JdSplashAdapter, the shown
 * notification is sent from onADPresent, not from showSplash.
 */
package com.obvadex.splash.union;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashPreloadListener;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkInitializer;
import com.obvadex.ad.config.AdConfig;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Adapts a SplashAD splash to the mediation listeners. loadSplash only fetches the ad, and
 * showSplash later draws it into obvaDexAd's view.
 */
public class QqSplashAdapter extends BaseSplashAd implements DnUnionSplashAdListener {

    private String appId;
    private SplashAD splashAd;
    private String positionId;
    private ObvaDexAD obvaDexAd;
    private String extraInfo;
    private String requestId;
    private Activity activity;
    private ObvaDexAdNative.SplashListener splashListener;
    private NewAdInfo.DataBean dataBean;
    private ObvaDexAdNative.SplashADListener splashAdListener;
    /**
     * Holds the last value from onADTick. The starting value of 100 is below the 1000 threshold in
     * onADDismissed, so a dismissal before any tick is not reported as a skip.
     */
    private long remainingTime = 100; //剩余时间

    /**
     * Only drops the reference; no SDK release call is made.
     */
    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd = null;
        }
    }

    @Override
    public void loadSplash(Activity activity, NewAdInfo.DataBean dataBean, ObvaDexAD obvaDexAd, Object o, String requestId, String listenerType, DnUnionSplashPreloadListener preloadListener) {

        // listenerType must be non-null and o must match it. No copy of listenerType is kept,
        // because only the callbacks, which capture the parameter, branch on it.
        if (listenerType.equals("1")) {
            this.splashListener = (ObvaDexAdNative.SplashListener) o;
        } else {
            this.splashAdListener = (ObvaDexAdNative.SplashADListener) o;
        }
        this.dataBean = dataBean;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;

        extraInfo = dataBean.getExtra_info();
        appId = dataBean.getUnionInfo().getAppId();
        positionId = dataBean.getUnionInfo().getPositionId();

        AdLog.log(true, "优量汇开屏广告 " + "loadSplash");

        try {
            // Initialization sits inside the try, so its failures are reported the same way as
            // load failures.
            AdSdkInitializer.init(activity, appId);
            // The last constructor argument is the fetch delay read from AdConfig at load time.
            splashAd = new SplashAD(activity, positionId, new SplashADListener() {
                @Override
                public void onADClicked() {
                    AdLog.log(true, "优量汇开屏广告 " + "preload onAdClicked");
                    if (listenerType.equals("1")) {
                        notifyClicked(splashListener);
                    } else {
                        notifyClicked(splashAdListener);
                    }

                    reportEvent(QqSplashAdapter.this.activity, "ckads", QqSplashAdapter.this.obvaDexAd, QqSplashAdapter.this.dataBean, "", "", QqSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("广点通", QqSplashAdapter.this.requestId, QqSplashAdapter.this.obvaDexAd, "ckads", "");
                }

                @Override
                public void onADDismissed() {
                    AdLog.log(true, "优量汇开屏广告 " + "preload onADDismissed");
                    if (listenerType.equals("1")) {
                        notifyDismissed(splashListener);
                    } else {
                        notifyDismissed(splashAdListener);
                    }


                    // Example: ticks of 4200 and then 2100 leave remainingTime at 2100, so a
                    // dismissal then sends the skip event; if the last tick had been 800, no skip
                    // is reported.
                    if (remainingTime > 1000) {
                        reportEvent(QqSplashAdapter.this.activity, "adskip", QqSplashAdapter.this.obvaDexAd, QqSplashAdapter.this.dataBean, "", "", QqSplashAdapter.this.requestId, extraInfo);
                        reportSdkEvent("广点通", QqSplashAdapter.this.requestId, QqSplashAdapter.this.obvaDexAd, "adskip", "");
                    }
                }

                @Override
                public void onADExposure() {
                    AdLog.log(true, "优量汇开屏广告 " + "preload onAdPresent");
                    if (listenerType.equals("1")) {
                        notifyExposed(splashListener);
                    } else {
                        notifyExposed(splashAdListener);
                    }

                    reportEvent(QqSplashAdapter.this.activity, "exads", QqSplashAdapter.this.obvaDexAd, QqSplashAdapter.this.dataBean, "", "", QqSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("广点通", QqSplashAdapter.this.requestId, QqSplashAdapter.this.obvaDexAd, "exads", "");
                }

                @Override
                public void onADLoaded(long l) {
                    AdLog.log(true, "优量汇开屏广告 " + "preload onADLoaded: " + l);
                    if (preloadListener != null) {
                        // This adapter passes 5 here, and onADPresent passes the same value as a
                        // string to extendExtra.
                        preloadListener.loadSuccess(5);
                    }
                    reportEvent(QqSplashAdapter.this.activity, "rads", QqSplashAdapter.this.obvaDexAd, QqSplashAdapter.this.dataBean, "", "", QqSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("广点通", QqSplashAdapter.this.requestId, QqSplashAdapter.this.obvaDexAd, "rads", "");

                }

                @Override
                public void onADPresent() {
                    AdLog.log(true, "优量汇开屏广告 " + "preload onAdShow");
                    AdLog.log(true, "优量汇开屏广告 " + "preload onAdShow:"+System.currentTimeMillis());
                    // The shown notification and extendExtra happen here, when the SDK presents
                    // the ad, rather than in showSplash.
                    if (listenerType.equals("1")) {
                        if (splashListener != null) {
                            splashListener.extendExtra("5");
                        }
                        notifyShown(splashListener);
                    } else {
                        if (splashAdListener != null) {
                            splashAdListener.extendExtra("5");
                        }
                        notifyShown(splashAdListener);
                    }
                }

                @Override
                public void onADTick(long l) {
                    // Each tick overwrites the previous value; onADDismissed reads only the latest
                    // one.
                    remainingTime = l;
                    AdLog.log(true, "优量汇开屏广告 " + "preload splash onADTick: " + l);
                }

                @Override
                public void onNoAD(AdError adError) {
                    // The concatenation turns a null message into the text "null", so loadFail and
                    // the reports never receive null here.
                    String errMsg = "" + adError.getErrorMsg();
                    AdLog.log(true, "优量汇开屏广告 " + "preload  onNoAD: " + "errMsg:" + errMsg + "errcode" + adError.getErrorCode());
                    if (preloadListener != null) {
                        preloadListener.loadFail(errMsg);
                    }

                    reportEvent(QqSplashAdapter.this.activity, "rade", QqSplashAdapter.this.obvaDexAd, QqSplashAdapter.this.dataBean, "" + adError.getErrorCode(), "" + errMsg, QqSplashAdapter.this.requestId, extraInfo);
                    reportSdkEvent("广点通", QqSplashAdapter.this.requestId, QqSplashAdapter.this.obvaDexAd, "rade", "错误信息：" + errMsg);
                }
            }, AdConfig.getInstance().splashFetchDelay);

            // Fetches without displaying; showSplash later calls showAd to draw the fetched ad.
            splashAd.fetchAdOnly();

        } catch (Throwable e) {
            e.printStackTrace();
            // getMessage may return null; loadFail then receives null, and the reports record the
            // text "null".
            String errMsg = e.getMessage();
            if (preloadListener != null) {
                preloadListener.loadFail(errMsg);
            }

            reportEvent(activity, "rade", obvaDexAd, dataBean, "10002", "" + errMsg, requestId, extraInfo);
            reportSdkEvent("广点通", requestId, obvaDexAd, "rade", "错误信息：" + errMsg);
        }
        // Sent after both the success path and the failure path once loading has been attempted.
        reportEvent(activity, "radac", obvaDexAd, dataBean, "", "", requestId, extraInfo);
        reportSdkEvent("广点通", requestId, obvaDexAd, "radac", "");
    }

    @Override
    public void showSplash() {
        AdLog.print("优量汇开屏广告 " + "preload showSplash");
        // Does nothing if loadSplash never built the ad or destroy ran. obvaDexAd's view must
        // already exist.
        if (null != splashAd) {
            splashAd.showAd(obvaDexAd.getView());
        }
    }

}
