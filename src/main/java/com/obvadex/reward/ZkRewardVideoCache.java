/*
 * Wraps one entry of a mediation ad list as a rewarded video loaded through ZKAdNative. The
 * constructor takes the entry at index for its extra info but uses the ad's own position id.
 * loadAd builds a ZkAdRequest, adding the ad's annotation when there is one, creates a ZKAdNative
 * from the shared holder and starts loading with a listener; showAd asks that object to show.
 * Callbacks log, pass the event to the cache listener and report event codes. The shown flag
 * decides where errors go: before a show, click or exposure they go to the preload callback, and
 * afterwards to the cache listener.
 */
package com.obvadex.reward;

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

/**
 * 直客激励视频缓存对象
 */
public class ZkRewardVideoCache extends BaseAdLoader {

    private Activity activity;

    private ZkAdRequest adRequest;

    private ZKAdNative zkAdNative;

    public ObvaDexAD ad;

    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;

    /**
     * Position of this entry in dataList; it is passed as the first argument of every
     * callBack.onError call.
     */
    private int index = 0;
    /**
     * 广告数据列表
     */
    private List<NewAdInfo.DataBean> dataList;
    /**
     * 当前广告数据
     */
    private NewAdInfo.DataBean dataBean;

    private String positionId;
    private String requestId;

    private String extraInfo;

    /**
     * 广告是否播放
     */
    private boolean shown;


    /**
     * index must be a valid position in array, or dataList.get throws.
     */
    public ZkRewardVideoCache(Activity activity, ObvaDexAD ad,
                              ObvaDexAdNative.RewardVideoAdCacheListener listener,
                              List<NewAdInfo.DataBean> array, int index, String requestId) {
        this.cacheListener = listener;
        this.dataList = array;
        this.index = index;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;

        dataBean = dataList.get(index);
        extraInfo = dataBean.getExtra_info();
        // The position id comes from the ad object, not from the entry's union info.
        positionId = ad.getPositionid();
    }


    @Override
    public void showAd() {
        AdLog.log("调用青禾激励视频的show 方法");
        // Stays null until loadAd reaches createZKAdNative, so an earlier call, or one after setup
        // threw before that point, does nothing.
        if (zkAdNative != null) {
            zkAdNative.showRewardAd();
        }
    }

    @Override
    public void loadAd(DnPreloadAdCallBack callBack) {
        // Sent before the try, so it goes out even when building the request throws; the union
        // counterpart is sent after the try.
        reportEvent(activity, "radac", ad, dataBean, "", "", requestId, extraInfo);
        try {
            // The annotation is set on the builder only when it is non-null; otherwise the request
            // carries the position id alone.
            if (ad.getAnnotation() != null) {
                adRequest = new ZkAdRequest.Builder().setPositionId(positionId)
                        .setAnnotation(ad.getAnnotation())
                        .build();
            } else {
                adRequest = new ZkAdRequest.Builder().setPositionId(positionId)
                        .build();
            }
            // A new native object is created on each load and assigned before loadRewardAd, so
            // showAd uses the object from the latest load.
            zkAdNative = ZKAdManagerHolder.get().createZKAdNative();
            zkAdNative.loadRewardAd(activity, adRequest, new RewardVideoAdListener() {
                @Override
                public void onADLoad() {
                    AdLog.log("青禾激励视频 onADLoad");
                    if (callBack != null) {
                        // onVideoCached also calls onSuccess(0), so one load can report success to
                        // the preload callback twice.
                        callBack.onSuccess(0);
                    }
                    notifyAdLoad(cacheListener);
                    reportEvent(activity, "rads", ad, dataBean, "", "", requestId, extraInfo);
                    reportUnionEvent("直客", requestId, ad, "rads", "");
                }

                @Override
                public void onRewardVerify(boolean b) {
                    AdLog.log("青禾激励视频 onRewardVerify");
                    // The shared reward scene is set before the reward is recorded. The reward is
                    // recorded only when b is true, and the listener is told b.
                    AdConfig.getInstance().rewardScene = requestId;
                    if (b) {
                        RewardRecorder.record(requestId, ad.getPositionid());
                    }
                    reportEvent(activity, "adreward",
                            ad, dataBean, "", "", requestId, extraInfo);
                    notifyRewardVerify(b, cacheListener);
                    reportUnionEvent("直客", requestId, ad, "adreward", "");
                }

                @Override
                public void onAdShow() {
                    AdLog.log("青禾激励视频 onAdShow");
                    shown = true;
                }

                @Override
                public void onAdClicked() {
                    AdLog.log("青禾激励视频 onAdClicked");
                    // A click also counts as shown, so errors after a click reach the cache
                    // listener rather than the preload callback.
                    shown = true;
                    notifyAdClick(cacheListener);
                    reportEvent(activity, "ckads",
                            ad, dataBean, "", "", requestId, extraInfo);
                    reportUnionEvent("直客", requestId, ad, "ckads", "");
                }

                @Override
                public void onAdExposed() {
                    AdLog.log("青禾激励视频 onAdExposed");
                    shown = true;
                    notifyAdExposed(cacheListener);
                    reportEvent(activity, "exads", ad
                            , dataBean, "", "", requestId, extraInfo);
                    reportUnionEvent("直客", requestId, ad, "exads", "");
                }

                @Override
                public void onVideoComplete() {
                    AdLog.log("青禾激励视频 onVideoComplete");
                    notifyVideoComplete(cacheListener);
                    reportEvent(activity, "exadvs",
                            ad, dataBean, "", "", requestId, extraInfo);
                    reportUnionEvent("直客", requestId, ad, "exadvs", "");
                }

                @Override
                public void onAdClose() {
                    AdLog.log("青禾激励视频 onAdClose");
                    notifyAdClose(cacheListener);
                    reportEvent(activity, "adclose",
                            ad, dataBean, "", "", requestId, extraInfo);
                    reportUnionEvent("直客", requestId, ad, "adclose", "");
                }

                @Override
                public void onVideoCached() {
                    AdLog.log("青禾激励视频 onVideoCached");
                    if (callBack != null) {
                        callBack.onSuccess(0);
                    }
                    notifyVideoCached(cacheListener);
                }


                @Override
                public void onAdError(int errorId, String errorMsg) {
                    AdLog.log("青禾激励视频 onAdError：" + errorMsg);
                    // Before any show, click or exposure callback, errorId and the message go to
                    // the preload callback. Afterwards they go to the cache listener. The SDK's
                    // errorId is passed on unchanged in both cases.
                    if (!shown) {
                        if (callBack != null) {
                            callBack.onError(index, errorId, errorMsg);
                        }
                    } else {
                        notifyAdError(errorId, errorMsg, cacheListener);
                    }
                    reportEvent(activity, "rade", ad, dataBean, errorId + ""
                            , errorMsg, requestId, extraInfo);
                    reportUnionEvent("直客", requestId, ad, "rade", errorMsg);
                }
            });

        } catch (Throwable e) {
            // Any Throwable while building the request, creating the native object or starting the
            // load is reported with the fixed code 10002; getMessage may be null.
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(index, 10002, msg);
            }
            reportEvent(activity, "rade", ad, dataBean
                    , "10002", msg, requestId, extraInfo);
            reportUnionEvent("直客", requestId, ad, "rade", msg);
        }

        // Runs after both the normal path and the catch path, so a failed setup still ends with
        // this union report.
        reportUnionEvent("直客", requestId, ad, "radac", "");
    }


    @Override
    public void release() {

    }
}
