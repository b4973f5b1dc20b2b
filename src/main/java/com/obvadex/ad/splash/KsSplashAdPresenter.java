/*
 * Loads one splash ad from the KsAdSDK library for the entry at index in the mediation list and
 * puts its view into the container returned by ad.getView(). The constructor reads the app id,
 * position id and extra info from that entry, and loadAd then initializes the SDK, builds a
 * KsScene and requests the ad. Each stage is recorded through the inherited reportAdEvent and
 * reportBi helpers. Load failures go back to the DnPreloadAdCallBack with the index, while show,
 * click, skip and dismiss events reach the SplashListener through the inherited notify helpers.
 * The container must be non-null by the time the ad loads, or the splash view is never attached.
 */
package com.obvadex.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

public class KsSplashAdPresenter extends BaseSplashAd {

    public ObvaDexAD ad;
    private Activity activity;
    /**
     * Position of this presenter's entry in dataList; every onError call passes it back so the
     * caller can tell which entry failed.
     */
    private int index = 0;
    private ObvaDexAdNative.SplashListener listener;
    private List<NewAdInfo.DataBean> dataList;
    private NewAdInfo.DataBean adInfo;
    /**
     * requestId goes to every reportAdEvent and reportBi call; extraInfo goes to every
     * reportAdEvent call.
     */
    private String requestId;
    private String appId, extraInfo;
    private long positionId;


    public KsSplashAdPresenter(Activity activity, ObvaDexAD ad, ObvaDexAdNative.SplashListener listener,
                               List<NewAdInfo.DataBean> dataList, int index, String requestId) {
        this.listener = listener;
        this.dataList = dataList;
        this.index = index;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;
        // dataList.get(index) throws IndexOutOfBoundsException for an index outside the list, so a
        // bad index fails here, before any load starts.
        adInfo = dataList.get(index);
        appId = adInfo.getUnionInfo().getAppId();
        extraInfo = adInfo.getExtra_info();
        // Long.parseLong throws NumberFormatException on a non-numeric position id; this runs in
        // the constructor, outside loadAd's try, so the exception reaches whoever constructs the
        // presenter.
        positionId = Long.parseLong(adInfo.getUnionInfo().getPositionId());
    }

