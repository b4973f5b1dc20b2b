/*
 * Loads and shows one reward video through ADSDK for the entry at adIndex of a mediation list,
 * logging each step and reporting it through BaseAdLoader's reportAd and reportEvent. The
 * constructor copies that entry's ids and the reward settings from obvaDexAd. preload first
 * initializes the SDK when the shared AdConfig flag says it is not ready, then calls loadAd.
 * loadAd builds the request and one listener and keeps both in fields, so show can only display
 * something after loadAd has run. Load-phase outcomes go to the DnPreloadAdCallBack passed in, and
 * display-phase events go to cacheListener.
 */
package com.obvadex.reward;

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
 * @Description Opt 激励视频加载器。
 */
public class RewardVideoPreloader2 extends BaseAdLoader {

    /**
     * Used as the context for the request builder, SDK init, the package name and every report.
     */
    private Activity activity;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    private List<NewAdInfo.DataBean> adList;
    /**
     * Position of the chosen entry in adList, sent back in each dnCallBack.onError call so the
     * caller can tell which entry failed.
     */
    private int adIndex = 0;
    private String requestId;
    /**
     * Public, unlike the other fields; it supplies the reward settings, the code id and the
     * position id used for reward records.
     */
    public ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adData;
    /**
     * Built by loadAd and reused by show; it stays null until loadAd runs.
     */
    private AdRequest adRequest;
    private RewardVideoAdListener rewardVideoListener;
    private String appId;
    private String positionId;
    private String rewardName;
    private String rewardUserId;
    private int rewardAmount;
    private int orientation;
    /**
     * Set by the click, exposure, reward and show callbacks; once true, onAdError sends errors to
     * cacheListener instead of dnCallBack.
     */
    private boolean adShown;
    /**
     * Keeps dnCallBack.onError to at most one call from onAdError while the ad has not been shown.
     */
    private boolean errorReported;
    private String extraInfo;
    private String rewardExtra;
    /**
     * Makes reward recording, reporting and notification happen at most once, even if the SDK
     * sends onAdReward more than once.
     */
    private boolean rewardGiven;
    private int adFrom;
    /**
     * Set only for codes 11, 12 and 17; any other code leaves it null, and null is what every
     * reportEvent call then receives.
     */
    private String adFromName;

    /**
     * Throws if adIndex is outside adList. Every field except the listener and request is filled
     * here, so later calls read fixed values.
     */
    public RewardVideoPreloader2(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.RewardVideoAdCacheListener cacheListener, List<NewAdInfo.DataBean> dataList, int adIndex, String requestId) {
        this.cacheListener = cacheListener;
        this.adList = dataList;
        this.adIndex = adIndex;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        this.adData = adList.get(adIndex);
        this.extraInfo = adData.getExtra_info();
        this.appId = adData.getUnionInfo().getAppId();
        this.positionId = adData.getUnionInfo().getPositionId();
        this.rewardName = obvaDexAd.getRewardName();
        this.rewardUserId = obvaDexAd.getUserID();
        this.rewardAmount = obvaDexAd.getRewardAmount();
        this.orientation = obvaDexAd.getOrientation();
        this.rewardExtra = obvaDexAd.getExtendExtra();
        // A zero orientation from obvaDexAd is stored as 1 before it reaches the request builder.
        if (orientation == 0) {
            orientation = 1;
        }
        this.adFrom = adData.getAd_from();
        if (adFrom == 11) {
            adFromName = "Opt优量汇";
        } else if (adFrom == 12) {
            adFromName = "Opt穿山甲";
        } else if (adFrom == 17) {
            adFromName = "Opt快手";
        }
    }

