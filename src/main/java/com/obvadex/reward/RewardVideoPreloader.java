/*
 * Loads one rewarded video through KsAdSDK for the config entry at `position` in `dataList`, and
 * later plays it. The constructor fixes that entry and copies its ids; `loadAd` starts the SDK
 * manager if needed, requests the ad by numeric position id, and reports the result once to the
 * preload callback. It also forwards lifecycle events to the cache listener through the base-class
 * notify helpers. `show` only plays something after a load has succeeded. Each step is recorded
 * through both `trackEvent` and `uploadEvent` under a short event code.
 */
package com.obvadex.reward;

import android.app.Activity;
import android.content.res.Configuration;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkManager;
import com.obvadex.ad.util.RewardRecorder;
import com.obvadex.ad.config.AdConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * des 加载广告 快手
 */
public class RewardVideoPreloader extends BaseAdLoader {
    /**
     * Holds the first ad from a successful load and stays null until then, so `show` does nothing
     * before that.
     */
    private KsRewardVideoAd        rewardVideoAd;
    /**
     * Keeps the preload callback's `onError` from firing more than once from the SDK error path;
     * later errors go to `notifyError` on the cache listener instead.
     */
    private boolean                errorReported;
    /**
     * 当前使用的 广告id
     */
    private String                 positionId;
    /**
     * 轮询到的位置
     */
    private int                    position  = 0;
    /**
     * Passed into every tracking and upload call, and stored as the reward request id when a
     * reward is verified.
     */
    private String                 requestId;
    /**
     * Becomes true on play start, reward verification or click; once set, SDK errors go to the
     * cache listener rather than the preload callback.
     */
    private boolean                adShown;
    /**
     * 广告数据
     */
    private List<NewAdInfo.DataBean>  dataList;
    /**
     * 当前的数据
     */
    private NewAdInfo.DataBean       currentAdInfo;
    /**
     * Copied for reference only; `loadAd` reads the app id from `currentAdInfo` again.
     */
    private String                 appId;
    /**
     * 额外数据
     */
    private String                 extraInfo;
    /**
     * Used to start the SDK manager, as the context for tracking, and as the host that plays the
     * video.
     */
    private Activity               activity;
    /**
     * Receives loaded, cached, shown, clicked, reward, complete, closed and late error notices
     * through the base-class helpers.
     */
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    /**
     * 请求广告时的数据
     */
    public  ObvaDexAD adInfo;

    /**
     * `position` must be a valid index into `dataList`, and that entry needs union info; otherwise
     * `get` or the chained `getUnionInfo()` calls throw here, before any loading.
     */
    public RewardVideoPreloader(Activity activity, ObvaDexAD adInfo,
                                ObvaDexAdNative.RewardVideoAdCacheListener cacheListener, List<NewAdInfo.DataBean> dataList,
                                int position, String requestId) {
        this.cacheListener = cacheListener;
        this.dataList = dataList;
        this.position = position;
        this.activity = activity;
        this.adInfo = adInfo;
        this.requestId = requestId;

        currentAdInfo = dataList.get(position);
        extraInfo = currentAdInfo.getExtra_info();
        appId = currentAdInfo.getUnionInfo().getAppId();
        positionId = currentAdInfo.getUnionInfo().getPositionId();
    }