    /**
     * Errors reported by the SDK reach callBack with code 10003, while anything thrown while
     * setting up or starting the request is caught below and reported with code 10002.
     */
    public void loadAd(final DnPreloadAdCallBack callBack) {
        reportAdEvent(activity, "radac", ad, adInfo, "", "", requestId, extraInfo);
        try {
            if (ad.getView() != null) {
                // Old children are cleared before the request so the container does not keep an
                // earlier ad while this one loads.
                ad.getView().removeAllViews();
            }
            //初始化sdk
            KsAdSDK.init(activity, new SdkConfig.Builder()
                    .appId(adInfo.getUnionInfo().getAppId())
                    .showNotification(true)
                    .debug(false)
                    .build());
            //构建请求场景
            final KsScene scene = new KsScene.Builder(positionId)
                    .needShowMiniWindow(false)
                    .build();
            //加载开屏广告
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

                @Override
                public void onError(int errCode, String errMsg) {
                    AdLog.log(true, "快手开屏广告  onError: " + "errMsg:" + errMsg + "errcode" + errCode);
                    if (callBack != null) {
                        // Code 10003 marks an error the SDK reported, as opposed to 10002 for an
                        // exception caught in this method.
                        callBack.onError(index, 10003, errMsg);
                    }
                    reportAdEvent(activity, "rade", ad, adInfo, errCode + "", errMsg + "", requestId, extraInfo);
                    reportBi("快手", requestId, ad, "rade", errMsg);
                }

                @Override
                public void onRequestResult(int i) {
                    // The fill count is only logged; it decides nothing.
                    AdLog.log(true, "快手开屏广告 填充的个数:" + i);
                }

                @Override
                public void onSplashScreenAdLoad(final KsSplashScreenAd ksSplashScreenAd) {
                    // getView builds the splash view and binds the interaction listener, so every
                    // display event below arrives through this object.
                    View splashView = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            AdLog.log(true, "快手开屏广告 onAdClicked");
                            notifyClicked(listener);
                            reportAdEvent(activity, "ckads", ad, adInfo, "", "", requestId, extraInfo);
                            reportBi("快手", requestId, ad, "ckads", "");
                        }

                        @Override
                        public void onAdShowEnd() {
                            AdLog.log(true, "快手开屏广告 onADDismissed");
                            // A normal end sends the BI record "adclose" but makes no
                            // reportAdEvent call, unlike onSkippedAd, which adds "adskip".
                            notifyDismissed(listener);
                            reportBi("快手", requestId, ad, "adclose", "");
                        }

                        @Override
                        public void onAdShowError(int errCode, String errMsg) {
                            AdLog.log(true, "快手开屏广告 展示失败 " + "errMsg:" + errMsg + "errcode" + errCode);
                            // Show failures go to the SplashListener as a no-ad notice, not to
                            // callBack, so the preload caller is not told through onError.
                            notifyNoAd(listener, errMsg);
                            reportAdEvent(activity, "rade", ad, adInfo, errCode + "", errMsg + "", requestId, extraInfo);
                            reportBi("快手", requestId, ad, "rade", errMsg);
                        }

                        @Override
                        public void onAdShowStart() {
                            AdLog.log(true, "快手开屏广告 onAdShow: ");
                            AdLog.log(true, "快手开屏广告 onADExposure: ");
                            AdLog.log(true, "快手开屏广告 onAdShow 时间:" + System.currentTimeMillis());
                            // At show start, notifyShow and notifyPresent both fire, reportAdEvent
                            // is called for both "rads" and "exads", and reportBi records the pair
                            // once as "rads_exads".
                            notifyExtendExtra("16", listener);
                            notifyShow(listener);
                            notifyPresent(listener);
                            reportAdEvent(activity, "rads", ad, adInfo, "", "", requestId, extraInfo);
                            reportAdEvent(activity, "exads", ad, adInfo, "", "", requestId, extraInfo);
                            reportBi("快手", requestId, ad, "rads_exads", "");
                        }

                        // The three download-dialog handlers below only log.
                        public void onDownloadTipsDialogCancel() {
                            AdLog.log(true, "快手开屏广告 取消下载合规弹窗");
                        }

                        public void onDownloadTipsDialogDismiss() {
                            AdLog.log(true, "快手开屏广告 关闭下载合规弹窗");
                        }

                        public void onDownloadTipsDialogShow() {
                            AdLog.log(true, "快手开屏广告 显示下载合规弹窗");
                        }

                        @Override
                        public void onSkippedAd() {
                            AdLog.log(true, "快手开屏广告 onADDismissed");
                            notifyDismissed(listener);
                            // A skip is recorded as "adskip" through reportAdEvent, but reportBi
                            // uses the same "adclose" as a normal end.
                            reportAdEvent(activity, "adskip", ad, adInfo, "", "", requestId, extraInfo);
                            reportBi("快手", requestId, ad, "adclose", "");
                        }
                    });
                    // MATCH_PARENT in both directions, so the splash fills the container.
                    splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // The container is cleared again because children may have been added between
                    // the request and the load.
                    if (ad.getView() != null) {
                        ad.getView().removeAllViews();
                        // If ad.getView() is null here, the splash view is built but never shown
                        // and no error is reported.
                        ad.getView().addView(splashView);
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // getMessage() may be null; msg + "" then passes the text "null" to reportAdEvent,
            // while reportBi receives the raw null.
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(index, 10002, msg);
            }
            reportAdEvent(activity, "rade", ad, adInfo, "10002", msg + "", requestId, extraInfo);
            reportBi("快手", requestId, ad, "rade", msg);
        }
        // This runs after the try whether or not it threw, as soon as loadSplashScreenAd returns;
        // it does not wait for the load callbacks.
        reportBi("快手", requestId, ad, "radac", "");
    }

    @Override
    public void dispose() {

    }

}
