/*
 * Loads and shows one splash ad through the TTAdNative SDK for a single entry of a mediation list,
 * picked by index. The constructor copies the entry's app id, position id, extra info and download
 * flag into fields. show() clears the host container and initialises the SDK through
 * CsjSdkManager; only a successful init calls loadSplashAd, which requests the ad, attaches its
 * view and wires the interaction and download listeners. Failures go to the DnPreloadAdCallBack
 * with the entry's index, lifecycle events go to the SplashListener through the base-class notify
 * methods, and nearly every step is also sent through reportAdEvent and reportBi under the same
 * requestId.
 */
package com.obvadex.ad.splash;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppInfo2;
import com.obvadex.ad.util.CsjSdkManager;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.util.SessionIdProvider;
import com.obvadex.ad.config.AdConfig;

import java.util.List;

public class SplashAdLoader2 extends BaseSplashAd {

    /**
     * Position of this loader's entry in dataList, echoed back as the first argument of every
     * callback.onError call.
     */
    private int index = 0;
    private NewAdInfo.DataBean dataBean;
    public ObvaDexAD obvaDexAd;
    private ObvaDexAdNative.SplashListener listener;
    private String requestId;
    private Activity activity;
    private String appId;
    private String extraInfo;
    private List<NewAdInfo.DataBean> dataList;

    private String positionId;

    /**
     * Created afresh on every loadSplashAd call, replacing any earlier instance.
     */
    private TTAdNative adNative;

    /**
     * Only used to choose the boolean passed as the third argument of CsjSdkManager.init: zero
     * passes false, any other value passes true.
     */
    private int downloadTip;
    /**
     * Read and logged in show; nothing else uses it.
     */
    private String runningAppId;

    /**
     * dataList.get(index) throws IndexOutOfBoundsException when index is outside 0 to size minus
     * one, and a null getUnionInfo() throws NullPointerException; both escape the constructor
     * before anything is reported or sent to a callback.
     */
    public SplashAdLoader2(Activity activity,
                           ObvaDexAD obvaDexAd,
                           ObvaDexAdNative.SplashListener listener,
                           List<NewAdInfo.DataBean> dataList,
                           int index,
                           String requestId) {
        this.listener = listener;
        this.dataList = dataList;
        this.index = index;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        this.dataBean = dataList.get(index);
        this.appId = dataBean.getUnionInfo().getAppId();
        this.extraInfo = dataBean.getExtra_info();

        this.positionId = dataBean.getUnionInfo().getPositionId();
        this.downloadTip = dataBean.getDownload_tip();

    }