    @Override
    public void show() {
        AdLog.log(true, "调用快手激励视频的show 方法");
        // A null config leaves playback to the SDK default. Only an explicit
        // `Configuration.ORIENTATION_LANDSCAPE` builds a landscape config; a portrait value or 0
        // keeps null.
        KsVideoPlayConfig videoPlayConfig = null;
        if (adInfo != null) {
            int orientation = adInfo.getOrientation();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                videoPlayConfig =
                        new KsVideoPlayConfig.Builder().showLandscape(true).build();
            }
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        }
    }

    @Override
    public void loadAd(DnPreloadAdCallBack callBack) {
        // The request-start event is tracked before the SDK is touched, so it is recorded even
        // when the request later throws.
        trackEvent(activity, "radac", adInfo, currentAdInfo, "", "", requestId,
                extraInfo);
        try {
            // Starts the shared SDK manager only while its `initialized` flag is false, using this
            // entry's app id.
            if (!AdSdkManager.getInstance().initialized) {
                AdSdkManager.getInstance().init(activity, currentAdInfo.getUnionInfo().getAppId());
            }

            // The position id string must parse as a long; for example "123" becomes 123L. A
            // non-numeric id throws `NumberFormatException`, which the catch below reports as
            // 10002.
            KsScene scene = new KsScene.Builder(Long.parseLong(currentAdInfo.getUnionInfo().getPositionId())).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(
                    scene,
                    new KsLoadManager.RewardVideoAdListener() {

                        @Override
                        public void onError(int code, String msg) {
                            AdLog.log(true, "快手激励视频广告 onAdError：" + msg);
                            // Before playback, the first error goes to the preload callback so it
                            // can move on; after playback starts, or on a repeat, the error goes
                            // to the cache listener.
                            if (!adShown && !errorReported) {
                                errorReported = true;
                                if (callBack != null) {
                                    callBack.onError(position, code, msg);
                                }
                            } else {
                                RewardVideoPreloader.this.notifyError(code, msg, cacheListener);
                            }
                            // The numeric SDK code is tracked as a string, e.g. 40003 becomes
                            // "40003".
                            trackEvent(activity, "rade", adInfo, currentAdInfo, code + "", msg,
                                    requestId, extraInfo);
                            RewardVideoPreloader.this.uploadEvent("快手", requestId, adInfo, "rade",
                                    msg);
                        }

                        @Override
                        public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                            AdLog.log(true, "快手激励视频广告 Cache onRewardVideoAdLoad！");
                            // Only the first ad in the returned list is used; an empty or null
                            // list falls to the 10001 branch at the end.
                            if (list != null && list.size() > 0) {
                                rewardVideoAd = list.get(0);
                                // A null or non-enabled ad is reported exactly like an empty list
                                // (10001). It returns before any listener is attached, though the
                                // field still holds that ad.
                                if (rewardVideoAd == null || !rewardVideoAd.isAdEnable()) {
                                    if (callBack != null) {
                                        callBack.onError(position, 10001, "list 为null");
                                    }
                                    trackEvent(activity, "rade", adInfo, currentAdInfo,
                                            "10001", "list 为null", requestId, extraInfo);
                                    RewardVideoPreloader.this.uploadEvent("快手", requestId, adInfo,
                                            "rade", "");
                                    return;
                                }

                                // The interaction listener is attached before success is reported,
                                // so playback events from a later `show` reach the cache listener.
                                rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                                    @Override
                                    public void onPageDismiss() {
                                        AdLog.log(true, "快手激励视频广告 onAdClose");
                                        // Closing the page notifies the cache listener, then
                                        // records the close.
                                        notifyClosed(cacheListener);
                                        trackEvent(activity, "adclose", adInfo,
                                                currentAdInfo, "", "", requestId, extraInfo);
                                        RewardVideoPreloader.this.uploadEvent("快手", requestId
                                                , adInfo, "adclose", "");
                                    }

                                    @Override
                                    public void onVideoPlayError(int code, int extra) {
                                        // Playback errors are only logged; neither the preload
                                        // callback nor the cache listener is told.
                                        AdLog.log(true, "快手激励视频广告 onAdError：" + extra);
                                    }

                                    @Override
                                    public void onVideoPlayEnd() {
                                        AdLog.log(true, "快手激励视频广告 onVideoComplete");
                                        // Playback end is forwarded as video complete, separate
                                        // from reward verification.
                                        notifyVideoComplete(cacheListener);
                                        trackEvent(activity, "exadvs", adInfo,
                                                currentAdInfo, "", "", requestId, extraInfo);
                                        RewardVideoPreloader.this.uploadEvent("快手",
                                                requestId, adInfo, "exadvs", "");
                                    }

                                    @Override
                                    public void onVideoPlayStart() {
                                        AdLog.log(true, "快手激励视频广告 onAdShow");
                                        // Marks playback as begun, so any later SDK error is
                                        // routed to `notifyError` rather than the preload
                                        // callback.
                                        adShown = true;
                                        notifyShown(cacheListener);
                                        trackEvent(activity, "exads", adInfo,
                                                currentAdInfo, "", "", requestId, extraInfo);
                                        RewardVideoPreloader.this.uploadEvent("快手",
                                                requestId, adInfo, "exads", "");
                                    }

                                    @Override
                                    public void onRewardVerify() {
                                        AdLog.log(true, "快手激励视频广告 onRewardVerify");
                                        adShown = true;
                                        //记录下当前 id
                                        AdConfig.getInstance().rewardRequestId = requestId;
                                        RewardRecorder.record(requestId,
                                                adInfo.getPositionid());
                                        trackEvent(activity, "adreward", adInfo, currentAdInfo
                                                , "", "", requestId, extraInfo);
                                        notifyRewardVerify(true, cacheListener);
                                        RewardVideoPreloader.this.uploadEvent("快手", requestId
                                                , adInfo, "adreward", "");
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        AdLog.log(true, "快手激励视频广告 onAdClicked");
                                        adShown = true;
                                        // A click also counts as shown, so later errors go to the
                                        // cache listener.
                                        notifyClicked(cacheListener);
                                        trackEvent(activity, "ckads", adInfo,
                                                currentAdInfo, "", "", requestId, extraInfo);
                                        RewardVideoPreloader.this.uploadEvent("快手",
                                                requestId, adInfo,
                                                "ckads", "");
                                    }
                                });

                                // Order matters here: the preload callback hears success first,
                                // then the cache listener gets loaded and then cached.
                                if (callBack != null) {
                                    callBack.onSuccess(16);
                                }
                                notifyLoaded(cacheListener);
                                notifyCached(cacheListener);
                                trackEvent(activity, "rads", adInfo,
                                        currentAdInfo, "", "", requestId, extraInfo);
                                RewardVideoPreloader.this.uploadEvent("快手", requestId, adInfo
                                        , "rads", "");
                            } else {
                                if (callBack != null) {
                                    callBack.onError(position, 10001, "list 为null");
                                }
                                trackEvent(activity, "rade", adInfo, currentAdInfo,
                                        "10001", "list 为null", requestId, extraInfo);
                                RewardVideoPreloader.this.uploadEvent("快手", requestId, adInfo, "rade",
                                        "");
                            }

                        }

                        @Override
                        public void onRequestResult(int code) {

                        }

                    });

        } catch (Throwable e) {
            // Catches any `Throwable` from SDK init, id parsing or the load call, and reports it
            // as 10002 with the exception message, which may be null.
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(position, 10002, msg);
            }
            trackEvent(activity, "rade", adInfo, currentAdInfo, "10002", msg, requestId, extraInfo);
            uploadEvent("快手", requestId, adInfo, "rade", msg);
        }

        // Runs on both the normal and the exception path, so the request-start upload is always
        // sent, after any failure upload from the catch.
        uploadEvent("快手", requestId, adInfo, "radac", "");
    }


    @Override
    public void release() {

    }


}
