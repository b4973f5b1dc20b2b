/*
 * Preloads one rewarded-video ad for a single entry picked from a list of mediation entries, and
 * routes the ad SDK's callbacks to the host listener and to event and stat reporting. The
 * constructor copies the reward settings from the ad data and the platform settings from the
 * chosen entry. preload starts the SDK first if the shared AdConfig flag says it is not yet
 * initialised, and then calls requestRewardVideo. requestRewardVideo builds the request and the
 * listener and starts the load. The flags adDisplayed, errorReported and rewardGranted are kept
 * per instance and change how later callbacks behave.
 */
package com.obvadex.reward.video;

import android.app.Activity;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppUtils;
import com.obvadex.ad.util.RewardRecorder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频
 */
public class RewardVideoPreloader extends AdLoaderBase {

    //是否已展示
    private boolean adDisplayed;
    //是否已发放奖励
    private boolean rewardGranted;
    //是否已上报错误
    private boolean errorReported;

    /**
     * Reads every setting once at construction, so later changes to adData or the list entry do
     * not reach an ad request that is already running.
     */
    public RewardVideoPreloader(Activity activity, ObvaDexAD adData, ObvaDexAdNative.RewardVideoAdListener callback,
                                List<NewAdInfo.DataBean> dataList, int position, String requestId) {
        this.callback = callback;
        this.dataList = dataList;
        this.position = position;
        this.activity = activity;
        this.adData = adData;
        this.requestId = requestId;
        // dataList must hold an entry at position, otherwise get throws before any field below is
        // set.
        adInfo = this.dataList.get(this.position);
        extraInfo = adInfo.getExtra_info();
        //对应Opt配置的信息
        appId = adInfo.getUnionInfo().getAppId();
        // positionId goes into the JSON sent as ad data under "adId", while the request's code id
        // is taken from adData.getPositionid().
        positionId = adInfo.getUnionInfo().getPositionId();
        rewardName = adData.getRewardName();
        rewardUserId = adData.getUserID();
        rewardAmount = adData.getRewardAmount();
        orientation = adData.getOrientation();
        rewardExtra = adData.getExtendExtra();

        // An orientation of 0 is treated as unset and replaced with 1; for example, ad data with
        // orientation 0 sends 1 in the request, and 2 passes through unchanged.
        if (orientation == 0) {
            orientation = 1;
        }

        // Only the platform codes 11, 12 and 17 get a label, and they are also the only codes that
        // produce log lines below; any other code leaves platformLabel null and logs nothing.
        adPlatform = adInfo.getAd_from();
        if (adPlatform == 11) {//优量汇
            platformLabel = "Opt优量汇";
        } else if (adPlatform == 12) {//穿山甲
            platformLabel = "Opt穿山甲";
        } else if (adPlatform == 17) {//快手
            platformLabel = "Opt快手";
        }
    }

