/*
 * Loads and shows one Mintegral rewarded video for the ad slot at a given index in a list of data
 * beans. The constructor takes the app id, app key and extra info from that bean. load()
 * initializes the SDK, builds the video handler and registers a listener that turns each SDK event
 * into a notify call on the cache listener, plus a reportAd/reportEvent pair. Load outcomes go to
 * the DnPreloadAdCallBack passed to load(). show() does nothing until load() has created the
 * handler.
 */
package com.obvadex.reward;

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
import java.util.Map;

/**
 * Tracks one ad request, identified by requestId, from load through reward or close.
 */
public class MintegralRewardVideo extends BaseAdLoader {

    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    /**
     * Stays null until load() reaches the handler constructor, which is why show() checks it.
     */
    private MTGRewardVideoHandler rewardVideoHandler;
    private List<NewAdInfo.DataBean> adDataList;
    private Activity activity;
    private String extraInfo;
    public ObvaDexAD obvaDexAd;
    /**
     * Set when the ad is shown or clicked; once true, a later onVideoLoadFail no longer calls
     * callBack.onError.
     */
    private boolean adShown;
    /**
     * Makes onVideoLoadFail call callBack.onError at most once per instance, even if the SDK
     * reports several failures.
     */
    private boolean errorSent;
    /**
     * Index of this loader's bean in adDataList, handed back to callBack.onError so the caller can
     * tell which slot failed.
     */
    private int position = 0;
    private NewAdInfo.DataBean bean;
    private String requestId;
    private String appId;
    private String appKey;

    /**
     * adDataList.get(position) throws when position is out of range, and the bean must carry union
     * info, or the constructor fails before load() can be called.
     */
    public MintegralRewardVideo(Activity activity, ObvaDexAD adInfo, ObvaDexAdNative.RewardVideoAdCacheListener cacheListener,
                                List<NewAdInfo.DataBean> adDataList, int position, String requestId) {
        this.cacheListener = cacheListener;
        this.adDataList = adDataList;
        this.position = position;
        this.activity = activity;
        this.obvaDexAd = adInfo;
        this.requestId = requestId;
        this.bean = adDataList.get(position);
        extraInfo = bean.getExtra_info();

        appId = bean.getUnionInfo().getAppId();
        appKey = bean.getUnionInfo().getAppKey();
    }

