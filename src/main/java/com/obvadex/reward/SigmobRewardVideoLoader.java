/*
 * Loads and shows one SigMob rewarded video for a single entry of a mediation list, and turns the
 * SDK's callbacks into two kinds of notice. The constructor takes the entry at listIndex and reads
 * its app id, key and extra info from it. loadAd starts the SDK, registers a listener and requests
 * the ad; show and destroy do nothing until loadAd has set rewardedVideoAd. Load errors go to the
 * preload callBack, which lets the caller try another source, while loaded, shown, clicked,
 * reward, close and play events go to cacheListener. Each event is also sent through reportAd and
 * reportEvent under a short code such as radac, rads, rade or exads.
 */
package com.obvadex.reward;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.RewardRecorder;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.List;

/**
 * SigMob激励视频
 */
public class SigmobRewardVideoLoader extends BaseAdLoader {

    private ObvaDexAD obvaDexAd;
    private WindRewardedVideoAd rewardedVideoAd;
    private Activity activity;
    /**
     * Passed back in every callBack.onError call, so the caller knows which list entry failed.
     */
    private int listIndex = 0;//加载的第几条广告
    private String appId;//SigMob应用Id
    private String appKey;
    private String requestId;
    private NewAdInfo.DataBean adInfo;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    private List<NewAdInfo.DataBean> adList;
    private String extraInfo;

    /**
     * Set by play start, play end or click. Once it is true, a load error is sent to cacheListener
     * instead of callBack.
     */
    private boolean adShown;
    /**
     * Keeps callBack.onError to at most one call across the preload-fail and load-error callbacks.
     * For example, a preload failure followed by a load error sends 10006 to callBack, and then
     * sends the load error to cacheListener through notifyError.
     */
    private boolean preloadFailed;
    /**
     * Kept as a field because show passes this same request object to the SDK.
     */
    private WindRewardAdRequest adRequest;

    public SigmobRewardVideoLoader(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.RewardVideoAdCacheListener rewardVideoAdCacheListener, List<NewAdInfo.DataBean> list, int listIndex, String requestId) {
        this.cacheListener = rewardVideoAdCacheListener;
        this.adList = list;
        this.listIndex = listIndex;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        // list.get throws if listIndex is outside the list, so a bad index fails while the loader
        // is being built, before any request is reported.
        adInfo = list.get(listIndex);
        extraInfo = adInfo.getExtra_info();
        appId = adInfo.getUnionInfo().getAppId();
        appKey = adInfo.getUnionInfo().getAppKey();
    }

