/*
 * Loads one rewarded video through the RewardVideoAD SDK for the entry at adIndex of a mediation
 * ad list. It shows the video as soon as it loads and turns each SDK callback into a listener
 * notification plus matching reportEvent and reportStat calls. The constructor caches the entry's
 * app and position ids, and loadAd initialises the SDK with that app id before it creates and
 * loads the ad. The exposed flag, set on show or exposure, decides whether a later error goes to
 * the preload callback or to the reward listener.
 */
package com.obvadex.reward.video;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkInitializer;
import com.obvadex.ad.util.RewardRecorder;
import com.obvadex.ad.config.AdConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

public class GdtCachedRewardVideo extends AdLoaderBase {
    public ObvaDexAD obvaDexAd;
    private Activity activity;
    private RewardVideoAD rewardVideoAd;
    private boolean exposed;//是否曝光
    private NewAdInfo.DataBean adInfo;
    private String requestId;
    private String extraInfo;
    private String appId;
    private String positionId;
    private ObvaDexAdNative.RewardVideoAdListener rewardListener;
    private List<NewAdInfo.DataBean> adList;
    /**
     * Index of this loader's entry in adList; it is handed back in every preload-callback error so
     * the caller knows which entry failed.
     */
    private int adIndex = 0;

    public GdtCachedRewardVideo(Activity activity, ObvaDexAD obvaDexAd,
            ObvaDexAdNative.RewardVideoAdListener rewardVideoAdListener,
            List<NewAdInfo.DataBean> adList, int adIndex, String requestId) {
        this.rewardListener = rewardVideoAdListener;
        this.adList = adList;
        this.adIndex = adIndex;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        // adList.get throws if adIndex is outside the list, and getUnionInfo() is dereferenced
        // directly, so an entry without union info makes the constructor throw.
        adInfo = adList.get(adIndex);
        this.extraInfo = adInfo.getExtra_info();
        appId = adInfo.getUnionInfo().getAppId();
        positionId = adInfo.getUnionInfo().getPositionId();
    }

    public void loadAd(DnPreloadAdCallBack callBack) {
        // The load-attempt event is reported before anything can fail, while its stat counterpart
        // is sent at the end of loadAd, after either success or the catch block.
        reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", requestId, extraInfo);
        try {
            // The SDK is initialised with this entry's app id on every load, before the ad object
            // is created.
            AdSdkInitializer.init(activity, appId);
            rewardVideoAd = new RewardVideoAD(activity, positionId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    AdLog.log(true, "优量汇激励视频广告 onADLoad！");
                    if (callBack != null) {
                        // onVideoCached sends the same onSuccess(5) to the preload callback as
                        // well.
                        callBack.onSuccess(5);
                    }
                    // rewardVideoAd gets its value from the constructor expression before loadAD
                    // runs, and the null check guards a callback that arrives earlier; showing
                    // here means callers never issue a separate show.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.showAD();
                    }
                    reportEvent(activity, "rads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportStat("广点通", requestId, obvaDexAd, "rads", "");
                }

                @Override
                public void onVideoCached() {
                    AdLog.log(true, "优量汇激励视频广告  onVideoCached！");
                    if (callBack != null) {
                        callBack.onSuccess(5);
                    }
                }

                @Override
                public void onADShow() {
                    AdLog.log(true, "优量汇激励视频广告  onADShow！");
                    exposed = true;
                }

                @Override
                public void onADExpose() {
                    AdLog.log(true, "优量汇激励视频广告  onADExpose");
                    exposed = true;
                    notifyShow(rewardListener);
                    reportEvent(activity, "exads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportStat("广点通", requestId, obvaDexAd, "exads", "");//广告展示上报
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    AdLog.log(true, "优量汇激励视频广告  Cache onReward");
                    // currentSource and the reward record are updated before notifyReward, so the
                    // listener already sees both; this SDK path records the reward without any
                    // verify flag.
                    AdConfig.getInstance().currentSource = requestId;
                    RewardRecorder.record(requestId, obvaDexAd.getPositionid());
                    reportEvent(activity, "adreward", obvaDexAd, adInfo, "", "", requestId,
                            extraInfo);
                    notifyReward(true, rewardListener);
                    reportStat("广点通", requestId, obvaDexAd, "adreward", "");
                }

                @Override
                public void onADClick() {
                    AdLog.log(true, "优量汇激励视频广告  Cache onADClick");
                    notifyClick(rewardListener);
                    reportEvent(activity, "ckads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportStat("广点通", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onVideoComplete() {
                    AdLog.log(true, "优量汇激励视频广告  Cache onVideoComplete");
                    notifyVideoEnd(rewardListener);
                    reportEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportStat("广点通", requestId, obvaDexAd, "exadvs", "");
                }

                @Override
                public void onADClose() {
                    AdLog.log(true, "优量汇激励视频广告   onADClose");
                    notifyClose(rewardListener);
                    reportEvent(activity, "adclose", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportStat("广点通", requestId, obvaDexAd, "adclose", "");
                }

                @Override
                public void onError(AdError error) {
                    // A null error becomes an empty message, so the reports below never receive
                    // null from this path.
                    String msg = error != null ? error.getErrorMsg() : "";
                    // The code stays 0 on this path, both in handleError and in the rade event.
                    int code = 0;
                    AdLog.log(true, "优量汇激励视频广告 广告出错了：" + msg);
                    // Before exposure the failure goes to the preload callback with adIndex; after
                    // exposure the ad has already been shown, so it goes to the reward listener
                    // through handleError.
                    if (!exposed) {
                        if (callBack != null) {
                            callBack.onError(adIndex, 0, msg);
                        }
                    } else {
                        handleError(code, msg, rewardListener);
                    }
                    reportEvent(activity, "rade", obvaDexAd, adInfo, code + "", msg, requestId,
                            extraInfo);
                    reportStat("广点通", requestId, obvaDexAd, "rade", msg);
                }
            });
            rewardVideoAd.loadAD();
        } catch (Throwable e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(adIndex, 10002, msg);
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "10002", msg,
                    requestId, extraInfo);
            reportStat("广点通", requestId, obvaDexAd, "rade", msg);
        }
        // Runs after both the try and the catch, so each loadAd call sends exactly one radac stat.
        reportStat("广点通", requestId, obvaDexAd, "radac", "");
    }
}
