/*
 * Wraps one banner placement from a mediation data list around the JD ad SDK. The constructor
 * picks the entry at the given position and keeps its ids. preload() sets up the SDK, sizes and
 * builds a BannerAd, and starts loading. The SDK's listener callbacks then report each stage
 * through the inherited reporting helpers and forward results either to the preload callback or to
 * the banner listener. The exposed and errorReported flags are shared across those callbacks so
 * that a failure reaches the preload callback at most once and never after exposure; destroy()
 * releases the SDK ad.
 */
package com.obvadex.ad.banner;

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
import com.jd.ad.sdk.imp.banner.BannerAd;
import com.jd.ad.sdk.widget.JadCustomController;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.util.List;

public class JdBannerAd extends AdReporterBase {
    private String appId;
    private String positionId;
    private String requestId;                                 //广告请求ID
    private ObvaDexAdNative.ObvaDexBannerADListener listener;
    private BannerAd bannerAd;
    /**
     * 广告位位置
     */
    private int position = 0;
    private boolean exposed;                                  //true是曝光
    private boolean errorReported;
    private List<NewAdInfo.DataBean> dataList;                //广告数据集合
    private Activity activity;
    public ObvaDexAD ad;
    private NewAdInfo.DataBean adInfo;
    private String extraInfo;

    public JdBannerAd(Activity activity, ObvaDexAD ad, ObvaDexAdNative.ObvaDexBannerADListener listener, List<NewAdInfo.DataBean> list, int position, String requestId) {
        this.listener = listener;
        this.dataList = list;
        this.position = position;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;
        // Throws if position is outside the list, and the ids below are read once here, so later
        // changes to the list entry are not seen by this instance.
        adInfo = list.get(position);
        extraInfo = adInfo.getExtra_info();
        positionId = adInfo.getUnionInfo().getPositionId();
        appId = adInfo.getUnionInfo().getAppId();


    }

    public void preload(DnPreloadAdCallBack callBack) {
        // Sent before SDK setup, so this event is recorded even when initialization throws and the
        // catch block reports a failure.
        reportEvent(activity, "radac", ad, adInfo, "", "", requestId, extraInfo);
        try {
            //初始化sdk
            JadYunSdk.init(activity.getApplication(), new JadYunSdkConfig.Builder()
                    .setAppId(appId)
                    .setEnableLog(true)
                    .build());
            // A custom controller is installed only when an OAID is configured; with an empty or
            // null value, no controller is set here.
            if (!TextUtils.isEmpty(AdConfig.getInstance().oaid)) {
                JadYunSdk.setCustomController(new JadCustomController() {
                    @Override
                    public String getOaid() {
                        return AdConfig.getInstance().oaid;
                    }
                });
            }
            // The float sizes are truncated by the casts, so a width of 600.7 becomes 600.
            int widthPixels = (int) ad.getExpressViewWidth();
            int heightPixels = (int) ad.getExpressViewHeight();
            // 未指定高度时按配置的宽高比计算
            if (heightPixels == 0) {
                // For example, a width of 600 with a heightRatio of 0.15 gives a height of 90
                // pixels.
                heightPixels = (int) (widthPixels * AdConfig.getInstance().heightRatio);
            }

            JadPlacementParams placementParams = new JadPlacementParams.Builder()
                    .setPlacementId(positionId)
                    .setSize(widthPixels, heightPixels)
                    .setSupportDeepLink(true)
                    .setCloseHide(false)
                    .build();

            // The field is assigned before loadAd() runs, which matters because onAdRenderSuccess
            // calls bannerAd.showAd and only fires after loading starts.
            bannerAd = new BannerAd(activity, placementParams, new JadListener() {
                @Override
                public void onAdLoadSuccess() {
                    AdLog.log(true, "京东Banner广告 onAdLoadSuccess");
                    if (callBack != null) {
                        callBack.onSuccess(15);
                    }
                    reportEvent(activity, "rads", ad, adInfo, "", "", requestId, extraInfo);
                    reportUnionEvent("京东", requestId, ad, "rads", "");
                }


                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg) {
                    AdLog.log(true, "京东Banner广告 onAdLoadFailed:" + errorMsg);
                    //在曝光之前表示超时或错误才callback
                    if (exposed || errorReported) {
                        //曝光过不回调了
                    } else {
                        errorReported = true;
                        if (callBack != null) {
                            callBack.onError(position, errorCode, errorMsg);
                        }

                    }
                    reportEvent(activity, "rade", ad, adInfo, errorCode + "", errorMsg + "", requestId, extraInfo);
                    reportUnionEvent("京东", requestId, ad, "rade", errorMsg + "");
                }


                @Override
                public void onAdExposure() {
                    AdLog.log(true, "京东Banner广告 onAdExposure");
                    exposed = true;
                    reportEvent(activity, "exads", ad, adInfo, "", "", requestId, extraInfo);
                    notifyAdExposed(listener);
                    reportUnionEvent("京东", requestId, ad, "exads", "");
                }

                @Override
                public void onAdDismissed() {
                    AdLog.log(true, "京东Banner广告 onAdDismissed");
                    notifyAdClosed(listener);
                    reportEvent(activity, "adclose", ad, adInfo, "", "", requestId, extraInfo);
                    reportUnionEvent("京东", requestId, ad, "adclose", "");
                }

                @Override
                public void onAdClicked() {
                    AdLog.log(true, "京东Banner广告 onAdClicked");
                    notifyAdClicked(listener);
                    // A click also counts as exposure, so a later load failure is not forwarded to
                    // the preload callback.
                    exposed = true;
                    reportEvent(activity, "ckads", ad, adInfo, "", "", requestId, extraInfo);
                    reportUnionEvent("京东", requestId, ad, "ckads", "");
                }

                @Override
                public void onAdRenderFailed(int errorCode, String errorMsg) {
                    AdLog.log(true, "京东Banner广告渲染失败:" + errorMsg);
                    // Render failures go to the banner listener rather than the preload callback
                    // and ignore the exposed and errorReported flags.
                    notifyAdFailed(errorMsg, listener);
                    reportEvent(activity, "rade", ad, adInfo, errorCode + "", errorMsg + "", requestId, extraInfo);
                    reportUnionEvent("京东", requestId, ad, "rade", errorMsg + "");
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    AdLog.log(true, "京东Banner广告 onAdShow:" + System.currentTimeMillis());
                    // 清空容器后再展示广告
                    if (ad.getView() != null) {
                        ad.getView().removeAllViews();
                    }
                    bannerAd.showAd(ad.getView());
                    notifyAdLoaded(view, listener);
                    notifyAdShown(listener);
                }
            });
            bannerAd.loadAd();
        } catch (Throwable e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onError(position, 10002, e.getMessage());
            }
            reportEvent(activity, "rade", ad, adInfo, "10002", e.getMessage() + "", requestId, extraInfo);
            reportUnionEvent("京东", requestId, ad, "rade", e.getMessage() + "");
        }
        // Reached after both the normal path and the catch block, usually before any asynchronous
        // load callback has arrived.
        reportUnionEvent("广点通", requestId, ad, "radac", "");
    }


    /**
     * Does nothing when bannerAd was never created, either because preload was not called or
     * because it threw before the ad was constructed.
     */
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
