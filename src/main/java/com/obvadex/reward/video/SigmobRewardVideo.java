/*
 * Loads one Sigmob rewarded video from a mediation ad list and plays it as soon as the SDK reports
 * it cached. The constructor takes the ad entry at the given position and reads its app id, app
 * key and extra info from it. load() starts the SDK, builds the request, registers a listener and
 * asks for the ad. The listener passes each SDK callback either to the preload callback or to the
 * app listener, and reports each stage. The shared preloadFailed and adShown flags pick the target
 * for errors, and show() and destroy() act only after load() has created the ad object.
 */
package com.obvadex.reward.video;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.RewardRecorder;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.List;

public class SigmobRewardVideo extends AdLoaderBase {
    private WindRewardedVideoAd rewardedVideoAd;
    public ObvaDexAD obvaDexAd;
    private Activity activity;
    private int position = 0;
    private ObvaDexAdNative.RewardVideoAdListener listener;
    private List<NewAdInfo.DataBean> adList;
    private WindRewardAdRequest adRequest;
    /**
     * Set by the first load or preload failure that arrives before anything has shown, so the
     * preload callback gets at most one error from those two paths.
     */
    private boolean preloadFailed;
    /**
     * Set on play start, play end or click; once true, later load errors go to the app listener
     * through handleError instead of the preload callback.
     */
    private boolean adShown;
    private String requestId;
    private NewAdInfo.DataBean adInfo;
    private String appId;
    private String appKey;
    private String extraInfo;

    public SigmobRewardVideo(Activity activity, ObvaDexAD obvaDexAD, ObvaDexAdNative.RewardVideoAdListener listener, List<NewAdInfo.DataBean> adList, int position, String requestId) {
        this.listener = listener;
        this.adList = adList;
        this.position = position;
        this.activity = activity;
        this.obvaDexAd = obvaDexAD;
        this.requestId = requestId;
        // position must be a valid index into adList, otherwise this throws before any field below
        // is filled; getUnionInfo() is then dereferenced twice, so each entry needs union info.
        this.adInfo = adList.get(position);
        extraInfo = adInfo.getExtra_info();
        appId = adInfo.getUnionInfo().getAppId();
        appKey = adInfo.getUnionInfo().getAppKey();
    }

