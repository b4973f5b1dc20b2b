/*
 * Loads one reward-video ad through the KsAdSDK for a single entry of a mediation list and shows
 * it as soon as it loads. The constructor reads the app id, position id and extra info from the
 * entry at the given index. preload initializes the SDK when needed, requests the ad, and routes
 * SDK callbacks three ways: load success or failure goes to the preload callback, playback events
 * go to the RewardVideoAdListener, and every event is reported through reportEvent and reportStat.
 * The interacted and errorReported flags decide whether a later load error reaches the preload
 * callback or handleError.
 */
package com.obvadex.reward.video;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkManager;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.RewardRecorder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class KsRewardVideoPreloader extends AdLoaderBase {

    private Activity activity;
    public ObvaDexAD adInfo;
    private String requestId;
    private List<NewAdInfo.DataBean> adList;
    private KsRewardVideoAd rewardVideoAd;
    private String positionId;
    /**
     * Position of this loader's entry in adList; it is passed back in every callback.onError so
     * the caller can tell which entry failed.
     */
    private int index = 0;
    private String appId;
    private ObvaDexAdNative.RewardVideoAdListener listener;
    private NewAdInfo.DataBean dataBean;
    private String extraInfo;
    /**
     * Set to true by a click, a reward or the start of playback; after that, load errors go to
     * handleError instead of the preload callback.
     */
    private boolean interacted;
    /**
     * Set by the first load error that arrives before any interaction, so the preload callback
     * gets at most one error from onError.
     */
    private boolean errorReported;

    public KsRewardVideoPreloader(
        Activity activity,
        ObvaDexAD obvaDexAD,
        ObvaDexAdNative.RewardVideoAdListener mListener,
        List<NewAdInfo.DataBean> adList,
        int index,
        String requestId
    ) {
        this.listener = mListener;
        this.adList = adList;
        this.index = index;
        this.activity = activity;
        this.adInfo = obvaDexAD;
        this.requestId = requestId;
        // Precondition: index must be within adList, and the entry must have union info, or the
        // constructor throws before any field after this is set.
        this.dataBean = adList.get(index);
        extraInfo = dataBean.getExtra_info();
        appId = this.dataBean.getUnionInfo().getAppId();
        positionId = this.dataBean.getUnionInfo().getPositionId();
    }

    /**
     * Issues one load request and, on success, shows the ad at once rather than holding it for
     * later. The request-start event is reported first; the matching reportStat call runs only at
     * the end, after the load call returns.
     */
    @Override
    public void preload(final DnPreloadAdCallBack callback) {
        //上报开始请求
        reportEvent(
            activity,
            "radac",
            adInfo,
            dataBean,
            "",
            "",
            requestId,
            extraInfo
        );
        try {
            // The SDK is initialized with this entry's app id before the load manager is used, so
            // the first loader to run also sets up the SDK.
            if (!AdSdkManager.getInstance().initialized) {
                // 当ks sdk 未初始化的时候
                AdSdkManager.getInstance().init(activity, appId);
            }
            // positionId must parse as a long; a null or non-numeric value throws here and ends in
            // the catch block with code 10002.
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId)).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLog.log(true, "快手激励视频广告 onAdError：" + msg);
                    // Routing example: an error before any interaction sets errorReported and goes
                    // to callback.onError. A second error, or an error after onVideoPlayStart has
                    // set interacted, goes to handleError with the listener. Both paths then
                    // report the error code and message.
                    if (interacted || errorReported) {
                        handleError(code, msg, listener);
                    } else {
                        errorReported = true;
                        if (callback != null) {
                            callback.onError(index, code, msg);
                        }
                    }
                    //上报error
                    reportEvent(
                        activity,
                        "rade",
                        adInfo,
                        dataBean,
                        code + "",
                        msg,
                        requestId,
                        extraInfo
                    );
                    reportStat("快手",requestId,adInfo,"rade",msg);
                }

                // The request-result count is ignored; only the load and error callbacks drive
                // this loader.
                @Override
                public void onRequestResult(int i) {
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    AdLog.log(true, "快手激励视频广告 Cache onRewardVideoAdLoad！");
                    if (list != null && list.size() > 0) {

                        // Only the first ad in the returned list is used; any others are dropped.
                        rewardVideoAd = list.get(0);

                        // An ad that isn't enabled takes the same 10001 failure path as an empty
                        // list.
                        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {

                            // The interaction listener is attached before showRewardVideoAd, so
                            // every playback event after the ad is shown passes through it.
                            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                                @Override
                                public void onAdClicked() {
                                    AdLog.log(true, "快手激励视频广告 onAdClicked");
                                    // A click counts as interaction, so any later load error
                                    // bypasses the preload callback.
                                    interacted = true;
                                    notifyClick(listener);
                                    //上报点击
                                    reportEvent(
                                        activity,
                                        "ckads",
                                        adInfo,
                                        dataBean,
                                        "",
                                        "",
                                        requestId,
                                        extraInfo
                                    );
                                    reportStat("快手",requestId,adInfo,"ckads","");
                                }

                                @Override
                                public void onPageDismiss() {
                                    AdLog.log(true, "快手激励视频广告 onAdClose");
                                    // Closing reports the close event but doesn't change
                                    // interacted or errorReported.
                                    notifyClose(listener);
                                    //上报关闭
                                    reportEvent(
                                        activity,
                                        "adclose",
                                        adInfo,
                                        dataBean,
                                        "",
                                        "",
                                        requestId,
                                        extraInfo
                                    );
                                    reportStat("快手",requestId,adInfo,"adclose","");
                                }

                                @Override
                                public void onRewardVerify() {
                                    AdLog.log(true, "快手激励视频广告 onRewardVerify");
                                    interacted = true;
                                    // The reward source id and the reward record are stored before
                                    // the listener is notified of the reward.
                                    AdConfig.getInstance().rewardSourceId = requestId;
                                    // Dereferences adInfo without a null check, unlike the
                                    // orientation code below, so this path needs a non-null
                                    // adInfo.
                                    RewardRecorder.record(requestId, adInfo.getPositionid());
                                    reportEvent(
                                        activity,
                                        "adreward",
                                        adInfo,
                                        dataBean,
                                        "",
                                        "",
                                        requestId,
                                        extraInfo
                                    );
                                    notifyReward(true, listener);
                                    reportStat("快手",requestId,adInfo,"adreward","");
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    AdLog.log(true, "快手激励视频广告 onVideoComplete");
                                    // End of playback notifies the listener and reports an event
                                    // but doesn't mark interaction.
                                    notifyVideoEnd(listener);
                                    reportEvent(
                                        activity,
                                        "exadvs",
                                        adInfo,
                                        dataBean,
                                        "",
                                        "",
                                        requestId,
                                        extraInfo
                                    );
                                    reportStat("快手",requestId,adInfo,"exadvs","");
                                }

                                // Playback errors are only logged; no callback, listener
                                // notification or report follows.
                                @Override
                                public void onVideoPlayError(int code, int msg) {
                                    AdLog.log(true, "快手激励视频广告 onAdError：" + msg);
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    AdLog.log(true, "快手激励视频广告 onAdShow");
                                    // Playback start counts as interaction, so an error that
                                    // arrives after the ad begins playing goes to handleError.
                                    interacted = true;
                                    notifyShow(listener);
                                    //上报展示
                                    reportEvent(
                                        activity,
                                        "exads",
                                        adInfo,
                                        dataBean,
                                        "",
                                        "",
                                        requestId,
                                        extraInfo
                                    );
                                    reportStat("快手",requestId,adInfo,"exads","");
                                }
                            });

                            // Success is reported to the preload callback before the ad is shown.
                            if (callback != null) {
                                callback.onSuccess(16);
                            }
                            // A landscape config is built only when adInfo is non-null and its
                            // orientation is 2. Otherwise a null config is passed to
                            // showRewardVideoAd.
                            KsVideoPlayConfig config = null;
                            if (adInfo != null) {
                                int orientation = adInfo.getOrientation();
                                if (orientation == 2) {
                                    config = new KsVideoPlayConfig.Builder()
                                        .showLandscape(true)
                                        .build();
                                }
                            }
                            // The ad is shown from inside the load callback, using the Activity
                            // passed to the constructor.
                            rewardVideoAd.showRewardVideoAd(activity, config);

                            // This event and its reportStat call come after the show call, so they
                            // are reported only if showing returns without throwing.
                            reportEvent(
                                activity,
                                "rads",
                                adInfo,
                                dataBean,
                                "",
                                "",
                                requestId,
                                extraInfo
                            );
                            //上报请求
                            reportStat("快手",requestId,adInfo,"rads","");
                        } else {
                            // Reached when the first ad is null or not enabled. It reports 10001
                            // to the callback and through reportEvent without touching
                            // errorReported.
                            if (callback != null) {
                                callback.onError(index, 10001, "list 为null");
                            }
                            reportEvent(
                                activity,
                                "rade",
                                adInfo,
                                dataBean,
                                "10001",
                                "list 为null",
                                requestId,
                                extraInfo
                            );
                            reportStat("快手",requestId,adInfo,"rade","");
                        }
                    } else {
                        // Reached when the SDK returns a null or empty list; the handling matches
                        // the branch for a disabled ad.
                        if (callback != null) {
                            callback.onError(index, 10001, "list 为null");
                        }
                        reportEvent(
                            activity,
                            "rade",
                            adInfo,
                            dataBean,
                            "10001",
                            "list 为null",
                            requestId,
                            extraInfo
                        );
                        reportStat("快手",requestId,adInfo,"rade","");
                    }
                }
            });

        } catch (Throwable e) {
            // Catches anything thrown by SDK init, position-id parsing or the load call, and
            // reports it with code 10002 and the exception message.
            e.printStackTrace();
            String msg = e.getMessage();
            if (callback != null) {
                callback.onError(index, 10002, msg);
            }
            reportEvent(
                activity,
                "rade",
                adInfo,
                dataBean,
                "10002",
                "list 为null",
                requestId,
                extraInfo
            );
            reportStat("快手",requestId,adInfo,"rade","");
        }
        //上报开始请求
        reportStat("快手",requestId,adInfo,"radac","");
    }

}
