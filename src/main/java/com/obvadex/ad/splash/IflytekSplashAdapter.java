/*
 * Runs one splash ad slot through the IFLYSplashAd SDK. The constructor picks this slot's config
 * from the list by index. load then initialises the SDK, registers a listener, sets request
 * parameters and starts the request. SDK callbacks drive the rest: the ad is shown in the caller's
 * container as soon as it loads, and exposure, click and dismissal are forwarded to the
 * SplashListener, with each event also reported through reportAdEvent and reportBi from
 * BaseSplashAd. SDK load failures go to the preload callback, and thrown errors go to the
 * SplashListener.
 */
package com.obvadex.ad.splash;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.config.AdConfig;
import com.shu.priory.IFLYAdSDK;
import com.shu.priory.IFLYSplashAd;
import com.shu.priory.config.AdError;
import com.shu.priory.listener.IFLYSplashListener;

import java.util.List;

public class IflytekSplashAdapter extends BaseSplashAd {

    private IFLYSplashAd splashAd;
    /**
     * Index of this slot in adList, passed back in every onError call so the caller can tell which
     * slot failed.
     */
    private int position = 0;
    private ObvaDexAdNative.SplashListener listener;
    private List<NewAdInfo.DataBean> adList;
    private Activity activity;
    public ObvaDexAD ad;
    private String requestId;
    private NewAdInfo.DataBean adInfo;
    private String appId;
    private String extraInfo;
    private String positionId;

    public IflytekSplashAdapter(Activity context, ObvaDexAD adBean, ObvaDexAdNative.SplashListener adListener, List<NewAdInfo.DataBean> adList, int position, String requestId) {
        this.listener = adListener;
        this.adList = adList;
        this.position = position;
        this.activity = context;
        this.ad = adBean;
        this.requestId = requestId;
        // position must be a valid index into adList and the entry must carry union info, or the
        // constructor throws before load can run.
        this.adInfo = adList.get(position);
        this.appId = adInfo.getUnionInfo().getAppId();
        this.extraInfo = adInfo.getExtra_info();
        this.positionId = adInfo.getUnionInfo().getPositionId();
    }

    @Override
    public void load(final DnPreloadAdCallBack preloadAdListener) {
        // The radac event goes to reportAdEvent first, while its reportBi counterpart is sent only
        // at the very end of load, after the request has started or failed.
        reportAdEvent(activity, "radac", ad, adInfo, "", "", requestId, extraInfo);
        try {
            if (ad.getView() != null) {
                // Clears whatever an earlier ad left in the shared container so the new splash is
                // drawn into an empty view.
                ad.getView().removeAllViews();
            }
            IFLYAdSDK.init(activity);
            splashAd = new IFLYSplashAd(activity, positionId, new IFLYSplashListener() {
                @Override
                public void onAdFailed(AdError adError) {
                    // These defaults cover a null AdError, so the failure is still reported, with
                    // code 0 and an empty description.
                    String errorDescription = "";
                    int errorCode = 0;
                    if (adError != null) {
                        errorCode = adError.getErrorCode();
                        errorDescription = adError.getErrorDescription();
                    }
                    AdLog.print(true, "科大讯飞开屏广告 adError: " + errorDescription);
                    if (preloadAdListener != null) {
                        // SDK load failures go as 10003 to the preload callback, not to the
                        // SplashListener; if the preload callback is null, the caller only sees
                        // the reports.
                        preloadAdListener.onError(position, 10003, errorDescription);
                    }
                    reportAdEvent(activity, "rade", ad, adInfo, errorCode + "", errorDescription + "", requestId, extraInfo);

                    reportBi("科大讯飞", requestId, ad, "rade", errorDescription);
                }

                @Override
                public void onAdLoaded() {
                    AdLog.print(true, "科大讯飞开屏广告 onAdLoaded onAdShow ");
                    // The ad is shown into the container as soon as it loads, with no separate
                    // show step, so notifyShow follows directly and load success and show are
                    // reported together as rads.
                    splashAd.showAd(ad.getView());

                    notifyExtendExtra("7",listener);
                    notifyShow(listener);
                    reportAdEvent(activity, "rads", ad, adInfo, "", "", requestId, extraInfo);
                    reportBi("科大讯飞", requestId, ad, "rads", "");
                }

                @Override
                public void onAdExposure() {
                    AdLog.print(true, "科大讯飞开屏广告 onAdExposure");
                    notifyPresent(listener);
                    reportAdEvent(activity, "exads", ad, adInfo, "", "", requestId, extraInfo);
                    reportBi("科大讯飞", requestId, ad, "exads", "");
                }

                @Override
                public void onAdClick() {
                    AdLog.print(true, "科大讯飞开屏广告 onAdClick");
                    notifyClicked(listener);
                    reportAdEvent(activity, "ckads", ad, adInfo, "", "", requestId, extraInfo);
                    reportBi("科大讯飞", requestId, ad, "ckads", "");
                }

                @Override
                public void onAdSkip() {
                    AdLog.print(true, "科大讯飞开屏广告 跳过按钮 onAdSkip");
                    // Both a skip and the countdown ending finish the splash through
                    // notifyDismissed, but only a skip is reported as an event.
                    notifyDismissed(listener);
                    reportAdEvent(activity, "adskip", ad, adInfo, "", "", requestId, extraInfo);
                    reportBi("科大讯飞", requestId, ad, "adskip", "");
                }

                @Override
                public void onAdTimeOver() {
                    AdLog.print(true, "科大讯飞开屏广告 倒计时结束 onAdTimeOver");
                    notifyDismissed(listener);
                }

                @Override
                public void onCancel() {
                    // The download cancel and confirm callbacks are only logged; nothing is
                    // reported or forwarded.
                    AdLog.print(true, "科大讯飞开屏广告 取消下载");
                }

                @Override
                public void onConfirm() {
                    AdLog.print(true, "科大讯飞开屏广告 开始下载");
                }

            });

            // These parameters are set after the listener is attached and before loadAd starts the
            // request; the oaid is read from AdConfig at this moment.
            splashAd.setParameter("oaid", AdConfig.getInstance().oaid);
            splashAd.setParameter("count_down", 5);
            splashAd.setParameter("debug_mode", true);
            splashAd.setParameter("download_alert", true);
            splashAd.loadAd();
        } catch (Throwable e) {
            // Any Throwable during setup or the load call is sent as 10002 to the SplashListener,
            // unlike SDK-reported failures, which use 10003 and the preload callback.
            e.printStackTrace();
            String message = e.getMessage();
            if (listener != null) {
                listener.onError(position, 10002, message);
            }
            reportAdEvent(activity, "rade", ad, adInfo, "10002", "" + message, requestId, extraInfo);
            reportBi("科大讯飞", requestId, ad, "rade", message);
        }
        reportBi("科大讯飞", requestId, ad, "radac", "");

    }

    /**
     * Nothing is freed here; splashAd stays referenced until the adapter itself is dropped.
     */
    @Override
    public void release() {
    }


}