    /**
     * 请求激励视频广告
     *
     * @param preloadCallBack 预加载回调
     */
    private void requestRewardVideo(final DnPreloadAdCallBack preloadCallBack) {

        // Builds a one-element JSON array that is passed to the request as a string; if a put
        // throws, the object is still added with the fields written before the failure.
        JSONArray alternative = new JSONArray();
        JSONObject fromPointCallback = new JSONObject();
        try {
            fromPointCallback.put("appid", appId);//聚合id
            fromPointCallback.put("adId", positionId);
            fromPointCallback.put("adPlatform", adPlatform);//广告平台
            fromPointCallback.put("pkgName", AppUtils.getPackageName(activity));//应用包名
            fromPointCallback.put("requestId", requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        alternative.put(fromPointCallback);

        //构造参数
        adRequest = new AdRequest.Builder(activity)
                .setAdData(alternative.toString())
                .setCodeId(adData.getPositionid())//广告位id
                .setRewardAmount(rewardAmount)
                .setRewardName(rewardName)
                .setRewardUserID(rewardUserId)
                .setRewardExtra(rewardExtra)
                .setRewardOrientation(orientation)
                .build();

        //激励视频监听器
        adListener = new RewardVideoAdListener() {
            // Setting adDisplayed here means any later error goes to handleError instead of being
            // reported as a preload failure.
            @Override
            public void onAdClicked() {
                if (adPlatform == 11) {//优量汇
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdClicked");
                } else if (adPlatform == 12) {//穿山甲
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdClicked");
                } else if (adPlatform == 17) {//快手
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdClicked");
                }
                adDisplayed = true;
                notifyClick(callback);
                reportEvent(activity, "ckads", adData, adInfo, "", "", requestId, extraInfo);
                reportStat(platformLabel, requestId, adData, "ckads", "");
            }

            // Forwards the close to the host callback and reports "adclose"; no flag is reset, so
            // the instance keeps its displayed and reward state.
            @Override
            public void onAdDismissed() {
                if (adPlatform == 11) {//优量汇
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdClose");
                } else if (adPlatform == 12) {//穿山甲
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdClose");
                } else if (adPlatform == 17) {//快手
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdClose");
                }
                notifyClose(callback);
                reportEvent(activity, "adclose", adData, adInfo, "", "", requestId, extraInfo);
                reportStat(platformLabel, requestId, adData, "adclose", "");
            }

            // A null adError is reported with code 0 and an empty message.
            @Override
            public void onAdError(AdError adError) {
                int errorCode = 0;
                String errorMessage = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMessage = adError.getErrorMessage();
                }
                if (adPlatform == 11) {//优量汇
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdError:" + errorMessage);
                } else if (adPlatform == 12) {//穿山甲
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdError:" + errorMessage);
                } else if (adPlatform == 17) {//快手
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdError:" + errorMessage);
                }
                // Only the first error seen before the ad is shown, clicked or rewarded is treated
                // as a load failure and sent to the preload callback with this entry's position.
                // Any later error, or any error after display, goes to handleError. For example, a
                // load failure calls onError(position, code, msg); a second error on the same
                // instance then goes to handleError.
                if (adDisplayed || errorReported) {
                    handleError(errorCode, errorMessage, callback);
                } else {
                    errorReported = true;
                    if (preloadCallBack != null) {
                        preloadCallBack.onError(position, errorCode, errorMessage);
                    }
                }
                // The "rade" event and stat are reported in both branches above.
                reportEvent(activity, "rade", adData, adInfo, errorCode + "", errorMessage, requestId, extraInfo);
                reportStat(platformLabel, requestId, adData, "rade", errorMessage);
            }

            @Override
            public void onAdExposure() {
                if (adPlatform == 11) {//优量汇
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdExposure");
                } else if (adPlatform == 12) {//穿山甲
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdExposure");
                } else if (adPlatform == 17) {//快手
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdExposure");
                }
                adDisplayed = true;
                notifyShow(callback);
                reportEvent(activity, "exads", adData, adInfo, "", "", requestId, extraInfo);
                reportStat(platformLabel, requestId, adData, "exads", "");
            }

            // The preload callback can get onSuccess twice for one load, once here and again when
            // onAdStatus reports the cached status.
            @Override
            public void onAdLoaded() {
                if (adPlatform == 11) {//优量汇
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdLoaded");
                } else if (adPlatform == 12) {//穿山甲
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdLoaded");
                } else if (adPlatform == 17) {//快手
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdLoaded");
                }
                if (preloadCallBack != null) {
                    preloadCallBack.onSuccess(adPlatform);
                }
                reportEvent(activity, "rads", adData, adInfo, "", "", requestId, extraInfo);
                reportStat(platformLabel, requestId, adData, "rads", "");
            }

            @Override
            public void onAdReward() {
                if (adPlatform == 11) {//优量汇
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdReward");
                } else if (adPlatform == 12) {//穿山甲
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdReward");
                } else if (adPlatform == 17) {//快手
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdReward");
                }
                // Writes requestId into the shared AdConfig before the guard, so this write
                // happens on every reward callback, even a repeated one.
                AdConfig.getInstance().currentRequestId = requestId;
                adDisplayed = true;
                // rewardGranted makes the record, the "adreward" event, notifyReward and the stat
                // run at most once per instance, even if the SDK reports the reward more than
                // once.
                if (!rewardGranted) {
                    rewardGranted = true;
                    RewardRecorder.record(requestId, adData.getPositionid());
                    reportEvent(activity, "adreward", adData, adInfo, "", "", requestId, extraInfo);
                    notifyReward(true, callback);
                    reportStat(platformLabel, requestId, adData, "adreward", "");
                }
            }

            @Override
            public void onAdShow() {
                if (adPlatform == 11) {//优量汇
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdShow");
                } else if (adPlatform == 12) {//穿山甲
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdShow");
                } else if (adPlatform == 17) {//快手
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdShow");
                }
                // Only marks the ad as displayed; the host is notified of the show from
                // onAdExposure, not from here.
                adDisplayed = true;
            }

            @Override
            public void onAdStatus(int code, Object msg) {
                // Every status code is logged, but only ADSDK.STATUS_VIDEO_CACHED triggers the
                // success callback and the "CacheSuccess" stat.
                if (adPlatform == 11) {//优量汇
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdStatus AD_CACHEED:" + code);
                } else if (adPlatform == 12) {//穿山甲
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdStatus AD_CACHEED:" + code);
                } else if (adPlatform == 17) {//快手
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdStatus AD_CACHEED:" + code);
                }
                //视频已缓存
                if (code == ADSDK.STATUS_VIDEO_CACHED) {
                    if (adPlatform == 11) {//优量汇
                        AdLog.log(true, "Opt优量汇激励视频广告 preload onVideoCached");
                    } else if (adPlatform == 12) {//穿山甲
                        AdLog.log(true, "Opt穿山甲激励视频广告 preload onVideoCached");
                    } else if (adPlatform == 17) {//快手
                        AdLog.log(true, "Opt快手激励视频广告 preload onVideoCached");
                    }
                    if (preloadCallBack != null) {
                        preloadCallBack.onSuccess(adPlatform);
                    }
                    reportStat(platformLabel, requestId, adData, "CacheSuccess", "");
                }
            }

            // Forwards the end of the video and reports "exadvs"; the reward itself is handled
            // only in onAdReward.
            @Override
            public void onAdVideoCompleted() {
                if (adPlatform == 11) {//优量汇
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdVideoCompleted");
                } else if (adPlatform == 12) {//穿山甲
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdVideoCompleted");
                } else if (adPlatform == 17) {//快手
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdVideoCompleted");
                }
                notifyVideoEnd(callback);
                reportEvent(activity, "exadvs", adData, adInfo, "", "", requestId, extraInfo);
                reportStat(platformLabel, requestId, adData, "exadvs", "");
            }
        };

        //加载广告
        ADSDK.loadRewardVideoAd(adRequest, adListener);
    }

    /**
     * 预加载
     */
    public void preload(final DnPreloadAdCallBack preloadCallBack) {

        // The "radac" event is reported before the SDK is touched, so it is sent even when init
        // fails or the code throws.
        reportEvent(activity, "radac", adData, adInfo, "", "", requestId, extraInfo);
        if (adPlatform == 11) {//优量汇
            AdLog.log(true, "Opt优量汇激励视频广告");
        } else if (adPlatform == 12) {//穿山甲
            AdLog.log(true, "Opt穿山甲激励视频广告");
        } else if (adPlatform == 17) {//快手
            AdLog.log(true, "Opt快手激励视频广告");
        }
        try {
            // The flag lives in the AdConfig singleton and is set only in initSuccess; until that
            // callback runs, each preload call goes through ADSDK.init again.
            if (!AdConfig.getInstance().sdkInitialized) {
                ADSDK.init(activity, new ADSDK.InitListener() {

                    @Override
                    public void initFailed(int code, String msg) {
                        if (adPlatform == 11) {//优量汇
                            AdLog.log(true, "Opt优量汇激励视频广告 初始化失败：" + msg);
                        } else if (adPlatform == 12) {//穿山甲
                            AdLog.log(true, "Opt穿山甲激励视频广告 初始化失败：" + msg);
                        } else if (adPlatform == 17) {//快手
                            AdLog.log(true, "Opt快手激励视频广告 初始化失败：" + msg);
                        }
                            // An init failure is passed to the preload callback with the same
                            // position used for load errors.
                            if (preloadCallBack != null) {
                                preloadCallBack.onError(position, code, msg);
                            }
                        // Clearing the flag lets the next preload try init again.
                        AdConfig.getInstance().sdkInitialized = false;
                        // Init failures are reported with null ad data and null entry, so they are
                        // not tied to a placement.
                        reportEvent(activity, "rade", null, null, code + "", msg, requestId, extraInfo);
                    }


                    @Override
                    public void initSuccess() {
                        if (adPlatform == 11) {//优量汇
                            AdLog.log(true, "Opt优量汇激励视频广告 初始化成功");
                        } else if (adPlatform == 12) {//穿山甲
                            AdLog.log(true, "Opt穿山甲激励视频广告 初始化成功");
                        } else if (adPlatform == 17) {//快手
                            AdLog.log(true, "Opt快手激励视频广告 初始化成功");
                        }
                        // The flag is set and onSdkInitialized is called before the request, so a
                        // request made from initSuccess already sees the SDK as ready.
                        AdConfig.getInstance().sdkInitialized = true;
                        AdConfig.onSdkInitialized();
                        requestRewardVideo(preloadCallBack);
                    }
                });
            } else {
                requestRewardVideo(preloadCallBack);
            }
        } catch (Throwable e) {
            // Catches anything thrown directly from init or from building and starting the
            // request, and reports it to both the preload callback and the event report with the
            // fixed code 10002.
            e.printStackTrace();
            String msg = e.getMessage();
            if (preloadCallBack != null) {
                preloadCallBack.onError(position, 10002, msg);
            }
            reportEvent(activity, "rade", null, null, "10002", msg, requestId, extraInfo);
        }

        // Runs after the try block whether it finished normally or threw, so the "radac" stat is
        // reported in both cases.
        reportStat(platformLabel, requestId, adData, "radac", "");
    }

    /**
     * Public and set only by the constructor; the listener and the request read it when they fire.
     */
    public ObvaDexAD adData;
    private String requestId, positionId, appId, extraInfo, rewardName, rewardUserId, rewardExtra;
    private Activity activity;
    private NewAdInfo.DataBean adInfo;
    private List<NewAdInfo.DataBean> dataList;
    /**
     * The default of 0 for position is always overwritten by the constructor.
     */
    private int position = 0, rewardAmount, adPlatform, orientation;
    /**
     * Kept as fields so the request and the listener passed to ADSDK.loadRewardVideoAd stay
     * referenced by this instance.
     */
    private RewardVideoAdListener adListener;
    private AdRequest adRequest;
    private ObvaDexAdNative.RewardVideoAdListener callback;
    /**
     * Null for any platform code other than 11, 12 or 17, and passed to reportStat as it is.
     */
    private String platformLabel;
}
