/*
 * Loads one rewarded-video ad through the Mintegral SDK for the list entry at listIndex and plays
 * it as soon as it has loaded. The constructor reads the app id, app key and extra info from that
 * entry. loadAd initializes the SDK, builds a handler for the entry's position id, attaches a
 * listener and starts the load. Listener callbacks forward show, click, completion, reward and
 * close to the caller's listener and report each one under the request id, while load results go
 * to the preload callback tagged with listIndex. The adShown and loadFailed flags are shared
 * across callbacks to limit when a load failure reaches that callback.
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
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.List;

public class MintegralRewardVideoAd extends AdLoaderBase {

    private MTGRewardVideoHandler rewardVideoHandler;
    private Activity activity;
    private String appId;
    private String appKey;
    private List<NewAdInfo.DataBean> adList;
    /**
     * Index of this loader's entry in adList; it is passed back in every callBack.onError call.
     */
    private int listIndex = 0;
    private NewAdInfo.DataBean dataBean;
    private ObvaDexAdNative.RewardVideoAdListener listener;
    public ObvaDexAD ad;
    private String requestId;
    private String extraInfo;
    /**
     * Set by onAdShow and by onVideoAdClicked; once true, onVideoLoadFail stops forwarding errors
     * to the preload callback.
     */
    private boolean adShown;
    /**
     * Makes onVideoLoadFail report to the preload callback at most once per loader.
     */
    private boolean loadFailed;

    public MintegralRewardVideoAd(Activity activity, ObvaDexAD ad, ObvaDexAdNative.RewardVideoAdListener listener, List<NewAdInfo.DataBean> adList, int listIndex, String requestId) {
        this.listener = listener;
        this.adList = adList;
        this.listIndex = listIndex;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;
        // adList.get throws if listIndex is out of range, and getUnionInfo must be non-null for
        // the two reads below, so a bad entry fails here rather than in loadAd.
        dataBean = adList.get(listIndex);
        extraInfo = dataBean.getExtra_info();
        appId = dataBean.getUnionInfo().getAppId();
        appKey = dataBean.getUnionInfo().getAppKey();
    }

    public void loadAd(DnPreloadAdCallBack callBack) {
        // Reported before any SDK call, so this event exists even when setup throws below.
        reportEvent(activity, "radac", ad, dataBean, "", "", requestId, dataBean.getExtra_info());
        try {
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            // The init listener only logs, and the handler is created and loaded right after
            // without waiting for init to succeed or fail.
            sdk.init(sdk.getMTGConfigurationMap(appId, appKey), activity, new SDKInitStatusListener() {
                @Override
                public void onInitFail() {
                    AdLog.log(true, "MTG激励视频广告 init fail");
                }

                @Override
                public void onInitSuccess() {
                    AdLog.log(true, "MTG激励视频广告 init success");
                }
            });
            rewardVideoHandler = new MTGRewardVideoHandler(activity, "", dataBean.getUnionInfo().getPositionId());
            rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onAdClose(boolean b, String s, float v) {
                    // When the first flag is true, this path records the request id and notifies
                    // the reward before the close, so the listener sees the reward first. When it
                    // is false, only the close is sent.
                    if (b) {
                        AdLog.log(true, "MTG激励视频广告 RewardVideo onRewardVerify");
                        AdLog.log(true, "MTG激励视频广告 RewardVideo Close");
                        // The request id is stored in the shared AdConfig singleton and recorded
                        // against this ad's position id before any listener is notified.
                        AdConfig.getInstance().adKey = requestId;
                        RewardRecorder.record(requestId, ad.getPositionid());
                        notifyReward(true, listener);
                        notifyClose(listener);
                        reportEvent(activity, "adreward", ad, dataBean, "", "", requestId, extraInfo);
                        reportStat("MTG", requestId, ad, "adreward", "");
                    } else {
                        AdLog.log(true, "MTG激励视频广告 RewardVideo Close");
                        notifyClose(listener);
                        reportEvent(activity, "adclose", ad, dataBean, "", "", requestId, extraInfo);
                        reportStat("MTG", requestId, ad, "adclose", "");
                    }
                }

                @Override
                public void onAdShow() {
                    AdLog.log(true, "MTG激励视频广告 onAdShow");
                    adShown = true;
                    notifyShow(listener);
                    reportEvent(activity, "exads", ad, dataBean, "", "", requestId, extraInfo);
                    reportStat("MTG", requestId, ad, "exads", "");
                }

                @Override
                public void onEndcardShow(String s, String s1) {
                    AdLog.log(true, "MTG激励视频广告 onEndcardShow : ");
                }

                @Override
                public void onLoadSuccess(String s, String s1) {
                    AdLog.log(true, "MTG激励视频广告 onLoadSuccess");
                }

                @Override
                public void onShowFail(String s) {
                    AdLog.log(true, "MTG激励视频广告 onShowFail: " + s);
                    // A show failure goes to handleError with code 10001 and the caller's
                    // listener, not to the preload callback.
                    handleError(10001, s, listener);
                    reportEvent(activity, "rade", ad, dataBean, "10001", s, requestId, extraInfo);
                    reportStat("MTG", requestId, ad, "rade", s);
                }

                @Override
                public void onVideoAdClicked(String s, String s1) {
                    AdLog.log(true, "MTG激励视频广告 onVideoAdClicked : ");
                    adShown = true;
                    notifyClick(listener);
                    reportEvent(activity, "ckads", ad, dataBean, "", "", requestId, extraInfo);
                    reportStat("MTG", requestId, ad, "ckads", "");
                }

                @Override
                public void onVideoComplete(String s, String s1) {
                    AdLog.log(true, "MTG激励视频广告 onVideoComplete : ");
                    notifyVideoEnd(listener);
                    reportEvent(activity, "exadvs", ad, dataBean, "", "", requestId, extraInfo);
                    reportStat("MTG", requestId, ad, "exadvs", "");
                }

                @Override
                public void onVideoLoadFail(String s) {
                    AdLog.log(true, "MTG激励视频广告 onVideoLoadFail errorMsg: " + s);
                    // For example, a failure after onAdShow, or a second failure, skips the
                    // callback, but the event and stat below are still sent each time.
                    if (!adShown && !loadFailed) {
                        loadFailed = true;
                        if (callBack != null) {
                            callBack.onError(listIndex, 10006, "激励视频广告缓存失败！");
                        }
                    }
                    reportEvent(activity, "rade", ad, dataBean, "10006", "激励视频广告缓存失败！", requestId, extraInfo);
                    reportStat("MTG", requestId, ad, "rade", "激励视频广告缓存失败！");
                }

                @Override
                public void onVideoLoadSuccess(String s, String s1) {
                    AdLog.log(true, "MTG激励视频广告 onVideoLoadSuccess: ");
                    // If the handler is ready, success is signalled with 19 and the ad is shown at
                    // once, so loading and showing happen in this one flow rather than through a
                    // separate show call.
                    if (rewardVideoHandler.isReady()) {
                        if (callBack != null) {
                            callBack.onSuccess(19);
                        }
                        rewardVideoHandler.show("1", "");
                        reportEvent(activity, "rads", ad, dataBean, "", "", requestId, extraInfo);
                        reportStat("MTG", requestId, ad, "rads", "");
                    } else {
                        // This branch reports code 10006 without checking or setting loadFailed.
                        if (callBack != null) {
                            callBack.onError(listIndex, 10006, "激励视频广告缓存失败！");
                        }
                        reportEvent(activity, "rade", ad, dataBean, "10006", "激励视频广告缓存失败！", requestId, extraInfo);
                        reportStat("MTG", requestId, ad, "rade", "激励视频广告缓存失败！");
                    }
                }
            });
            // Muting is configured before load so that it applies to this load.
            rewardVideoHandler.playVideoMute(1);
            rewardVideoHandler.load();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String msg = throwable.getMessage();
            if (callBack != null) {
                callBack.onError(listIndex, 10002, msg);
            }
            reportEvent(activity, "rade", ad, dataBean, "10002", msg, requestId, extraInfo);
            reportStat("MTG", requestId, ad, "rade", msg);
        }
        // Runs after both the try and the catch, so the "radac" stat is sent whether or not setup
        // threw, while load results arrive later through the listener.
        reportStat("MTG", requestId, ad, "radac", "");
    }
}
