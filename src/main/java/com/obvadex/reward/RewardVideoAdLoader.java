/*
 * Loads and shows one reward-video ad through the openadsdk library, for the mediation entry at a
 * given index of a list. preload reports an attempt and initializes the SDK through CsjSdkManager.
 * Only a successful init calls requestAd, whose load and cache callbacks store the ad and notify
 * both the caller's preload callback and the cache listener. showAd must come after a load has
 * stored an ad, otherwise it does nothing; it attaches interaction and download listeners and then
 * shows the ad. The shared flags adFinished and loadErrored decide whether a load error goes to
 * the preload callback or to the cache listener.
 */
package com.obvadex.reward;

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
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.CsjSdkManager;
import com.obvadex.ad.util.RewardRecorder;
import com.obvadex.ad.config.AdConfig;

import java.util.List;

public class RewardVideoAdLoader extends BaseAdLoader {

    /**
     * Created anew on every requestAd call from the SDK manager's ad factory.
     */
    private TTAdNative adNative;
    /**
     * Set by either the load callback or the cached callback; showAd does nothing while this is
     * still null.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Index of this loader's entry in dataList, handed back with every error given to the preload
     * callback so the caller can tell which entry failed.
     */
    private int positionIndex = 0;
    private Activity activity;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    public ObvaDexAD obvaDexAd;
    private String requestId;
    private String extraInfo;
    private NewAdInfo.DataBean adData;
    private List<NewAdInfo.DataBean> dataList;

    /**
     * Any nonzero value makes preload initialize the SDK with direct set to true.
     */
    private int downloadTip;
    private String appId;
    private String positionId;
    private String rewardName;
    private String userId;
    private String mediaExtra;

    private int rewardAmount;
    private int orientation;
    /**
     * Set by every interaction callback except video error and skip; once true, later load errors
     * go to the cache listener instead of the preload callback.
     */
    private boolean adFinished;
    /**
     * Set by the first load error that was passed to the preload callback, so a repeat error is
     * routed to the cache listener instead.
     */
    private boolean loadErrored;

    public RewardVideoAdLoader(Activity context, ObvaDexAD newsAD, ObvaDexAdNative.RewardVideoAdCacheListener listener,
                               List<NewAdInfo.DataBean> datas, int index, String requestId) {
        cacheListener = listener;
        this.dataList = datas;
        this.positionIndex = index;
        activity = context;
        this.obvaDexAd = newsAD;
        this.requestId = requestId;
        // Throws if index is outside the list; the entry's union info must be non-null for the two
        // lookups below.
        this.adData = datas.get(positionIndex);
        extraInfo = adData.getExtra_info();
        downloadTip = adData.getDownload_tip();
        appId = adData.getUnionInfo().getAppId();
        positionId = adData.getUnionInfo().getPositionId();

        //穿山甲激励视频参数信息
        rewardName = newsAD.getRewardName();
        // Concatenating with an empty string turns the value into text for AdSlot.setUserID.
        userId = newsAD.getUserID() + "";
        rewardAmount = newsAD.getRewardAmount();
        orientation = newsAD.getOrientation();
        mediaExtra = newsAD.getExtendExtra();

        //设置 默认值值 竖屏
        if (orientation == 0) {
            orientation = 1;
        }
    }

