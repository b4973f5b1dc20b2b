/*
 * Loads a splash ad through the ByteDance open ad SDK and later shows it inside the ObvaDexAD
 * container. loadSplash stores the request context and the caller's listener, then initialises the
 * SDK through CsjSdkManager. Only after initialisation succeeds does requestSplashAd load the ad,
 * keeping the TTSplashAd and reporting the outcome to the DnUnionSplashPreloadListener. showSplash
 * must come after a successful load; it attaches the splash view and forwards clicks, exposure and
 * dismissal to whichever listener type was chosen. Each stage also sends a report through
 * reportEvent and reportSdkEvent under a short event code.
 */
package com.obvadex.splash.union;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashPreloadListener;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppInfo2;
import com.obvadex.ad.util.CsjSdkManager;

/**
 * 穿山甲开机广告
 */
public class UnionSplashAd extends BaseSplashAd implements DnUnionSplashAdListener {

    /**
     * Set only in onSplashAdLoad and cleared by destroy; showSplash does nothing while it is null.
     */
    private TTSplashAd mSplashAd;
    private Activity mActivity;
    private NewAdInfo.DataBean mAdData;
    public int retryCount=0;
    private TTAdNative mAdNative;
    private ObvaDexAD mObvaDexAd;
    /**
     * Only one of mAdListener and mSplashListener is filled per loadSplash. mTTWhichListener picks
     * it: "1" selects SplashListener, and any other value selects SplashADListener. Every
     * notification below checks the same string.
     */
    private ObvaDexAdNative.SplashADListener mAdListener;
    private String mRequestId;
    private ObvaDexAdNative.SplashListener mSplashListener;
    private String mTTWhichListener;
    /**
     * appId is passed to SDK initialisation, and positionId becomes the AdSlot code id.
     */
    private String appId, positionId;
    /**
     * Read from AppInfo2 and only logged.
     */
    private String runningAppId;

    @Override
    public void destroy() {
        // Dropping both references makes a later showSplash a no-op until loadSplash runs again. A
        // view already added to the container is not removed here.
        if (mAdNative != null) {
            mAdNative = null;
        }
        if (mSplashAd != null) {
            mSplashAd = null;
        }
    }

    private String extraInfo;

