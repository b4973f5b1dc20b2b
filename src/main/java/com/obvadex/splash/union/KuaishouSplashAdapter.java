/*
 * Connects the KsAdSDK splash ad to the mediation layer's splash contract. loadSplash stores the
 * request and the listener, initialises the SDK with the union app id and requests an ad for the
 * numeric position id. When the ad arrives, its view is built at once, sized to fill its parent
 * and kept in splashView before the preload listener hears loadSuccess. showSplash later swaps
 * that view into the ObvaDexAD container and sends the shown notification, while interaction
 * callbacks from the view become notify* calls and reportEvent/reportSdkEvent events. loadSplash
 * must run before showSplash, which reads listenerType, obvaDexAd and splashView.
 */
package com.obvadex.splash.union;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashPreloadListener;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;

public class KuaishouSplashAdapter extends BaseSplashAd implements DnUnionSplashAdListener {
    /**
     * listenerType is kept in a field so that showSplash, which runs outside loadSplash, can
     * choose which listener to notify; splashView holds the built ad view between load and show.
     */
    private ObvaDexAdNative.SplashADListener splashAdListener;
    private ObvaDexAdNative.SplashListener splashListener;
    private String listenerType;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adInfo;
    private String requestId;
    private String extraInfo;
    private Activity activity;
    private String appId;
    private String positionId;
    private View splashView;

    @Override
    public void loadSplash(final Activity activity,
                           NewAdInfo.DataBean adInfo, ObvaDexAD obvadexAd, Object adListener, String requestId, String listenerType, final DnUnionSplashPreloadListener preloadListener) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.obvaDexAd = obvadexAd;
        this.listenerType = listenerType;
        // listener type "1" means the callback object is a SplashListener
        if (listenerType.equals("1")) {
            splashListener = (ObvaDexAdNative.SplashListener) adListener;
        } else {
            splashAdListener = (ObvaDexAdNative.SplashADListener) adListener;
        }
        this.requestId = requestId;
        extraInfo = adInfo.getExtra_info();
        appId = adInfo.getUnionInfo().getAppId();
        positionId = adInfo.getUnionInfo().getPositionId();
        AdLog.log(true, "快手开屏广告 loadSplash");

        try {
            // The SDK is initialised on every load with the app id from this request's union info.
            KsAdSDK.init(this.activity, new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true) // 是否展示下载通知栏
                    .debug(false) // true 会输出一些log
                    .build());

