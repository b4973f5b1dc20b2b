/*
 * Loads one rewarded video from the ad SDK for the adList entry at adIndex and shows it as soon as
 * its video is cached. preload reports "radac", then initializes the SDK through CsjSdkManager. On
 * init success it calls loadRewardAd, which builds an AdSlot from the entry's position id and the
 * ObvaDexAD reward settings. SDK callbacks update the shared adFinished and errorReported flags
 * and forward each stage to the mediation listener or the preload callback. Every stage is
 * recorded through reportEvent and trackEvent.
 */
package com.obvadex.reward.video;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.CsjSdkManager;
import com.obvadex.ad.util.RewardRecorder;

import java.util.List;

/**
 * Loads and shows the adList entry at adIndex as a rewarded video. Each stage is passed to the
 * listener or the preload callback and reported with requestId and extraInfo.
 */
public class RewardVideoLoader extends AdLoaderBase {
    /**
     * Set to true by the show, click, close, video-complete and reward-verify events (not by
     * onVideoError). Once it is true, load errors go to the listener instead of the preload
     * callback.
     */
    private boolean adFinished;
    /**
     * Lets onError hand at most one error to the preload callback. Init failures in preload do not
     * set it.
     */
    private boolean errorReported;
    /**
     * Index of the served entry in adList. It is handed back in every callBack.onError so the
     * caller knows which entry failed.
     */
    private int adIndex = 0;
    private TTAdNative adNative;
    private Activity activity;
    private String requestId;
    /**
     * Null until onRewardVideoAdLoad stores the loaded ad. The cached callback shows nothing while
     * it is null.
     */
    private TTRewardVideoAd rewardVideoAd;
    private String appId, positionId, rewardName, userId, extendExtra;
    private int rewardAmount, orientation;
    private ObvaDexAdNative.RewardVideoAdListener listener;
    private NewAdInfo.DataBean adData;
    private List<NewAdInfo.DataBean> adList;
    private String extraInfo;
    /**
     * Chooses the boolean flag passed to CsjSdkManager.init: zero passes false, any other value
     * passes true.
     */
    private int downloadTip;

    public ObvaDexAD adInfo;

    /**
     * Copies all request settings up front. Later callbacks read only these fields and never go
     * back to adList or adInfo, except onRewardVerify, which still asks adInfo for its position
     * id.
     */
    public RewardVideoLoader(Activity activity,
                             ObvaDexAD adInfo,
                             ObvaDexAdNative.RewardVideoAdListener listener,
                             List<NewAdInfo.DataBean> adList, int adIndex, String requestId) {
        this.listener = listener;
        this.adList = adList;
        this.adIndex = adIndex;
        this.activity = activity;
        this.adInfo = adInfo;
        this.requestId = requestId;
        // List.get throws IndexOutOfBoundsException for an adIndex outside adList, so a bad index
        // fails here rather than at load time.
        this.adData = adList.get(adIndex);
        this.extraInfo = this.adData.getExtra_info();
        this.downloadTip = this.adData.getDownload_tip();
        this.appId = this.adData.getUnionInfo().getAppId();
        this.positionId = this.adData.getUnionInfo().getPositionId();
        this.rewardName = adInfo.getRewardName();
        this.userId = adInfo.getUserID();
        this.rewardAmount = adInfo.getRewardAmount();
        this.orientation = adInfo.getOrientation();
        this.extendExtra = adInfo.getExtendExtra();
        // Orientation 0 is replaced by 1, so the slot never receives 0. For example, 0 becomes 1
        // and 2 stays 2.
        if (orientation == 0) {
            orientation = 1;
        }
    }