    @Override
    public void loadAd(DnPreloadAdCallBack callBack) {
        //上报广告请求
        reportAd(activity, "radac", obvaDexAd, adInfo, "", "", requestId, extraInfo);
        // The request report above runs before this try block, so every attempt reports radac
        // through reportAd, even when SDK setup throws.
        try {
            // 初始化sdk
            WindAds ads = WindAds.sharedAds();
            // The SDK is started again on each loadAd call with this entry's app id and key, and
            // this happens before the request is built.
            ads.startWithOptions(activity, new WindAdOptions(appId, appKey, false));

            // 代码位ID
            adRequest = new WindRewardAdRequest(adInfo.getUnionInfo().getPositionId(), "", null);
            rewardedVideoAd = WindRewardedVideoAd.sharedInstance();

            // The listener is set before loadAd is called, so the callbacks from this load reach
            // it.
            rewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {

                @Override
                public void onVideoAdLoadSuccess(String s) {
                    AdLog.log(true, "SigMob激励视频广告 onAdLoad：");
                    AdLog.log(true, "SigMob激励视频广告 onVideoCached：");
                    if (callBack != null) {
                        // callBack hears of success first. cacheListener then gets the loaded
                        // notice and after it the cached notice.
                        callBack.onSuccess(18);
                    }
                    //广告通知加载完毕
                    notifyLoaded(cacheListener);
                    notifyCached(cacheListener);
                    //上报广告加载成功
                    reportAd(activity, "rads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportEvent("SigMob", requestId, obvaDexAd, "rads", "");
                }

                @Override
                public void onVideoAdPreLoadSuccess(String s) {
                    AdLog.log(true, "SigMob激励视频广告 onVideoAdPreLoadSuccess：");
                }

                @Override
                public void onVideoAdPreLoadFail(String s) {
                    AdLog.log(true, "SigMob激励视频广告 onVideoAdPreLoadFail：");
                    // Unlike a load error, a preload failure that comes after a show or after an
                    // earlier failure is only reported. cacheListener is not told about it.
                    if (!adShown && !preloadFailed) {
                        preloadFailed = true;
                        if (callBack != null) {
                            callBack.onError(listIndex, 10006, "激励视频广告缓存失败！");
                        }
                    }
                    reportAd(activity, "rade", obvaDexAd, adInfo, "10006", "激励视频广告缓存失败！", requestId, extraInfo);
                    reportEvent("SigMob", requestId, obvaDexAd, "rade", "激励视频广告缓存失败！");
                }

                @Override
                public void onVideoAdLoadError(WindAdError windAdError, String s) {
                    int code = windAdError.getErrorCode();
                    String msg = windAdError.getMessage();
                    AdLog.log(true, "SigMob激励视频广告 onAdError：" + msg);
                    // The first load error before any show goes to callBack only, so the caller
                    // moves on to the next source. Later load errors and play errors go to
                    // cacheListener.
                    if (!adShown && !preloadFailed) {
                        preloadFailed = true;
                        if (callBack != null) {
                            callBack.onError(listIndex, code, msg);
                        }
                    } else {
                        notifyError(code, msg, cacheListener);
                    }
                    reportAd(activity, "rade", obvaDexAd, adInfo, code + "", msg, requestId, extraInfo);
                    reportEvent("SigMob", requestId, obvaDexAd, "rade", msg);
                }

                @Override
                public void onVideoAdPlayStart(String s) {
                    AdLog.log(true, "SigMob激励视频广告 onAdShow");
                    adShown = true;
                    //通知广告展示
                    notifyShown(cacheListener);
                    //上报广告展示
                    reportAd(activity, "exads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportEvent("SigMob", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onVideoAdPlayError(WindAdError windAdError, String s) {
                    int code = windAdError.getErrorCode();
                    String msg = windAdError.getMessage();
                    AdLog.log(true, "SigMob激励视频广告 onAdError：" + msg);
                    // Play errors ignore adShown and preloadFailed and always go to cacheListener.
                    notifyError(code, msg, cacheListener);
                    reportAd(activity, "rade", obvaDexAd, adInfo, code + "", msg, requestId, extraInfo);
                    reportEvent("SigMob", requestId, obvaDexAd, "rade", msg);
                }

                @Override
                public void onVideoAdPlayEnd(String s) {
                    AdLog.log(true, "SigMob激励视频广告 onVideoComplete");
                    adShown = true;
                    //上报视频播放完成
                    notifyPlayEnd(cacheListener);
                    reportAd(activity, "exadvs", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportEvent("SigMob", requestId, obvaDexAd, "exadvs", "");
                }

                @Override
                public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
                    // Only a completed view stores requestId in AdConfig, records it and sends the
                    // reward notice. The reward notice always comes before the close notice.
                    if (windRewardInfo.isComplete()) {
                        AdLog.log(true, "SigMob激励视频广告 onRewardVerify");
                        AdLog.log(true, "SigMob激励视频广告 Close");
                        AdConfig.getInstance().adId = requestId;
                        RewardRecorder.record(requestId, obvaDexAd.getPositionid());

                        //广告激励成功通知
                        notifyReward(true, cacheListener);
                        //广告关闭通知
                        notifyClosed(cacheListener);

                        //上报激励成功
                        reportAd(activity, "adreward", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                        reportEvent("SigMob", requestId, obvaDexAd, "adreward", "");
                    } else {
                        AdLog.log(true, "SigMob激励视频广告 onAdClosed");
                        notifyClosed(cacheListener);
                        //上报广告关闭
                        reportAd(activity, "adclose", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                        reportEvent("SigMob", requestId, obvaDexAd, "adclose", "");
                    }
                }

                @Override
                public void onVideoAdClicked(String s) {
                    AdLog.log(true, "SigMob激励视频广告 onAdClicked");
                    adShown = true;
                    //上报广告点击
                    notifyClicked(cacheListener);
                    reportAd(activity, "ckads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportEvent("SigMob", requestId, obvaDexAd, "ckads", "");
                }
            });

            rewardedVideoAd.loadAd(activity, adRequest);
        } catch (Throwable throwable) {
            // Any Throwable from SDK start, request building, listener setup or loadAd ends here
            // with code 10002. This path neither checks nor sets preloadFailed.
            throwable.printStackTrace();
            String message = throwable.getMessage();
            if (callBack != null) {
                callBack.onError(listIndex, 10002, message);
            }
            reportAd(activity, "rade", obvaDexAd, adInfo, "10002", message, requestId, extraInfo);
            reportEvent("SigMob", requestId, obvaDexAd, "rade", message);
        }
        // This runs after both the normal path and the catch path. When setup throws, the radac
        // reportEvent therefore comes after the rade event.
        reportEvent("SigMob", requestId, obvaDexAd, "radac", "");
    }


    /**
     * 展示SigMob激励视频广告
     */
    public void show() {
        AdLog.log(true, "调用快手激励视频的show 方法");
        // rewardedVideoAd stays null until loadAd reaches sharedInstance, so calling show before
        // that, or after setup threw earlier, does nothing.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.show(activity, adRequest);
        }
    }

    public void destroy() {
        // Like show, this does nothing if loadAd never set rewardedVideoAd. The same activity is
        // passed here as was used for loading and showing.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.onDestroy(activity);
        }
    }
}