    /**
     * Called only from initSuccesss, so the SDK is initialized before createAdNative runs.
     */
    private void requestAd(DnPreloadAdCallBack callBack) {
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);
        // Asks for exactly one ad with the express size taken from the AdConfig singleton; the
        // empty-string prefix turns a null rewardName into the text "null".
        AdSlot adSlot = new AdSlot.Builder().setCodeId(positionId)
                .setSupportDeepLink(AdConfig.getInstance().supportDeepLink)
                .setAdCount(1)
                .setExpressViewAcceptedSize(AdConfig.getInstance().expressViewWidth, AdConfig.getInstance().expressViewHeight)
                .setRewardName("" + rewardName)
                .setRewardAmount(rewardAmount)
                .setUserID(userId)
                .setMediaExtra(mediaExtra)
                .setOrientation(orientation)
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                AdLog.log(true, "穿山甲激励视频广告 加载失败: s:" + errorMsg + "  code值为：" + errorCode);
                // The first error before any show reaches the preload callback; once an error was
                // already passed on or the ad was shown, errors go to the cache listener.
                if (adFinished || loadErrored) {
                    notifyError(errorCode, errorMsg, cacheListener);
                } else {
                    loadErrored = true;
                    if (null != callBack) {
                        callBack.onError(positionIndex, errorCode, errorMsg);
                    }
                }
                // Both report calls run in either branch, so every load error is reported once
                // here.
                reportAdEvent(activity, "rade", obvaDexAd, adData, errorCode + "", errorMsg, requestId, extraInfo);
                reportCsjEvent("穿山甲", requestId, obvaDexAd, "rade", errorMsg);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdLog.log(true, "穿山甲激励视频广告 onRewardVideoAdLoad ");
                rewardVideoAd = ad;
                if (null != callBack) {
                    callBack.onSuccess(3);
                }
                notifyLoaded(cacheListener);
                reportAdEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                reportCsjEvent("穿山甲", requestId, obvaDexAd, "rads", "");
            }

            @Override
            public void onRewardVideoCached() {
                AdLog.log(true, "穿山甲激励视频广告 onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                AdLog.log(true, "穿山甲激励视频广告 onRewardVideoCached new");
                rewardVideoAd = ad;
                if (null != callBack) {
                    callBack.onSuccess(3);
                }
                notifyCached(cacheListener);
            }

        });
    }

    /**
     * Reports the attempt before init; the final radac report after the try runs whether or not
     * init threw.
     */
    public void preload(DnPreloadAdCallBack callBack) {
        reportAdEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
        try {
            if (downloadTip != 0) {
                initCsj(true, callBack);
            } else {
                initCsj(false, callBack);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String errorMsg = e.getMessage();
            if (callBack != null) {
                callBack.onError(positionIndex, 10002, errorMsg);
            }
            reportAdEvent(activity, "rade", obvaDexAd, adData, "10002", "" + errorMsg, requestId, extraInfo);
            reportCsjEvent("穿山甲", requestId, obvaDexAd, "rade", errorMsg);
        }
        reportCsjEvent("穿山甲", requestId, obvaDexAd, "radac", "");
    }

    /**
     * The SDK calls back asynchronously; the ad request happens only inside initSuccesss.
     */
    private void initCsj(boolean direct, DnPreloadAdCallBack callBack) {
        CsjSdkManager.init(activity, appId, direct, new DnCsjInitCallBack() {
            @Override
            public void initFail(String err) {
                AdLog.log(true, "穿山甲初始化失败：onError:" + err);
                if (callBack != null) {
                    // An init failure goes straight to the preload callback without touching
                    // loadErrored.
                    callBack.onError(positionIndex, 10003, err);
                }
                reportAdEvent(activity, "rade", obvaDexAd, adData, "10018", "" + err, requestId, extraInfo);
                reportCsjEvent("穿山甲", requestId, obvaDexAd, "rade", err);

            }

            @Override
            public void initSuccesss() {
                AdLog.log(true, "穿山甲初始化成功");
                requestAd(callBack);
            }
        });
    }

    /**
     * Only writes a log line.
     */
    public void destroy() {
        AdLog.log(true, "调用穿山甲激励视频的destroy方法");
    }

    /**
     * Listeners are attached on each call, before showRewardVideoAd, so they are already in place
     * when the ad starts playing.
     */
    public void showAd() {
        AdLog.log(true, "调用多牛激励视频的show 方法");
        if (null != rewardVideoAd) {
            //设置视频交互监听
            rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdLog.log(true, "穿山甲激励视频广告 onAdShow");
                    // Marks the ad as used, so any later load error from this loader goes to the
                    // cache listener.
                    adFinished = true;
                    notifyShown(cacheListener);
                    reportAdEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportCsjEvent("穿山甲", requestId, obvaDexAd, "exads", "");

                }

                @Override
                public void onAdVideoBarClick() {
                    AdLog.log(true, "穿山甲激励视频广告 onAdVideoBarClick");
                    adFinished = true;
                    notifyClicked(cacheListener);
                    reportAdEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportCsjEvent("穿山甲", requestId, obvaDexAd, "ckads", "");

                }

                @Override
                public void onAdClose() {
                    AdLog.log(true, "穿山甲激励视频广告 onAdClose");
                    adFinished = true;
                    notifyClosed(cacheListener);
                    reportAdEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportCsjEvent("穿山甲", requestId, obvaDexAd, "adclose", "");

                }

                @Override
                public void onVideoComplete() {
                    AdLog.log(true, "穿山甲激励视频广告 onVideoComplete");
                    adFinished = true;
                    notifyVideoCompleted(cacheListener);
                    reportAdEvent(activity, "exadvs", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportCsjEvent("穿山甲", requestId, obvaDexAd, "exadvs", "");
                }

                @Override
                public void onVideoError() {
                    // Unlike the other interaction callbacks this one leaves adFinished unchanged
                    // and reports the error with code 10001.
                    AdLog.log(true, "穿山甲激励视频广告 onVideoError");
                    String errMsg = "头条激励视频回调错误";
                    notifyError(10001, errMsg, cacheListener);
                    reportAdEvent(activity, "rade", obvaDexAd, adData, "10001", "Video is Error", requestId, extraInfo);
                    reportCsjEvent("穿山甲", requestId, obvaDexAd, "rade", "");

                }

                /**
                 * 视频的奖励功能的回调
                 */
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    // Reward data arrives from the SDK; the parameters shadow the rewardAmount and
                    // rewardName fields.
                    AdLog.log(true, "穿山甲激励视频广告 onRewardVerify");
                    adFinished = true;
                    // Only a verified reward sets the config's reward page tag to this request and
                    // records the request with the ad's position id; notifyReward and the adreward
                    // reports run either way.
                    if (rewardVerify) {
                        AdConfig.getInstance().rewardPageTag = requestId;
                        RewardRecorder.record(requestId, obvaDexAd.getPositionid());
                    }
                    notifyReward(rewardVerify, cacheListener);
                    reportAdEvent(activity, "adreward", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportCsjEvent("穿山甲", requestId, obvaDexAd, "adreward", "");

                }

                @Override
                public void onSkippedVideo() {
                    //点击的是跳过视频
                    AdLog.log(true, "穿山甲激励视频广告 onSkippedVideo");

                }

            });

            //设置下载监听
            rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    AdLog.log(true, "穿山甲激励视频广告 preload  绑定下载监听回调 ");
                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {
                    AdLog.log(true, "穿山甲激励视频广告 preload 下载暂停回调" + " fileName: " + s + " appName:" + s1);
                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {
                    AdLog.log(true, "穿山甲激励视频广告 preload 下载失败回调" + " fileName: " + s + " appName:" + s1);
                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    AdLog.log(true, "穿山甲激励视频广告 preload 下载完成回调" + " fileName: " + s + " appName:" + s1);
                }

                @Override
                public void onInstalled(String s, String s1) {
                    AdLog.log(true, "穿山甲激励视频广告 preload 安装完成回调" + " fileName: " + s + " appName:" + s1);

                }
            });


            // Uses the activity given to the constructor, which must still be usable for the ad to
            // show.
            rewardVideoAd.showRewardVideoAd(activity);
        }

    }
}