    public void loadAd(DnPreloadAdCallBack dnCallBack) {
        // The request payload is a one-element JSON array describing the chosen entry, built fresh
        // on each call.
        JSONArray adDatas = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("appid", appId);
            json.put("adId", positionId);
            json.put("adPlatform", adFrom);
            json.put("pkgName", AppUtils.getPkgName(activity));
            json.put("requestId", requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adDatas.put(json);
        // The code id comes from obvaDexAd, while the entry's own position id travels only inside
        // the JSON payload as adId.
        adRequest = new AdRequest.Builder(activity).setAdData(adDatas.toString()).setCodeId(obvaDexAd.getPositionid()).setRewardAmount(rewardAmount)
                .setRewardName(rewardName)
                .setRewardUserID(rewardUserId).setRewardExtra(rewardExtra)
                .setRewardOrientation(orientation).build();
        // Each call replaces the previous listener and request, so show uses the ones from the
        // most recent load.
        rewardVideoListener = new RewardVideoAdListener() {

            @Override
            public void onAdClicked() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdClicked");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdClicked");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdClicked");
                }
                // A click also counts as shown, so any error after it goes to cacheListener.
                adShown = true;
                notifyClicked(cacheListener);
                reportAd(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                reportEvent(adFromName, requestId, obvaDexAd, "ckads", "");
            }

            @Override
            public void onAdDismissed() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdClose");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdClose");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdClose");
                }
                // Closing is passed on and reported, but it does not clear adShown or the reward
                // guard.
                onAdClosed(cacheListener);
                reportAd(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                reportEvent(adFromName, requestId, obvaDexAd, "adclose", "");
            }

            @Override
            public void onAdError(AdError adError) {
                // A null adError is reported as code 0 with an empty message.
                int errorCode = 0;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMessage();
                }
                AdLog.log(true, "Opt激励视频广告 preload onAdError:" + errorMsg);
                // Example: an error before any exposure sets errorReported and calls
                // dnCallBack.onError(adIndex, code, msg); a second error before showing finds
                // errorReported true and goes to notifyError instead, as does any error after
                // adShown is set.
                if (!adShown && !errorReported) {
                    errorReported = true;
                    if (dnCallBack != null) {
                        dnCallBack.onError(adIndex, errorCode, errorMsg);
                    }
                } else {
                    notifyError(errorCode, errorMsg, cacheListener);
                }
                // Reporting runs on both branches, so every error is reported even when no
                // callback fires.
                reportAd(activity, "rade", obvaDexAd, adData, errorCode + "", errorMsg, requestId, extraInfo);
                reportEvent(adFromName, requestId, obvaDexAd, "rade", errorMsg);
            }

            @Override
            public void onAdExposure() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdExposure");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdExposure");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdExposure");
                }
                adShown = true;
                notifyExposure(cacheListener);
                reportAd(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                reportEvent(adFromName, requestId, obvaDexAd, "exads", "");
            }

            @Override
            public void onAdLoaded() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdLoaded");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdLoaded");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdLoaded");
                }
                // dnCallBack is told of success here and again when the video is cached in
                // onAdStatus, so one load can produce two onSuccess calls.
                if (dnCallBack != null) {
                    dnCallBack.onSuccess(adFrom);
                }
                notifyLoaded(cacheListener);
                reportAd(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                reportEvent(adFromName, requestId, obvaDexAd, "rads", "");
            }

            @Override
            public void onAdReward() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdReward");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdReward");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdReward");
                }
                // The shared rewardRequestId is overwritten on every reward callback, including
                // repeats that the guard below skips.
                AdConfig.getInstance().rewardRequestId = requestId;
                adShown = true;
                if (!rewardGiven) {
                    rewardGiven = true;
                    // Recording uses obvaDexAd's position id, not the entry's union position id.
                    RewardRecorder.record(requestId, obvaDexAd.getPositionid());
                    reportAd(activity, "adreward", obvaDexAd, adData, "", "", requestId, extraInfo);
                    notifyReward(true, cacheListener);
                    reportEvent(adFromName, requestId, obvaDexAd, "adreward", "");
                }
            }

            @Override
            public void onAdShow() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdShow");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdShow");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdShow");
                }
                // Unlike the other display callbacks, this one only marks the ad as shown; it
                // notifies and reports nothing.
                adShown = true;
            }

            @Override
            public void onAdStatus(int status, Object o) {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdStatus AD_CACHEED:" + status);
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdStatus AD_CACHEED:" + status);
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdStatus AD_CACHEED:" + status);
                }
                // Only STATUS_VIDEO_CACHED acts; any other status is only logged.
                if (status == ADSDK.STATUS_VIDEO_CACHED) {
                    if (adFrom == 11) {
                        AdLog.log(true, "Opt优量汇激励视频广告 preload onVideoCached");
                    } else if (adFrom == 12) {
                        AdLog.log(true, "Opt穿山甲激励视频广告 preload onVideoCached");
                    } else if (adFrom == 17) {
                        AdLog.log(true, "Opt快手激励视频广告 preload onVideoCached");
                    }
                    if (dnCallBack != null) {
                        dnCallBack.onSuccess(adFrom);
                    }
                    notifyCached(cacheListener);
                    // This path calls reportEvent only, with no matching reportAd call.
                    reportEvent(adFromName, requestId, obvaDexAd, "CacheSuccess", "");
                }

            }

            @Override
            public void onAdVideoCompleted() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdVideoCompleted");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdVideoCompleted");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdVideoCompleted");
                }
                notifyVideoCompleted(cacheListener);
                reportAd(activity, "exadvs", obvaDexAd, adData, "", "", requestId, extraInfo);
                reportEvent(adFromName, requestId, obvaDexAd, "exadvs", "");
            }
        };
        // The request report just below is sent right after this call, whatever the later outcome
        // of the load.
        ADSDK.loadRewardVideoAdData(adRequest, rewardVideoListener);
        reportAd(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
        reportEvent(adFromName, requestId, obvaDexAd, "radac", "");
    }

    /**
     * Entry point for loading; call it before show. Its result arrives later through dnCallBack or
     * cacheListener.
     */
    public void preload(DnPreloadAdCallBack dnCallBack) {
        if (adFrom == 11) {
            AdLog.log(true, "Opt优量汇激励视频广告");
        } else if (adFrom == 12) {
            AdLog.log(true, "Opt穿山甲激励视频广告");
        } else if (adFrom == 17) {
            AdLog.log(true, "Opt快手激励视频广告");
        }
        try {
            //SDK 未初始化时先初始化，成功后再加载广告
            if( !AdConfig.getInstance().sdkInitialized ){
                ADSDK.init(activity, new ADSDK.InitListener() {
                    @Override
                    public void initFailed(int errorCode, String errorMsg) {
                        if (adFrom == 11) {
                            AdLog.log(true, "Opt优量汇激励视频广告 initFailed：" + errorMsg);
                        } else if (adFrom == 12) {
                            AdLog.log(true, "Opt穿山甲激励视频广告 initFailed：" + errorMsg);
                        } else if (adFrom == 17) {
                            AdLog.log(true, "Opt快手激励视频广告 initFailed：" + errorMsg);
                        }
                        if (dnCallBack != null) {
                            dnCallBack.onError(adIndex, errorCode, errorMsg);
                        }
                        // Resetting the flag makes the next preload try init again.
                        AdConfig.getInstance().sdkInitialized = false;
                        // The report passes null for obvaDexAd and adData because no ad request
                        // exists yet when init fails.
                        reportAd(activity, "rade", null, null, errorCode+"", errorMsg, requestId, extraInfo);
                    }

                    @Override
                    public void initSuccess() {
                        if (adFrom == 11) {
                            AdLog.log(true, "Opt优量汇激励视频广告 initSuccess");
                        } else if (adFrom == 12) {
                            AdLog.log(true, "Opt穿山甲激励视频广告 initSuccess");
                        } else if (adFrom == 17) {
                            AdLog.log(true, "Opt快手激励视频广告 initSuccess");
                        }
                        // The flag is set before AdConfig.init and loadAd, so a loader that checks
                        // it meanwhile skips init.
                        AdConfig.getInstance().sdkInitialized = true;
                        AdConfig.init();
                        loadAd(dnCallBack);
                    }
                });
            }else{
                loadAd(dnCallBack);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // getMessage may be null, and that null goes to dnCallBack and to the report.
            String errorMsg = throwable.getMessage();
            if (dnCallBack != null) {
                dnCallBack.onError(adIndex, 10002, errorMsg);
            }
            // As with a failed init, the flag is cleared so the next preload runs init again.
            AdConfig.getInstance().sdkInitialized = false;
            reportAd(activity, "rade", null, null, "10002", errorMsg, requestId, extraInfo);
        }

    }

    /**
     * Only logs; it clears no fields and does not release the request or listener.
     */
    public void destroy() {
        AdLog.log(true, "调用OPT激励视频的destroy方法");
    }

    public void show() {
        if (adFrom == 11) {
            AdLog.log(true, "调用Opt优量汇激励视频的show 方法");
        } else if (adFrom == 12) {
            AdLog.log(true, "调用OPT穿山甲激励视频的show 方法");
        } else if (adFrom == 17) {
            AdLog.log(true, "调用OPT快手激励视频的show 方法");
        }
        // Before loadAd has run, this does nothing and fires no callback, so a caller gets no
        // signal if it calls show too early.
        if (adRequest != null && rewardVideoListener != null) {
            ADSDK.showRewardVideoAd(adRequest, rewardVideoListener);
        }

    }
}
