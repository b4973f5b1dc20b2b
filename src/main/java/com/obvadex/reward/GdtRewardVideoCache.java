/*
 * Wraps one entry of a mediation ad list as a rewarded video loaded through the RewardVideoAD SDK.
 * The constructor takes the entry at index and reads its extra info, app id and position id.
 * loadAd then initializes the SDK with that app id, builds the ad with a listener and starts
 * loading, and showAd plays the ad once it exists. Each SDK callback logs, passes the event on to
 * the cache listener through the inherited notify helpers, and reports an event code. The exposed
 * flag, set by the show and expose callbacks, decides whether a later error goes to the preload
 * callback or to the cache listener.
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
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * 广点通激励视频缓存对象
 */
public class GdtRewardVideoCache extends BaseAdLoader {

    private Activity activity;
    public ObvaDexAD ad;
    private String appId;

    private RewardVideoAD rewardVideoAD;

    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    /**
     * Position of this entry in dataList; it is the first argument of every callBack.onError call
     * made here.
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
     * 是否曝光
     */
    private boolean exposed;


    /**
     * index must be a valid position in array, or dataList.get throws; the entry's union info must
     * be non-null, because its app id and position id are read here.
     */
    public GdtRewardVideoCache(Activity activity, ObvaDexAD ad,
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
        appId = dataBean.getUnionInfo().getAppId();
        positionId = dataBean.getUnionInfo().getPositionId();
    }


    @Override
    public void showAd() {
        AdLog.log(true, "调用青禾激励视频的show 方法");
        // Before loadAd, or when loadAd threw before the assignment, rewardVideoAD is null and
        // this call does nothing.
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
        }
    }

    @Override
    public void loadAd(DnPreloadAdCallBack callBack) {
        // Sent before the try, so it goes out even when setup throws; its union counterpart is
        // sent only after the try block.
        reportEvent(activity, "radac", ad, dataBean, "", "", requestId, extraInfo);
        try {

            // The SDK is initialized with this entry's own app id on every load, before the ad
            // object is built.
            GDTADManager.getInstance().initWith(activity, appId);
            rewardVideoAD =
                    new RewardVideoAD(activity, positionId, new RewardVideoADListener() {
                        @Override
                        public void onADLoad() {
                            AdLog.log(true, "优量汇激励视频广告 onADLoad！");
                            if (callBack != null) {
                                // onVideoCached also calls onSuccess(5), so one successful load
                                // can report success to the preload callback twice.
                                callBack.onSuccess(5);
                            }
                            notifyAdLoad(cacheListener);
                            reportEvent(activity, "rads", ad, dataBean, "", "", requestId, extraInfo);
                            reportUnionEvent("广点通", requestId, ad, "rads", "");
                        }

                        @Override
                        public void onVideoCached() {
                            AdLog.log(true, "优量汇激励视频广告  onVideoCached！");
                            if (callBack != null) {
                                callBack.onSuccess(5);
                            }
                            notifyVideoCached(cacheListener);
                        }

                        @Override
                        public void onADShow() {
                            AdLog.log(true, "优量汇激励视频广告  onADShow！");
                            // Either onADShow or onADExpose marks the ad as exposed, which
                            // reroutes any later onError.
                            exposed = true;
                        }

                        @Override
                        public void onADExpose() {
                            AdLog.log(true, "优量汇激励视频广告  onADExpose");
                            exposed = true;
                            notifyAdExposed(cacheListener);
                            reportEvent(activity, "exads", ad
                                    , dataBean, "", "", requestId, extraInfo);
                            reportUnionEvent("广点通", requestId, ad, "exads", "");
                        }

                        @Override
                        public void onReward(Map<String, Object> map) {
                            AdLog.log(true, "优量汇激励视频广告  Cache onReward");
                            // Sets the shared reward scene to this request and records the reward
                            // without checking the map, and the listener is always told true.
                            AdConfig.getInstance().rewardScene = requestId;
                            RewardRecorder.record(requestId, ad.getPositionid());
                            reportEvent(activity, "adreward",
                                    ad, dataBean, "", "", requestId, extraInfo);
                            notifyRewardVerify(true, cacheListener);
                            reportUnionEvent("广点通", requestId, ad, "adreward","");
                        }

                        @Override
                        public void onADClick() {
                            AdLog.log(true, "优量汇激励视频广告  Cache onADClick");
                            notifyAdClick(cacheListener);
                            reportEvent(activity, "ckads",
                                    ad, dataBean, "", "", requestId, extraInfo);
                            reportUnionEvent("广点通", requestId, ad, "ckads","");
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLog.log(true, "优量汇激励视频广告  Cache onVideoComplete");
                            notifyVideoComplete(cacheListener);
                            reportEvent(activity, "exadvs",
                                    ad, dataBean, "", "", requestId, extraInfo);
                            reportUnionEvent("广点通", requestId, ad, "exadvs","");
                        }

                        @Override
                        public void onADClose() {
                            AdLog.log(true, "优量汇激励视频广告  Cache onADClose");
                            notifyAdClose(cacheListener);
                            reportEvent(activity, "adclose",
                                    ad, dataBean, "", "", requestId, extraInfo);
                            reportUnionEvent("广点通", requestId, ad, "adclose","");
                        }

                        @Override
                        public void onError(AdError adError) {
                            // The code passed on and reported here is always 0, because only the
                            // message is read from adError; a null adError leaves the message
                            // empty.
                            int errorCode = 0;
                            String errorMsg = "";
                            if (adError != null) {
                                errorMsg = adError.getErrorMsg();
                            }
                            AdLog.log(true, "优量汇激励视频广告 广告出错了：" + errorMsg);
                            // Before any show or expose callback, the error goes to the preload
                            // callback with this index. After exposure it goes to the cache
                            // listener instead, for example an error during playback.
                            if (!exposed) {
                                if (callBack != null) {
                                    callBack.onError(index, errorCode, errorMsg);
                                }
                            } else {
                                notifyAdError(errorCode, errorMsg, cacheListener);
                            }
                            reportEvent(activity, "rade", ad, dataBean
                                    , errorCode + "", errorMsg, requestId, extraInfo);
                            reportUnionEvent("广点通", requestId, ad, "rade", errorMsg);

                        }
                    });
            rewardVideoAD.loadAD();
        } catch (Throwable e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(index, 10002, msg);
            }
            reportEvent(activity, "rade", ad, dataBean
                    , "10002", msg, requestId, extraInfo);
            reportUnionEvent("广点通", requestId, ad, "rade", msg);
        }

        // Runs on both the success path and the failure path, so after a caught exception this
        // follows the "rade" union report.
        reportUnionEvent("广点通", requestId, ad, "radac", "");
    }


    @Override
    public void release() {

    }
}