    /**
     * 加载穿山甲开屏广告
     */
    private void loadSplashAd(final DnPreloadAdCallBack callback) {

        // Must run only after the SDK has been initialised, which is why the initSuccesss handlers
        // in show are its only callers.
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        //调用loadSplashAd请求开屏广告
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onTimeout() {
                AdLog.log(true, "穿山甲开屏广告 : 广告请求超时");

                // The callback may be null; the failure is still logged and reported either way.
                if (callback != null) {
                    callback.onError(index, 10003, "广告请求超时!");
                }
                reportAdEvent(activity, "rade", obvaDexAd, dataBean, "10004", "广告请求超时!", requestId, extraInfo);
                reportBi("穿山甲", requestId, obvaDexAd, "rade", "广告请求超时!");
            }

            @Override
            public void onError(final int code, final String message) {
                AdLog.log(true, "穿山甲开屏广告 onError: code:" + code + " msg:" + message);
                if (callback != null) {
                    callback.onError(index, 10003, message);
                }
                reportAdEvent(activity, "rade", obvaDexAd, dataBean, code + "", message + "", requestId, extraInfo);
                reportBi("穿山甲", requestId, obvaDexAd, "rade", message);
            }

            @Override
            public void onSplashAdLoad(final TTSplashAd ad) {
                AdLog.log(true, "穿山甲开屏广告 onSplashAdLoad");
                // The load is reported before the null check, so a null ad is still recorded as
                // loaded, yet it attaches no view, sets no listeners, never calls notifyShow and
                // never reaches callback.onError.
                reportAdEvent(activity, "rads", obvaDexAd, dataBean, "", "", requestId, extraInfo);
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // When the host container is null, the splash view is created but attached
                // nowhere.
                if (obvaDexAd.getView() != null) {
                    obvaDexAd.getView().addView(view);
                }

                // If the host supplied its own skip view, the ad is told not to run the SDK's
                // countdown.
                if (obvaDexAd.getSkipView() != null) {
                    ad.setNotAllowSdkCountdown();
                }

                //设置广告互动监听回调
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLog.log(true, "穿山甲开屏广告 onAdClicked: " + type);
                        reportAdEvent(activity, "ckads", obvaDexAd, dataBean, "", "", requestId, extraInfo);
                        notifyClicked(listener);
                        reportBi("穿山甲", requestId, obvaDexAd, "ckads", "");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdLog.log(true, "穿山甲开屏广告  onPresent");
                        reportAdEvent(activity, "exads", obvaDexAd, dataBean, "", "", requestId, extraInfo);
                        notifyPresent(listener);
                        reportBi("穿山甲", requestId, obvaDexAd, "exads", "");
                        //记录曝光
                        SessionIdProvider.recordExposure(activity, obvaDexAd);
                    }

                    @Override
                    public void onAdSkip() {
                        AdLog.log(true, "穿山甲开屏广告 OnADDismissed skip");
                        // Skip and time-over both end in notifyDismissed, so the listener sees one
                        // dismissal either way; the two differ only in which events they report.
                        notifyDismissed(listener);
                        reportAdEvent(activity, "adskip", obvaDexAd, dataBean, "", "", requestId, extraInfo);
                        reportBi("穿山甲", requestId, obvaDexAd, "adskip", "");
                    }

                    @Override
                    public void onAdTimeOver() {
                        AdLog.log(true, "穿山甲开屏广告 OnADDismissed ");
                        notifyDismissed(listener);
                        reportBi("穿山甲", requestId, obvaDexAd, "adclose", "");
                    }
                });

                //设置下载监听
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        AdLog.log(true, "穿山甲开屏广告 绑定下载监听回调 ");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        AdLog.log(true, "穿山甲开屏广告 下载暂停回调 fileName: " + fileName + " appName:" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        AdLog.log(true, "穿山甲开屏广告 下载失败回调 fileName: " + fileName + " appName:" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        AdLog.log(true, "穿山甲开屏广告 下载完成回调 fileName: " + fileName + " appName:" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        AdLog.log(true, "穿山甲开屏广告 安装完成回调 fileName: " + fileName + " appName:" + appName);
                    }
                });
                // notifyShow fires as soon as the ad has loaded and its listeners are set, before
                // the SDK calls onAdShow; the actual exposure is signalled separately through
                // notifyPresent.
                notifyExtendExtra("3", listener);
                notifyShow(listener);
                AdLog.log(true, "穿山甲开屏广告 onAdShow:");
            }

        }, AdConfig.getInstance().timeOut);

    }

    public void show(final DnPreloadAdCallBack callback) {
        AdLog.log(true, "TT appid:" + appId);
        AdLog.log(true, "TT position:" + positionId);

        // The attempt is reported at the start of show, before any work that could fail.
        reportAdEvent(activity, "radac", obvaDexAd, dataBean, "", "", requestId, extraInfo);
        try {
            if (obvaDexAd.getView() != null) {
                // Clearing the container drops whatever an earlier ad left in it, so the new
                // splash view ends up as its only child.
                obvaDexAd.getView().removeAllViews();
            }

            runningAppId = AppInfo2.getRunningAppId();

            AdLog.log(true, "当前正在运行的Appid" + runningAppId);
            if (NetworkUtil.isMainThread(activity)) {
                AdLog.log(true, "当前app运行在主线程");
            } else {
                AdLog.log(true, "当前app没有运行在主线程");
            }
            // Both branches are identical apart from the third init argument; in each, the ad is
            // only loaded once init calls back with success.
            if (downloadTip == 0) {
                //初始化穿山甲广告
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功:" + System.currentTimeMillis());
                        loadSplashAd(callback);
                    }

                    @Override
                    public void initFail(String msg) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + msg);
                        if (callback != null) {
                            callback.onError(index, 10003, msg);
                        }
                        reportAdEvent(activity, "rade", obvaDexAd, dataBean, "10018", msg + "", requestId, extraInfo);
                        reportBi("穿山甲", requestId, obvaDexAd, "rade", msg);
                    }
                });
            } else {
                //初始化穿山甲广告
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadSplashAd(callback);
                    }

                    @Override
                    public void initFail(String msg) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + msg);
                        if (callback != null) {
                            callback.onError(index, 10003, msg);
                        }
                        reportAdEvent(activity, "rade", obvaDexAd, dataBean, "10018", msg + "", requestId, extraInfo);
                        reportBi("穿山甲", requestId, obvaDexAd, "rade", msg);
                    }
                });
            }


        } catch (Throwable e) {
            // Only exceptions thrown synchronously inside the try reach here; anything thrown
            // later inside the SDK callbacks is not caught. A null message is passed as is to
            // callback.onError but becomes the text "null" in reportAdEvent through concatenation.
            e.printStackTrace();
            String msg = e.getMessage();
            if (callback != null) {
                callback.onError(index, 10002, msg);
            }
            reportAdEvent(activity, "rade", obvaDexAd, dataBean, "10002", msg + "", requestId, extraInfo);
            reportBi("穿山甲", requestId, obvaDexAd, "rade", msg);
        }
        // Runs after both the normal path and the catch block, so every show call sends this
        // report exactly once, even when init later fails.
        reportBi("穿山甲", requestId, obvaDexAd, "radac", "");
    }
}