    @Override
    public void loadSplash(Activity activity, NewAdInfo.DataBean adData,
                           ObvaDexAD obvaDexAd, Object listener, String requestId,
                           String listenerType, DnUnionSplashPreloadListener preloadListener) {
        // listenerType must be non-null, because equals is called on it. The cast throws if the
        // listener does not match the chosen type. Both steps sit outside the try, so such errors
        // reach the caller without any report.
        mTTWhichListener = listenerType;
        if (mTTWhichListener.equals("1")) {
            mSplashListener = (ObvaDexAdNative.SplashListener) listener;
        } else {
            mAdListener = (ObvaDexAdNative.SplashADListener) listener;
        }
        mAdData = adData;
        mActivity = activity;
        mObvaDexAd = obvaDexAd;
        mRequestId = requestId;
        // mAdData and its union info must be non-null. These reads are also outside the try block.
        extraInfo = mAdData.getExtra_info();
        appId = mAdData.getUnionInfo().getAppId();
        positionId = mAdData.getUnionInfo().getPositionId();

        AdLog.log(true, "穿山甲开屏广告 Preload loadSplash:" +System.currentTimeMillis());
        runningAppId = AppInfo2.getRunningAppId();
        AdLog.log(true, "当前App正在使用穿山甲的的runningAppId:" + runningAppId);

        AdLog.log(true, "当前App正在使用穿山甲的的appID:" + runningAppId);
        AdLog.log(true, "当前App正在使用穿山甲的的positionId:" + positionId);
        try {
            // Both branches call init with the same arguments and callbacks; only the success log
            // differs, with the first adding a timestamp.
            if (mAdData.getDownload_tip() == 0) {
                CsjSdkManager.init(mActivity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true,"穿山甲初始化成功:" +System.currentTimeMillis());
                        // The ad request is started only from the init success callback, because
                        // requestSplashAd needs the ad manager that init sets up.
                        requestSplashAd(preloadListener);
                    }

                    @Override
                    public void initFail(String error) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + error);
                        if (preloadListener != null) {
                            preloadListener.loadFail(error);
                        }
                        // An init failure is reported as "rade" with code "10018" and the SDK's
                        // error text as the message.
                        reportEvent(mActivity,"rade", mObvaDexAd, mAdData, "10018",
                                "" + error, mRequestId, extraInfo);

                        reportSdkEvent("穿山甲",mRequestId, mObvaDexAd, "rade", error);
                    }
                });
            } else {
                CsjSdkManager.init(mActivity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        requestSplashAd(preloadListener);
                    }

                    @Override
                    public void initFail(String error) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + error);
                        if (preloadListener != null) {
                            preloadListener.loadFail(error);
                        }
                        reportEvent(mActivity,"rade", mObvaDexAd, mAdData, "10018"
                                , "" + error, mRequestId, extraInfo);

                        reportSdkEvent("穿山甲",mRequestId, mObvaDexAd, "rade", error);
                    }
                });
            }
        } catch (Exception e) {
            // An exception thrown while starting init is reported as "rade" with code "10002". The
            // preload listener gets the exception message, which may be null.
            e.printStackTrace();
            String message = e.getMessage();
            if (preloadListener != null) {
                preloadListener.loadFail(message);
            }
            reportEvent(mActivity,"rade", mObvaDexAd, mAdData,
                    "10002", "" + message, mRequestId, extraInfo);

            reportSdkEvent("穿山甲",mRequestId, mObvaDexAd, "rade", message);
        }

        // The "radac" request event is sent on every way out of loadSplash, including after the
        // catch, whatever the init outcome.
        reportEvent(mActivity,"radac", mObvaDexAd, mAdData, "", "", mRequestId, extraInfo);
        reportSdkEvent("穿山甲",mRequestId, mObvaDexAd, "radac", "");
    }

    private void requestSplashAd(DnUnionSplashPreloadListener preloadListener) {
        // A new TTAdNative, bound to the stored activity, is created for each request and kept so
        // destroy can release it.
        mAdNative = CsjSdkManager.getAdManager().createAdNative(mActivity);
        // Asks for a 1080x1920 image, a portrait full-screen size, with deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The final argument is the load timeout taken from AdConfig. When it expires, the SDK
        // calls onTimeout instead of onError.
        mAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String error) {
                AdLog.log(true, "穿山甲开屏广告 Preload Splash onError: code:" + code+ " msg:"+error);
                if (preloadListener != null) {
                    preloadListener.loadFail(error);
                }
                // The SDK's numeric error code is turned into the string report code, so load
                // errors keep the SDK's own code rather than a local one.
                reportEvent(mActivity,"rade", mObvaDexAd, mAdData, "" + code,
                        "" + error, mRequestId, extraInfo);

                reportSdkEvent("穿山甲",mRequestId, mObvaDexAd, "rade", "错误信息：" + error);
            }

            @Override
            public void onTimeout() {
                AdLog.log(true, "穿山甲开屏广告 Preload Splash onTimeout: 广告请求超时");
                if (preloadListener != null) {
                    preloadListener.loadFail("广告请求超时!");
                }
                // A timeout is reported with the local code "10004" and a fixed message.
                reportEvent(mActivity,"rade", mObvaDexAd, mAdData, "10004",
                        "广告请求超时!", mRequestId, extraInfo);

                reportSdkEvent("穿山甲",mRequestId, mObvaDexAd, "rade", "错误信息：" + "广告请求超时!");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                AdLog.log(true, "穿山甲开屏广告 Preload Splash onSplashAdLoad: ");

                // Kept for showSplash; nothing is displayed at load time.
                mSplashAd=splashAd;

                if (preloadListener != null) {
                    // The same value "3" is passed to extendExtra in showSplash.
                    preloadListener.loadSuccess(3);
                }
                reportEvent(mActivity,"rads", mObvaDexAd, mAdData, "", "", mRequestId, extraInfo);
                reportSdkEvent("穿山甲",mRequestId, mObvaDexAd, "rads", "");
            }
        }, AdConfig.getInstance().splashTimeout);
    }



    @Override
    public void showSplash() {
        AdLog.log(true, "穿山甲开屏广告  preload showSplash");
        // Without a loaded ad the whole method is skipped, and no listener is notified.
        if (mSplashAd != null) {
            // Clears the container first, so the ObvaDex view holds only this splash view.
            mObvaDexAd.getView().removeAllViews();
            View splashView = mSplashAd.getSplashView();
            mObvaDexAd.getView().addView(splashView);
            //设置不开启开屏广告倒计时功能以及不显示跳过按钮,如果这么设置，您需要自定义倒计时逻辑
            if (mObvaDexAd.getSkipView() != null) {
                // The SDK countdown and skip button are turned off only when the ObvaDexAD
                // supplies its own skip view.
                mSplashAd.setNotAllowSdkCountdown();
            }

            //设置SplashView的交互监听器
            mSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    AdLog.log(true, "穿山甲开屏广告 preload onAdClicked: " + type);
                    reportEvent(mActivity,"ckads", mObvaDexAd, mAdData, "", "",
                            mRequestId, extraInfo);
                    // Clicks go to the listener chosen in loadSplash, after the "ckads" report.
                    if (mTTWhichListener.equals("1")) {
                        notifyClicked(mSplashListener);
                    } else {
                        notifyClicked(mAdListener);
                    }
                    reportSdkEvent("穿山甲",mRequestId, mObvaDexAd, "ckads", "");
                }

                @Override
                public void onAdShow(View view, int type) {
                    AdLog.log(true, "穿山甲开屏广告  preload onPresent");
                    reportEvent(mActivity,"exads", mObvaDexAd, mAdData
                            , "", "", mRequestId, extraInfo);
                    // Exposure is notified when the SDK reports the ad as shown, which is separate
                    // from the notifyShown call at the end of showSplash.
                    if (mTTWhichListener.equals("1")) {
                        notifyExposed(mSplashListener);
                    } else {
                        notifyExposed(mAdListener);
                    }
                    reportSdkEvent("穿山甲",mRequestId, mObvaDexAd, "exads", "");
                }

                @Override
                public void onAdSkip() {
                    AdLog.log(true, "穿山甲开屏广告  preload onAdClosed");
                    // A user skip dismisses the listener and is reported as "adskip" through both
                    // reporting paths.
                    if (mTTWhichListener.equals("1")) {
                        notifyDismissed(mSplashListener);
                    } else {
                        notifyDismissed(mAdListener);
                    }
                    reportEvent(mActivity,"adskip", mObvaDexAd, mAdData
                            , "", "", mRequestId, extraInfo);
                    reportSdkEvent("穿山甲",mRequestId, mObvaDexAd, "adskip", "");
                }

                @Override
                public void onAdTimeOver() {
                    AdLog.log(true, "穿山甲开屏广告 preload onAdTimeOver: ");
                    // When the countdown ends, the listener is also dismissed. Only the SDK event
                    // "adclose" is sent here; no reportEvent call is made.
                    if (mTTWhichListener.equals("1")) {
                        notifyDismissed(mSplashListener);
                    } else {
                        notifyDismissed(mAdListener);
                    }
                    reportSdkEvent("穿山甲",mRequestId, mObvaDexAd, "adclose", "");
                }
            });

            // The download callbacks only write log lines; they send no reports and notify no
            // listener.
            mSplashAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    AdLog.log(true, "穿山甲开屏广告 preload 绑定下载监听回调 ");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    AdLog.log(true, "穿山甲开屏广告 preload 下载暂停回调 fileName: " + fileName + " appName:" + appName);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    AdLog.log(true, "穿山甲开屏广告 preload 下载失败回调 fileName: " + fileName + " appName:" + appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    AdLog.log(true, "穿山甲开屏广告 preload 下载完成回调 fileName: " + fileName + " appName:" + appName);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    AdLog.log(true, "穿山甲开屏广告 preload 安装完成回调 fileName: " + fileName + " appName:" + appName);
                }
            });

            // notifyShown runs as soon as the view is attached and the callbacks are bound.
            // extendExtra is guarded against a null listener, but the listener is passed to
            // notifyShown either way.
            if (mTTWhichListener.equals("1")) {
                if (mSplashListener != null) {
                    mSplashListener.extendExtra("3");
                }
                notifyShown(mSplashListener);
            } else {
                if (mAdListener != null) {
                    mAdListener.extendExtra("3");
                }
                notifyShown(mAdListener);
            }

            AdLog.log(true, "穿山甲开屏广告 preload onShow:");
        }
    }
}