    /**
     * Needs the SDK to be initialized first, because the ad manager comes from CsjSdkManager. In
     * this class only the init-success callbacks in preload call it.
     */
    private void loadRewardAd(DnPreloadAdCallBack callBack) {
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);
        // Requests exactly one ad. The empty-string concatenation turns a null rewardName into the
        // text "null" instead of passing null to the builder.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(AdConfig.getInstance().supportDeepLink)
                .setAdCount(1)
                .setExpressViewAcceptedSize(AdConfig.getInstance().expressViewWidth, AdConfig.getInstance().expressViewHeight)
                .setRewardName("" + rewardName)
                .setRewardAmount(rewardAmount)
                .setUserID(userId)
                .setMediaExtra(extendExtra)
                .setOrientation(orientation)
                .build();
        // All results arrive through this anonymous listener, which reads and writes the loader's
        // fields directly.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log(true, "穿山甲激励视频广告" + " 加载失败: s:" + message + "  code值为：" + code);
                // Before any ad event the first error goes to the preload callback; later ones go to the listener
                if (!adFinished && !errorReported) {
                    errorReported = true;
                    if (callBack != null) {
                        callBack.onError(adIndex, code, message);
                    }
                } else {
                    notifyError(code, message, listener);
                }
                // The "rade" report and track run for every load error, whichever branch above
                // received it.
                reportEvent(activity, "rade", adInfo, adData, code + "", message, requestId, extraInfo);
                trackEvent("穿山甲", requestId, adInfo, "rade", message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdLog.log(true, "穿山甲激励视频广告" + " onRewardVideoAdLoad ");
                // Kept in a field so that onRewardVideoCached, which fires separately, can show
                // it.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        AdLog.log(true, "穿山甲激励视频广告" + " onAdShow");
                        // Set before the listener is notified, so any load error arriving after
                        // the ad has shown goes to the listener.
                        adFinished = true;
                        notifyAdShow(listener);
                        reportEvent(activity, "exads", adInfo, adData, "", "", requestId, extraInfo);
                        trackEvent("穿山甲", requestId, adInfo, "exads", "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.log(true, "穿山甲激励视频广告" + " onAdVideoBarClick");
                        adFinished = true;
                        notifyAdClick(listener);
                        reportEvent(activity, "ckads", adInfo, adData, "", "", requestId, extraInfo);
                        trackEvent("穿山甲", requestId, adInfo, "ckads", "");
                    }

                    @Override
                    public void onAdClose() {
                        AdLog.log(true, "穿山甲激励视频广告" + " onAdClose");
                        adFinished = true;
                        notifyAdClose(listener);
                        reportEvent(activity, "adclose", adInfo, adData, "", "", requestId, extraInfo);
                        trackEvent("穿山甲", requestId, adInfo, "adclose", "");
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.log(true, "穿山甲激励视频广告" + " onVideoComplete");
                        adFinished = true;
                        notifyVideoComplete(listener);
                        reportEvent(activity, "exadvs", adInfo, adData, "", "", requestId, extraInfo);
                        trackEvent("穿山甲", requestId, adInfo, "exadvs", "");
                    }

                    @Override
                    public void onVideoError() {
                        AdLog.log(true, "穿山甲激励视频广告" + " onVideoError");
                        // Goes straight to the listener regardless of the flags. It leaves
                        // adFinished unchanged, so a later onError may still reach the preload
                        // callback.
                        notifyError(10001, "头条激励视频回调错误", listener);
                        reportEvent(activity, "rade", adInfo, adData, "10001", "Video is Error", requestId, extraInfo);
                        trackEvent("穿山甲", requestId, adInfo, "rade", "");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMessage) {
                        AdLog.log(true, "穿山甲激励视频广告" + " onRewardVerify");
                        adFinished = true;
                        // Only a verified reward stores requestId as the global rewardSourceTag
                        // and records it with the position id. The listener notification and the
                        // "adreward" report happen either way.
                        if (rewardVerify) {
                            AdConfig.getInstance().rewardSourceTag = requestId;
                            RewardRecorder.record(requestId, adInfo.getPositionid());
                        }
                        notifyRewardVerify(rewardVerify, listener);
                        reportEvent(activity, "adreward", adInfo, adData, "", "", requestId, extraInfo);
                        trackEvent("穿山甲", requestId, adInfo, "adreward", "");
                    }

                    // A skip is only logged; no listener call or report is made.
                    @Override
                    public void onSkippedVideo() {
                        AdLog.log(true, "穿山甲激励视频广告" + " onSkippedVideo");
                    }

                });

                // The download listener only logs. onDownloadActive is left empty, so progress
                // updates are ignored.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        AdLog.log(true, "穿山甲激励视频广告" + " preload " + " 绑定下载监听回调 ");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        AdLog.log(true, "穿山甲激励视频广告" + " preload " + "下载暂停回调 fileName: " + fileName + " appName:" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        AdLog.log(true, "穿山甲激励视频广告" + " preload " + "下载失败回调 fileName: " + fileName + " appName:" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        AdLog.log(true, "穿山甲激励视频广告" + " preload " + "下载完成回调 fileName: " + fileName + " appName:" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        AdLog.log(true, "穿山甲激励视频广告" + " preload " + "安装完成回调 fileName: " + fileName + " appName:" + appName);
                    }
                });
            }

            // This no-argument overload only logs. Showing happens in the overload below, which
            // receives the ad.
            @Override
            public void onRewardVideoCached() {
                AdLog.log(true, "穿山甲激励视频广告" + " onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                AdLog.log(true, "穿山甲激励视频广告" + " onRewardVideoCached" + " new");
                // Shows the ad stored by onRewardVideoAdLoad, not the ad parameter. The null check
                // skips showing if the cache callback comes before the load callback. "rads" is
                // reported in both cases.
                if (rewardVideoAd != null) {
                    rewardVideoAd.showRewardVideoAd(activity);
                }
                reportEvent(activity, "rads", adInfo, adData, "", "", requestId, extraInfo);
                trackEvent("穿山甲", requestId, adInfo, "rads", "");
            }

        });
    }

    /**
     * Public entry point. The "radac" report is sent before init and the "radac" track at the very
     * end, so both run on every path, including after an exception.
     */
    public void preload(DnPreloadAdCallBack callBack) {
        reportEvent(activity, "radac", adInfo, adData, "", "", requestId, extraInfo);
        try {
            // The two branches are identical apart from the boolean handed to init.
            if (downloadTip == 0) {
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadRewardAd(callBack);
                    }

                    @Override
                    public void initFail(String msg) {
                        AdLog.log(true, "穿山甲初始化失败：" + "onError:" + msg);
                        if (callBack != null) {
                            // The preload callback receives code 10003 with adIndex, while the
                            // report records "10018" with the same message.
                            callBack.onError(adIndex, 10003, msg);
                        }
                        reportEvent(activity, "rade", adInfo, adData, "10018", "" + msg, requestId, extraInfo);
                        trackEvent("穿山甲", requestId, adInfo, "rade", msg);
                    }
                });
            } else {
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadRewardAd(callBack);
                    }

                    @Override
                    public void initFail(String msg) {
                        AdLog.log(true, "穿山甲初始化失败：" + "onError:" + msg);
                        if (callBack != null) {
                            callBack.onError(adIndex, 10003, msg);
                        }
                        reportEvent(activity, "rade", adInfo, adData, "10018", "" + msg, requestId, extraInfo);
                        trackEvent("穿山甲", requestId, adInfo, "rade", msg);
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(adIndex, 10002, msg);
            }
            reportEvent(activity, "rade", adInfo, adData, "10002", "" + msg, requestId, extraInfo);
            trackEvent("穿山甲", requestId, adInfo, "rade", msg);
        }
        trackEvent("穿山甲", requestId, adInfo, "radac", "");
    }
}