    public void load(final DnPreloadAdCallBack callBack) {
        // Reports the request before any SDK work, so a request is logged even if everything below
        // throws.
        reportAd(activity, "radac", obvaDexAd, bean, "", "", requestId, bean.getExtra_info());
        try {
            MIntegralSDK mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();

            Map<String, String> preloadMap = mIntegralSDK.getMTGConfigurationMap(appId, appKey);
            // The init callbacks only log, and nothing below waits on them or checks their result.
            mIntegralSDK.init(preloadMap, activity, new SDKInitStatusListener() {
                @Override
                public void onInitFail() {
                    AdLog.log(true, "MTG激励视频广告 init fail");
                }

                @Override
                public void onInitSuccess() {
                    AdLog.log(true, "MTG激励视频广告 init success");
                }
            });

            // The handler is keyed by the position id from the bean's union info; the first string
            // argument is left empty.
            rewardVideoHandler = new MTGRewardVideoHandler(activity, "", bean.getUnionInfo().getPositionId());
            rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onAdShow() {
                    AdLog.log(true, "MTG激励视频广告 onAdShow");
                    adShown = true;
                    // Goes to the cache listener rather than the load callback, because by now
                    // loading has already been reported.
                    notifyShow(cacheListener);
                    reportAd(activity, "exads", obvaDexAd, bean, "", "", requestId, extraInfo);
                    reportEvent("MTG", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onShowFail(String errorMsg) {
                    AdLog.log(true, "MTG激励视频广告 onShowFail: " + errorMsg);
                    int errorCode = 10001;
                    // Show errors go only to the cache listener; callBack belongs to the load
                    // phase and is not told.
                    notifyError(errorCode, errorMsg, cacheListener);
                    reportAd(activity, "rade", obvaDexAd, bean, errorCode + "", errorMsg, requestId, extraInfo);
                    reportEvent("SigMob", requestId, obvaDexAd, "rade", errorMsg);
                }

                @Override
                public void onVideoAdClicked(String unitId, String topOnAdInfo) {
                    AdLog.log(true, "MTG激励视频广告 onVideoAdClicked : ");
                    // A click also counts as shown, so late load failures are kept from callBack.
                    adShown = true;
                    notifyClick(cacheListener);
                    reportAd(activity, "ckads", obvaDexAd, bean, "", "", requestId, extraInfo);
                    reportEvent("MTG", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onVideoComplete(String unitId, String topOnAdInfo) {
                    AdLog.log(true, "MTG激励视频广告 onVideoComplete : ");
                    notifyComplete(cacheListener);
                    reportAd(activity, "exadvs", obvaDexAd, bean, "", "", requestId, extraInfo);
                    reportEvent("MTG", requestId, obvaDexAd, "exadvs", "");
                }

                @Override
                public void onEndcardShow(String unitId, String topOnAdInfo) {
                    AdLog.log(true, "MTG激励视频广告 onEndcardShow : ");
                }

                @Override
                public void onLoadSuccess(String unitId, String topOnAdInfo) {
                    AdLog.log(true, "MTG激励视频广告 onLoadSuccess");
                }

                @Override
                public void onVideoLoadSuccess(String unitId, String topOnAdInfo) {
                    AdLog.log(true, "MTG激励视频广告 onVideoLoadSuccess: ");
                    // A load event alone is not enough: success is reported only when the handler
                    // says the video is playable, otherwise the same 10006 failure as
                    // onVideoLoadFail is sent to callBack. This branch does not set errorSent, so
                    // a later onVideoLoadFail can still call onError.
                    if (rewardVideoHandler.isReady()) {
                        if (callBack != null) {
                            callBack.onSuccess(19);
                        }
                        notifyLoaded(cacheListener);
                        cacheReady(cacheListener);
                        reportAd(activity, "rads", obvaDexAd, bean, "", "", requestId, extraInfo);
                        reportEvent("MTG", requestId, obvaDexAd, "rads", "");
                    } else {
                        int errorCode = 10006;
                        String errorMsg = "激励视频广告缓存失败！";
                        if (callBack != null) {
                            callBack.onError(position, errorCode, errorMsg);
                        }
                        reportAd(activity, "rade", obvaDexAd, bean, errorCode + "", errorMsg, requestId, extraInfo);
                        reportEvent("MTG", requestId, obvaDexAd, "rade", errorMsg);
                    }
                }

                @Override
                public void onVideoLoadFail(String errorMsg) {
                    AdLog.log(true, "MTG激励视频广告 onVideoLoadFail errorMsg: " + errorMsg);
                    // For example, a first failure before display sets errorSent and calls
                    // onError; a second failure, or one after onAdShow, only reaches the reports
                    // below.
                    if (!adShown && !errorSent) {
                        errorSent = true;
                        int errorCode = 10006;
                        String errorMessage = "激励视频广告缓存失败！";
                        if (callBack != null) {
                            callBack.onError(position, errorCode, errorMessage);
                        }
                    }
                    // The failure is reported on every call, even when the callback above was
                    // skipped.
                    reportAd(activity, "rade", obvaDexAd, bean, "10006", "激励视频广告缓存失败！", requestId, extraInfo);
                    reportEvent("MTG", requestId, obvaDexAd, "rade", "激励视频广告缓存失败！");
                }

                @Override
                public void onAdClose(boolean rewardInfo, String unitId, float rewardAmount) {
                    // rewardInfo decides the path: true stores the requestId in the shared
                    // AdConfig, records the reward for this position, then notifies reward before
                    // close; false only notifies close.
                    if (rewardInfo) {
                        AdLog.log(true, "MTG激励视频广告 RewardVideo onRewardVerify");
                        AdLog.log(true, "MTG激励视频广告 RewardVideo Close");
                        AdConfig.getInstance().requestId = requestId;
                        RewardRecorder.record(requestId, obvaDexAd.getPositionid());
                        notifyReward(true, cacheListener);
                        notifyClose(cacheListener);
                        reportAd(activity, "adreward", obvaDexAd, bean, "", "", requestId, extraInfo);
                        reportEvent("MTG", requestId, obvaDexAd, "adreward", "");
                    } else {
                        AdLog.log(true, "MTG激励视频广告 RewardVideo Close");
                        notifyClose(cacheListener);
                        reportAd(activity, "adclose", obvaDexAd, bean, "", "", requestId, extraInfo);
                        reportEvent("MTG", requestId, obvaDexAd, "adclose", "");
                    }
                }
            });
            // mute ad video for reward video
            rewardVideoHandler.playVideoMute(1);
            rewardVideoHandler.load();
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = e.getMessage();
            int errorCode = 10002;
            if (callBack != null) {
                callBack.onError(position, errorCode, errMsg);
            }
            reportAd(activity, "rade", obvaDexAd, bean, errorCode + "", errMsg, requestId, extraInfo);
            reportEvent("MTG", requestId, obvaDexAd, "rade", errMsg);
        }
        // Runs after both the try and the catch path, so each load() ends with one "radac" event
        // whether setup succeeded or not.
        reportEvent("MTG", requestId, obvaDexAd, "radac", "");

    }

    @Override
    public void show() {
        AdLog.log(true, "调用MTG激励视频的show 方法");
        // Calling show() before load(), or after load() threw before the handler was built, does
        // nothing.
        if (rewardVideoHandler != null) rewardVideoHandler.show("1", "");
    }

    public void release() {

    }
}