            // positionId must parse as a long; for example "abc" throws NumberFormatException,
            // which the catch turns into loadFail and a rade event with code 10002.
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId)).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene,
                    new KsLoadManager.SplashScreenAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            // A failed request reaches the preload listener as loadFail with the
                            // SDK message only; the code i goes only into the reportEvent call.
                            AdLog.log(true, "快手开屏广告 preload  onError: " + "errMsg:" + s + "errcode" + i);
                            if (preloadListener != null) {
                                preloadListener.loadFail(s);
                            }
                            // The adInfo and requestId parameters are not final, so the callbacks
                            // read the fields assigned above. Those fields must be set before the
                            // load starts.
                            reportEvent(activity, "rade", obvaDexAd, KuaishouSplashAdapter.this.adInfo, "" + i, "" + s, KuaishouSplashAdapter.this.requestId, extraInfo);
                            reportSdkEvent("快手", KuaishouSplashAdapter.this.requestId, obvaDexAd, "rade", "错误信息：" + s);
                        }

                        @Override
                        public void onRequestResult(int i) {
                            // This callback only logs; success and failure are handled in
                            // onSplashScreenAdLoad and onError.
                            AdLog.log(true, "快手开屏广告 onRequestResult" + ":" + i);
                        }

                        @Override
                        public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                            // On success, rads goes only to reportEvent; no reportSdkEvent is sent
                            // for the load itself.
                            reportEvent(activity, "rads", obvaDexAd, KuaishouSplashAdapter.this.adInfo, "", "", KuaishouSplashAdapter.this.requestId, extraInfo);
                            // splashView stays null until this point, so loadSuccess is sent only
                            // below, once it is set: showSplash may run from loadSuccess.
                            splashView = ksSplashScreenAd.getView(KuaishouSplashAdapter.this.activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {


                                @Override
                                public void onAdClicked() {
                                    AdLog.log(true, "快手开屏广告 preload onAdClicked");
                                    if (listenerType.equals("1")) {
                                        notifyClicked(splashListener);
                                    } else {
                                        notifyClicked(splashAdListener);
                                    }
                                    reportEvent(activity, "ckads", obvaDexAd, KuaishouSplashAdapter.this.adInfo, "", "", KuaishouSplashAdapter.this.requestId, extraInfo);
                                    reportSdkEvent("快手", KuaishouSplashAdapter.this.requestId, obvaDexAd, "ckads", "");
                                }

                                @Override
                                public void onAdShowStart() {
                                    AdLog.log(true, "快手开屏广告 preload " + "onADExposure");
                                    if (listenerType.equals("1")) {
                                        notifyExposed(splashListener);
                                    } else {
                                        notifyExposed(splashAdListener);
                                    }
                                    reportEvent(activity, "exads", obvaDexAd, KuaishouSplashAdapter.this.adInfo, "", "", KuaishouSplashAdapter.this.requestId, extraInfo);
                                    reportSdkEvent("快手", KuaishouSplashAdapter.this.requestId, obvaDexAd, "rads_exads", "");
                                }

                                @Override
                                public void onAdShowEnd() {
                                    AdLog.log(true, "快手开屏广告 preload " + "onADDismissed");
                                    if (listenerType.equals("1")) {
                                        notifyDismissed(splashListener);
                                    } else {
                                        notifyDismissed(splashAdListener);
                                    }
                                    reportSdkEvent("快手", KuaishouSplashAdapter.this.requestId, obvaDexAd, "adclose", "");
                                }

                                @Override
                                public void onAdShowError(int i, String s) {
                                    AdLog.log(true, "快手开屏广告 preload  onError: " + "errMsg:" + s + "errcode" + i);
                                    if (listenerType.equals("1")) {
                                        notifyTimeout(splashListener, s);
                                    } else {
                                        notifyTimeout(splashAdListener, s);
                                    }
                                    reportEvent(activity, "rade", obvaDexAd, KuaishouSplashAdapter.this.adInfo, "" + i, "" + s, KuaishouSplashAdapter.this.requestId, extraInfo);
                                    reportSdkEvent("快手", KuaishouSplashAdapter.this.requestId, obvaDexAd, "rade", "错误信息：" + s);
                                }

                                @Override
                                public void onSkippedAd() {
                                    AdLog.log(true, "快手开屏广告 preload " + "onADDismissed");
                                    if (listenerType.equals("1")) {
                                        notifyDismissed(splashListener);
                                    } else {
                                        notifyDismissed(splashAdListener);
                                    }
                                    reportEvent(activity, "adskip", obvaDexAd, KuaishouSplashAdapter.this.adInfo, "", "", KuaishouSplashAdapter.this.requestId, extraInfo);
                                    reportSdkEvent("快手", KuaishouSplashAdapter.this.requestId, obvaDexAd, "adskip", "");
                                }

                                // The download-dialog callbacks only log.
                                public void onDownloadTipsDialogShow() {
                                    AdLog.log(true, "快手开屏广告 " + "显示下载合规弹窗");
                                }

                                public void onDownloadTipsDialogDismiss() {
                                    AdLog.log(true, "快手开屏广告 " + "关闭下载合规弹窗");
                                }

                                public void onDownloadTipsDialogCancel() {
                                    AdLog.log(true, "快手开屏广告 " + "取消下载合规弹窗");
                                }
                            });
                            // MATCH_PARENT makes the view fill the ObvaDexAD container it is added
                            // to later.
                            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            if (preloadListener != null) {
                                preloadListener.loadSuccess(16);
                            }

                        }
                    });
        } catch (Throwable t) {
            // This catch covers failures thrown synchronously by init, parseLong or the load call;
            // load errors that the SDK reports arrive in onError instead.
            t.printStackTrace();
            String msg = t.getMessage();
            if (preloadListener != null) {
                preloadListener.loadFail(msg);
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "10002", "" + msg, requestId, extraInfo);
            reportSdkEvent("快手", requestId, obvaDexAd, "rade", "错误信息：" + msg);
        }

        // radac is reported on every call once loadSplash reaches its end, after any rade sent
        // from the catch.
        reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", requestId, extraInfo);
        reportSdkEvent("快手", requestId, obvaDexAd, "radac", "");
    }

    @Override
    public void showSplash() {
        AdLog.log(true, "快手开屏广告 preload "+ "showSplash ");
        // Clearing the container first leaves only this ad's view in it; splashView must already
        // have been set by onSplashScreenAdLoad, which the preload listener's loadSuccess(16)
        // signals.
        obvaDexAd.getView().removeAllViews();
        obvaDexAd.getView().addView(splashView);
        // extendExtra("16") is sent before the shown notification; the null check guards only that
        // call, and notifyShown receives the field as it is.
        if (listenerType.equals("1")) {
            if (splashListener != null) {
                splashListener.extendExtra("16");
            }
            notifyShown(splashListener);
        } else {
            if (splashAdListener != null) {
                splashAdListener.extendExtra("16");
            }
            notifyShown(splashAdListener);
        }
    }

    @Override
    public void destroy() {

    }

}
