/*
 * Loads and shows one UnifiedBannerView banner for a single mediation entry, reporting each event
 * to both reportAdEvent and reportBi. loadAd initializes the SDK through AdSdkInitializer with the
 * entry's appId. It then builds the banner view with a listener that handles every later event,
 * sets refresh, and starts the load. On receipt, the view replaces the container's children and
 * callBack gets onSuccess(5). On no-ad, the view is destroyed and callBack receives only the first
 * error.
 */
package com.obvadex.ad.banner;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkInitializer;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Loads one GDT UnifiedBannerView for the entry at index in adList and places it into the ObvaDexAD
 * container once received.
 */
public class GdtBannerAd extends AdReporterBase {
    private Activity activity;
    private int index = 0;
    private List<NewAdInfo.DataBean> adList;
    public ObvaDexAD ad;
    private ObvaDexAdNative.ObvaDexBannerADListener listener;
    private UnifiedBannerView bannerView;
    /**
     * Set by the first no-ad error passed to callBack. Later errors are still logged and reported
     * but not passed on.
     */
    private boolean errorReported;
    private NewAdInfo.DataBean adInfo;
    private String extraInfo;
    private String requestId;
    private String appId;
    private String positionId;
    private boolean receivedAd;
    /**
     * Everything is read from adList.get(index) here, so index must be valid and the entry must
     * carry union info. The listener reuses these values for every report.
     */
    public GdtBannerAd(Activity activity, ObvaDexAD ad, ObvaDexAdNative.ObvaDexBannerADListener listener, List<NewAdInfo.DataBean> adList, int index, String requestId) {
        this.listener = listener;
        this.adList = adList;
        this.index = index;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;
        adInfo = adList.get(index);
        //获取广告的额外信息
        extraInfo = adInfo.getExtra_info();
        //获取appId
        appId = adInfo.getUnionInfo().getAppId();
        //获取广告位置，广告ID
        positionId = adInfo.getUnionInfo().getPositionId();

    }

    /**
     * Reports radac first, then initializes the SDK and builds and loads the banner in one try
     * block. Each later outcome arrives through the listener.
     */
    public void loadAd(DnPreloadAdCallBack callBack) {
        reportAdEvent(activity, "radac", ad, adInfo, "", "", requestId, extraInfo);
        try {
            AdSdkInitializer.init(activity, appId);
            // The listener methods read bannerView, which is assigned when this constructor
            // returns, before loadAD starts the request.
            bannerView = new UnifiedBannerView(activity, positionId, new UnifiedBannerADListener() {
                @Override
                public void onADClicked() {
                    AdLog.log(true, "优量汇Banner广告 onADClicked");
                    onAdClick(listener);
                    reportAdEvent(activity, "ckads", ad, adInfo, "", "", requestId, extraInfo);
                    reportBi("广点通", requestId, ad, "ckads", "");
                }

                @Override
                public void onADCloseOverlay() {
                    AdLog.log(true, "优量汇Banner广告 onADCloseOverlay: ");
                }

                @Override
                public void onADClosed() {
                    AdLog.log(true, "优量汇Banner广告 onADClosed");
                    // The view is destroyed before the listener hears about the close, and the
                    // close is then reported as adclose.
                    if (bannerView != null) {
                        bannerView.destroy();
                    }
                    onAdClose(listener);
                    reportAdEvent(activity, "adclose", ad, adInfo, "", "", requestId, extraInfo);
                    reportBi("广点通", requestId, ad, "adclose", "");
                }

                @Override
                public void onADExposure() {
                    AdLog.log(true, "优量汇Banner广告 onADExposure");
                    onAdExpose(listener);
                    reportAdEvent(activity, "exads", ad, adInfo, "", "", requestId, extraInfo);
                    reportBi("广点通", requestId, ad, "exads", "");
                }

                @Override
                public void onADLeftApplication() {
                    AdLog.log(true, "优量汇Banner广告 onADLeftApplication: ");
                }

                @Override
                public void onADOpenOverlay() {
                    AdLog.log(true, "优量汇Banner广告 onADOpenOverlay: ");
                }

                @Override
                public void onADReceive() {
                    AdLog.log(true, "优量汇Banner广告 onAdShow:" + System.currentTimeMillis());
                    AdLog.log(true, "优量汇Banner广告 onAdShow");
                    if (callBack != null) {
                        callBack.onSuccess(5);
                    }

                    // The container's old children are removed so it holds only this banner.
                    // Without a container view, the banner still goes to showView.
                    if (ad.getView() != null) {
                        ad.getView().removeAllViews();
                        ad.getView().addView(bannerView);
                    }

                    showView(bannerView, listener);
                    onAdShow(listener);
                    reportAdEvent(activity, "rads", ad, adInfo, "", "", requestId, extraInfo);
                    reportBi("广点通", requestId, ad, "rads", "");
                }

                @Override
                public void onNoAD(AdError adError) {
                    // If adError is null, an empty message and code 0 are reported.
                    String errorMsg = "";
                    int errorCode = 0;
                    if (adError != null) {
                        errorMsg = adError.getErrorMsg();
                        errorCode = adError.getErrorCode();
                    }
                    AdLog.log(true, "优量汇Banner广告  onNoAD: " + errorMsg);
                    // A failed banner is destroyed at once. The bannerView field keeps the
                    // reference, so destroyAd may call destroy on it again.
                    if (bannerView != null) {
                        bannerView.destroy();
                    }
                    if (!receivedAd) {
                        // For example, two onNoAD calls produce only one callBack.onError, while
                        // both are sent to the reports below.
                        if (!errorReported) {
                            errorReported = true;
                            if (callBack != null) {
                                callBack.onError(index, errorCode, errorMsg);
                            }
                        }
                    }
                    reportAdEvent(activity, "rade", ad, adInfo, errorCode + "", errorMsg + "", requestId, extraInfo);
                    reportBi("广点通", requestId, ad, "rade", "错误信息：" + errorMsg);
                }
            });
            bannerView.setRefresh(0);
            bannerView.loadAD();
        } catch (Throwable e) {
            // A throw from init, from view construction or from loadAD ends here with code 10002.
            // The error and its reports are sent only when callBack is present.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onError(index, 10002, e.getMessage());
                reportAdEvent(activity, "rade", ad, adInfo, "10002", e.getMessage() + "", requestId, extraInfo);
                reportBi("广点通", requestId, ad, "rade", "错误信息：" + e.getMessage());
            }
        }
        // The radac BI report comes last, after any synchronous failure has already been reported.
        reportBi("广点通", requestId, ad, "radac", "");
    }

    /**
     * Does nothing if loadAd never created the view.
     */
    public void destroyAd() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

}