    @Override
    public void load(DnPreloadAdCallBack callback) {
        // The "radac" event goes out before any SDK work; its matching reportStat at the end of
        // load() runs whether setup succeeded or was caught.
        reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", requestId, extraInfo);
        try {
            WindAds ads = WindAds.sharedAds();
            WindAdOptions option = new WindAdOptions(appId, appKey, false);
            //初始化SDK
            ads.startWithOptions(activity, option);

            // The placement comes from the entry's union-info position id; onVideoAdLoadSuccess
            // checks readiness against this request's placement id and show() reuses the same
            // request.
            adRequest = new WindRewardAdRequest(adInfo.getUnionInfo().getPositionId(), "", null);
            rewardedVideoAd = WindRewardedVideoAd.sharedInstance();

            rewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
                //视频加载出错
                @Override
                public void onVideoAdLoadError(WindAdError error, String placementId) {
                    int errorCode = error.getErrorCode();
                    String errorMsg = error.getMessage();
                    AdLog.log(true, "SigMob激励视频广告 onAdError：" + errorMsg);
                    // Trace: the first load error before any show sets preloadFailed and calls
                    // callback.onError(position, code, msg). A second load error, or any error
                    // after a show, goes to handleError with the app listener. The "rade" event is
                    // reported in both branches.
                    if (!adShown && !preloadFailed) {
                        preloadFailed = true;
                        if (callback != null) {
                            callback.onError(position, errorCode, errorMsg);
                        }
                    } else {
                        handleError(errorCode, errorMsg, listener);
                    }
                    reportEvent(activity, "rade", obvaDexAd, adInfo, errorCode + "", errorMsg, requestId, extraInfo);
                    reportStat("SigMob", requestId, obvaDexAd, "rade", errorMsg);
                }

                //视频播放出错
                @Override
                public void onVideoAdPlayError(WindAdError error, String placementId) {
                    int errorCode = error.getErrorCode();
                    String errorMsg = error.getMessage();
                    AdLog.log(true, "SigMob激励视频广告 onAdError：" + errorMsg);
                    // Play errors skip the flags and always go to the app listener, never to the
                    // preload callback.
                    handleError(errorCode, errorMsg, listener);
                    reportEvent(activity, "rade", obvaDexAd, adInfo, errorCode + "", errorMsg, requestId, extraInfo);
                    reportStat("SigMob", requestId, obvaDexAd, "rade", errorMsg);
                }

                //SigMob广告主策略配置（PreLoad）加载失败
                @Override
                public void onVideoAdPreLoadFail(String placementId) {
                    AdLog.log(true, "SigMob激励视频广告 onVideoAdPreLoadFail：");
                    //没有展示则报错
                    if (!adShown && !preloadFailed) {
                        preloadFailed = true;
                        if (callback != null) {
                            callback.onError(position, 10006, "激励视频广告缓存失败！");
                        }
                    }
                    reportEvent(activity, "rade", obvaDexAd, adInfo, 10006 + "", "激励视频广告缓存失败！", requestId, extraInfo);
                    reportStat("SigMob", requestId, obvaDexAd, "rade", "激励视频广告缓存失败！");
                }

                //SigMob广告主策略配置（PreLoad）加载成功
                @Override
                public void onVideoAdPreLoadSuccess(String placementId) {
                    AdLog.log(true, "SigMob激励视频广告 onVideoAdPreLoadSuccess：");
                }

                //视频缓存成功
                @Override
                public void onVideoAdLoadSuccess(String placementId) {
                    AdLog.log(true, "SigMob激励视频广告 onVideoAdLoadSuccess：");
                    // A load-success callback is trusted only if the ad is ready for this
                    // request's placement; otherwise it is treated as a cache failure.
                    if (rewardedVideoAd.isReady(adRequest.getPlacementId())) {
                        //缓存成功，展示视频广告
                        if (callback != null) {
                            // Success is sent to the preload callback first, and then the ad is
                            // shown at once, so a successful load() also plays the video without a
                            // separate show() call.
                            callback.onSuccess(18);
                        }
                        rewardedVideoAd.show(activity, adRequest);
                        reportEvent(activity, "rads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                        reportStat("SigMob", requestId, obvaDexAd, "rads", "");
                    } else {
                        // This path reports 10006 to the preload callback without setting
                        // preloadFailed, so a later load error before any show can still reach the
                        // callback.
                        if (callback != null) {
                            callback.onError(position, 10006, "激励视频广告缓存失败！");
                        }
                        reportEvent(activity, "rade", obvaDexAd, adInfo, 10006 + "", "激励视频广告缓存失败！", requestId, extraInfo);
                        reportStat("SigMob", requestId, obvaDexAd, "rade", "激励视频广告缓存失败！");
                    }

                }

                //视频播放开始
                @Override
                public void onVideoAdPlayStart(String placementId) {
                    AdLog.log(true, "SigMob激励视频广告 onAdShow");
                    // Marking the ad as shown sends any later load error to the app listener.
                    adShown = true;
                    notifyShow(listener);
                    reportEvent(activity, "exads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportStat("SigMob", requestId, obvaDexAd, "exads", "");
                }

                //视频播放结束
                @Override
                public void onVideoAdPlayEnd(String placementId) {
                    AdLog.log(true, "SigMob激励视频广告 onVideoComplete");
                    adShown = true;
                    notifyVideoEnd(listener);
                    reportEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportStat("SigMob", requestId, obvaDexAd, "exadvs", "");
                }

                //视频播放关闭
                //WindRewardInfo.isComplete 属性可判断是否正常播放结束
                @Override
                public void onVideoAdClosed(WindRewardInfo info, String placementId) {
                    // isComplete() picks the rewarded path or the plain close; both paths end with
                    // notifyClose, and only the completed one calls notifyReward(true) before it.
                    if (info.isComplete()) {
                        AdLog.log(true, "SigMob激励视频广告 onRewardVerify");
                        AdLog.log(true, "SigMob激励视频广告 Close");
                        //广告成功后进行发奖
                        AdConfig.getInstance().adSource = requestId;
                        RewardRecorder.record(requestId, obvaDexAd.getPositionid());
                        //激励成功发送回调
                        notifyReward(true, listener);
                        notifyClose(listener);
                        reportEvent(activity, "adreward", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                        reportStat("SigMob", requestId, obvaDexAd, "adreward", "");
                    } else {
                        AdLog.log(true, "SigMob激励视频广告 onAdClosed");
                        notifyClose(listener);
                        reportEvent(activity, "adclose", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                        reportStat("SigMob", requestId, obvaDexAd, "adclose", "");
                    }
                }

                //视频广告被点击
                @Override
                public void onVideoAdClicked(String placementId) {
                    AdLog.log(true, "SigMob激励视频广告 onAdClicked");
                    adShown = true;
                    notifyClick(listener);
                    reportEvent(activity, "ckads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportStat("SigMob", requestId, obvaDexAd, "ckads", "");
                }
            });
            // The load request comes last, after the listener is attached, so SDK callbacks for
            // this load have a handler to reach.
            rewardedVideoAd.loadAd(activity, adRequest);
        } catch (Throwable e) {
            e.printStackTrace();
            String errorMsg = e.getMessage();
            if (callback != null) {
                callback.onError(position, 10002, errorMsg);
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "10002", errorMsg, requestId, extraInfo);
            reportStat("SigMob", requestId, obvaDexAd, "rade", errorMsg);
        }
        reportStat("SigMob", requestId, obvaDexAd, "radac", "");
    }

    @Override
    public void show() {
        AdLog.log(true, "调用快手激励视频的show 方法");
        // Without a prior load() there is no ad object and this does nothing; otherwise it shows
        // again with the request built in load().
        if (rewardedVideoAd != null) {
            rewardedVideoAd.show(activity, adRequest);
        }
    }

    @Override
    public void destroy() {
        // Before load() this is a no-op; afterwards it passes the stored activity to the SDK's
        // onDestroy.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.onDestroy(activity);
        }
    }
}
