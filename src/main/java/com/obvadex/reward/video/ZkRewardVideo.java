/*
 * Loads one rewarded video through a ZKAdNative created by ZKAdManagerHolder for the entry at
 * adIndex of a mediation ad list, and shows it automatically once the video is cached. Each ad
 * callback becomes a listener notification plus reportEvent and reportStat calls tagged with the
 * same request id. loadAd builds a ZkAdRequest from the ObvaDexAD position id and its optional
 * annotation, then starts the load. The clicked flag, set on show, exposure or click, routes later
 * errors to the reward listener instead of the preload callback.
 */
package com.obvadex.reward.video;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.RewardRecorder;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.RewardVideoAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;
import com.obvadex.zkad.managers.ZKAdNative;

import java.util.List;

public class ZkRewardVideo extends AdLoaderBase {
    public ObvaDexAD obvaDexAd;
    private ZkAdRequest request;
    private ZKAdNative nativeAd;
    /**
     * Set by onAdShow, onAdExposed and onAdClicked; it is read only in onAdError to choose where
     * the error is reported.
     */
    private boolean clicked;
    private int adIndex = 0;
    private Activity activity;
    private ObvaDexAdNative.RewardVideoAdListener rewardListener;
    private List<NewAdInfo.DataBean> adList;
    private NewAdInfo.DataBean adInfo;
    private String requestId;
    private String extraInfo;

    public ZkRewardVideo(Activity activity, ObvaDexAD obvaDexAd,
            ObvaDexAdNative.RewardVideoAdListener rewardVideoAdListener,
            List<NewAdInfo.DataBean> adList, int adIndex, String requestId) {
        this.rewardListener = rewardVideoAdListener;
        this.adList = adList;
        this.adIndex = adIndex;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        // adList.get throws if adIndex is outside the list; unlike the position id, extraInfo
        // comes from the list entry rather than from obvaDexAd.
        adInfo = adList.get(adIndex);
        extraInfo = adInfo.getExtra_info();
    }

    /**
     * 直客激励视频
     */
    public void loadAd(DnPreloadAdCallBack callBack) {
        //上报广告加载
        reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", requestId, extraInfo);
        try {
            // The annotation is added to the request only when present, so a null annotation is
            // never passed to the builder.
            if (obvaDexAd.getAnnotation() != null) {
                request = new ZkAdRequest.Builder()
                        .setPositionId(obvaDexAd.getPositionid()).setAnnotation(obvaDexAd.getAnnotation()).build();
            } else {
                request = new ZkAdRequest.Builder().setPositionId(obvaDexAd.getPositionid()).build();
            }
            // nativeAd is stored in a field before loadRewardAd so that onVideoCached can call
            // showRewardAd on the same instance.
            nativeAd = ZKAdManagerHolder.get().createZKAdNative();
            nativeAd.loadRewardAd(activity, request, new RewardVideoAdListener() {
                //激励视频广告缓存完成
                @Override
                public void onVideoCached() {
                    AdLog.log("青禾激励视频 onVideoCached");
                    // Showing from the cache callback means the video plays as soon as it is
                    // ready, with no separate show step for callers.
                    nativeAd.showRewardAd();
                }

                @Override
                public void onAdError(int i, String s) {
                    AdLog.log("青禾激励视频 onAdError：" + s);
                    // Before any show, exposure or click, the error goes to the preload callback
                    // with adIndex; afterwards it goes to the reward listener through handleError.
                    if (!clicked) {
                        if (callBack != null) {
                            // The ad's own error code i is passed through unchanged, both here and
                            // in the rade event.
                            callBack.onError(adIndex, i, s);
                        }
                    } else {
                        handleError(i, s, rewardListener);
                    }
                    reportEvent(activity, "rade", obvaDexAd, adInfo, i + "", s, requestId, extraInfo);
                    reportStat("直客", requestId, obvaDexAd, "rade", s);
                }

                @Override
                public void onAdClose() {
                    AdLog.log("青禾激励视频 onAdClose");
                    notifyClose(rewardListener);
                    reportEvent(activity, "adclose", obvaDexAd, adInfo, "", "", requestId,
                            extraInfo);
                    reportStat("直客", requestId, obvaDexAd, "adclose", "");
                }

                @Override
                public void onAdExposed() {
                    AdLog.log("青禾激励视频 onAdExposed");
                    clicked = true;
                    notifyShow(rewardListener);
                    reportEvent(activity, "exads", obvaDexAd, adInfo, "", "", requestId,
                            extraInfo);
                    reportStat("直客", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onAdClicked() {
                    AdLog.log("青禾激励视频 onAdClicked");
                    clicked = true;
                    notifyClick(rewardListener);
                    reportEvent(activity, "ckads", obvaDexAd, adInfo, "", "", requestId,
                            extraInfo);
                    reportStat("直客", requestId, obvaDexAd, "ckads", "");
                }

                //激励视频广告加载完成
                @Override
                public void onADLoad() {
                    // Only error paths reach the preload callback in this loader; a successful
                    // load is recorded in the reports alone.
                    AdLog.log("青禾激励视频 onADLoad");
                    reportEvent(activity, "rads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportStat("直客", requestId, obvaDexAd, "rads", "");
                }

                @Override
                public void onAdShow() {
                    AdLog.log("青禾激励视频 onAdShow");
                    clicked = true;
                }

                //激励视频广告完成
                @Override
                public void onVideoComplete() {
                    AdLog.log("青禾激励视频 onVideoComplete");
                    notifyVideoEnd(rewardListener);
                    reportEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", requestId,
                            extraInfo);
                    reportStat("直客", requestId, obvaDexAd, "exadvs", "");
                }

                //激励视频广告奖励发放
                @Override
                public void onRewardVerify(boolean b) {
                    AdLog.log("青禾激励视频 onRewardVerify");
                    // currentSource is set and a verified reward recorded before notifyReward, so
                    // the listener sees both already updated.
                    AdConfig.getInstance().currentSource = requestId;
                    // A false verification skips the reward record, but the adreward event and
                    // notifyReward still run, with b passed on as false.
                    if (b) {
                        RewardRecorder.record(requestId, obvaDexAd.getPositionid());
                    }
                    reportEvent(activity, "adreward", obvaDexAd, adInfo, "", "", requestId,
                            extraInfo);
                    notifyReward(b, rewardListener);
                    reportStat("直客", requestId, obvaDexAd, "adreward", "");
                }
            });
        } catch (Throwable e) {
            // Failures while building the request, creating the native ad or starting the load are
            // reported with code 10002 through the preload callback and a rade event.
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(adIndex, 10002, msg);
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "10002", msg,
                    requestId, extraInfo);
            reportStat("直客", requestId, obvaDexAd, "rade", msg);
        }
        // Runs after both the try and the catch, so each loadAd call sends exactly one radac stat,
        // matching the event sent at the start.
        reportStat("直客", requestId, obvaDexAd, "radac", "");
    }

}
