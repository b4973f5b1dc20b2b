/*
 * Runs one entry of a mediation ad list as a splash ad through the SplashAD SDK and renders it
 * into the container view held by obvaDexAd. The constructor reads the app and position ids from
 * the chosen entry. loadSplash then initializes the SDK, builds the ad and starts fetch-and-show.
 * The SDK listener forwards lifecycle events to the SplashListener and to the reportAdEvent and
 * reportBi calls inherited from BaseSplashAd. The preload callback is called only on failure, with
 * the entry's index.
 */
package com.obvadex.ad.splash;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkInitializer;
import com.obvadex.ad.config.AdConfig;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtSplashAd extends BaseSplashAd {
    private List<NewAdInfo.DataBean> adList;
    private int index = 0;
    private Activity activity;
    public ObvaDexAD obvaDexAd;
    private String requestId;
    private ObvaDexAdNative.SplashListener listener;

    private String appId;
    private String positionId;

    private String extraInfo;

    private NewAdInfo.DataBean currentAd;
    /**
     * Holds the last countdown value from onADTick. It starts at 100, so a dismissal that arrives
     * before any tick does not count as a skip.
     */
    private long remainingMillis = 100;
    private boolean loaded = false;

    public GdtSplashAd(final Activity activity, final ObvaDexAD obvaDexAd, final ObvaDexAdNative.SplashListener listener,
                       List<NewAdInfo.DataBean> adList, int index, final String requestId) {
        this.listener = listener;
        this.adList = adList;
        this.index = index;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;

        // Throws if index is outside adList, and getUnionInfo() must be non-null for the three
        // lookups below.
        currentAd = adList.get(index);
        appId = currentAd.getUnionInfo().getAppId();
        extraInfo = currentAd.getExtra_info();
        positionId = currentAd.getUnionInfo().getPositionId();
    }

    private SplashAD splashAd;

    public void loadSplash(final DnPreloadAdCallBack callBack) {
        // The request event goes to reportAdEvent first, but its reportBi counterpart runs only at
        // the very end, after any failure report from the catch block.
        reportAdEvent(activity, "radac", obvaDexAd, currentAd, "", "", requestId, extraInfo);

        try {
            // Empties the container so the new ad is not stacked on views left from an earlier
            // one.
            if (obvaDexAd.getView() != null) {
                obvaDexAd.getView().removeAllViews();
            }

            // The SDK is initialized with this entry's appId before the SplashAD is constructed.
            AdSdkInitializer.init(activity, appId);
            splashAd = new SplashAD(activity, positionId, new SplashADListener() {

                @Override
                public void onNoAD(AdError error) {
                    // Appending an empty string turns a null message into the text null instead of
                    // passing null on.
                    String errMsg = error.getErrorMsg() + "";
                    AdLog.log(true, "优量汇开屏广告 onNoAD:" + " " +
                            "errMsg:" + errMsg + "errcode" + error.getErrorCode());
                    if (callBack != null) {
                        // 10003 marks a no-ad answer from the SDK; the thrown-exception path below
                        // uses 10002.
                        callBack.onError(index, 10003, errMsg);
                    }
                    reportAdEvent(activity, "rade", obvaDexAd, currentAd, error.getErrorCode() + "", errMsg + "", requestId, extraInfo);
                    reportBi("广点通", requestId, obvaDexAd, "rade", errMsg);
                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                    AdLog.log(true, "广点通开屏广告 onADLoaded: " + expireTimestamp);

                    reportAdEvent(activity, "rads", obvaDexAd, currentAd, "", "", requestId, extraInfo);
                    reportBi("广点通", requestId, obvaDexAd, "rads", "");
                }

                @Override
                public void onADPresent() {
                    AdLog.log(true, "广点通开屏广告 onShow");

                    // Here the listener's show notification fires on present, while its present
                    // notification is sent from onADExposure.
                    notifyExtendExtra("5", listener);

                    notifyShow(listener);
                }

                @Override
                public void onADClicked() {
                    AdLog.log(true, "广点通开屏广告 onClicked");

                    notifyClicked(listener);
                    reportAdEvent(activity, "ckads", obvaDexAd, currentAd, "", "", requestId, extraInfo);
                    reportBi("广点通", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onADExposure() {
                    AdLog.log(true, "广点通开屏广告 onADExposure");

                    notifyPresent(listener);

                    reportAdEvent(activity, "exads", obvaDexAd, currentAd, "", "", requestId, extraInfo);
                    reportBi("广点通", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    AdLog.log(true, "广点通开屏广告 onADTick: " + millisUntilFinished);
                    // Kept for onADDismissed: a last tick of 3200 followed by dismissal reports
                    // adskip, while a last tick of 800 does not.
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onADDismissed() {
                    AdLog.log(true, "广点通开屏广告 onADDismissed");

                    notifyDismissed(listener);

                    // Closed with more than a second left: treat as skipped
                    if (remainingMillis > 1000) {
                        reportAdEvent(activity, "adskip", obvaDexAd, currentAd, "", "", requestId, extraInfo);
                        reportBi("广点通", requestId, obvaDexAd, "adskip", "");

                    }
                }
            }, AdConfig.getInstance().gdtFetchDelay);
            // Fetching and displaying happen in this one call, whereas the Sigmob adapter loads
            // first and shows later.
            splashAd.fetchAndShowIn(obvaDexAd.getView());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String msg = throwable.getMessage();
            if (callBack != null) {
                callBack.onError(index, 10002, msg);
            }
            reportAdEvent(activity, "rade", obvaDexAd, currentAd, "10002", "" + msg, requestId, extraInfo);
            reportBi("广点通", requestId, obvaDexAd, "rade", msg);
        }
        reportBi("广点通", requestId, obvaDexAd, "radac", "");
    }

    @Override
    public void release() {

    }
}
