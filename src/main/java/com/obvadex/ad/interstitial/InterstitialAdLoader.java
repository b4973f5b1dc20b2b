/*
 * Shows one interstitial ad, described by a single entry of a server-supplied ad list, through one
 * of two paths. When the entry has an app key, showAd builds an InterDialog and forwards its
 * callbacks; otherwise it initialises the CSJ SDK through CsjSdkManager, and on success loadAd
 * requests a full-screen video ad that is played as soon as it is cached. Both paths share the
 * loadFailed and adDisplayed flags: their load-error handlers forward an error to the caller only
 * while neither flag is set. Each lifecycle step goes to the interstitial listener through the
 * notify methods and is recorded with report and reportEvent, tagged with the request id and the
 * entry's extra info.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnInterDialogCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.dialog.InterDialog;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppInfo2;
import com.obvadex.ad.util.CsjSdkManager;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.util.ResourceUtil;

import java.util.List;

/**
 * Each instance serves one list entry; position is kept only so that error callbacks can tell the
 * caller which entry failed.
 */
public class InterstitialAdLoader extends AdAdapter {
    private int position = 0;
    private Activity activity;
    private List<NewAdInfo.DataBean> adList;
    /**
     * Set to adList.get(position); it supplies the position id for the ad slot and is passed to
     * every report call.
     */
    private NewAdInfo.DataBean adInfo;
    private String requestId;
    private TTAdNative adNative;
    private ObvaDexAdNative.ObvadexInterstitialADListener listener;

    private String unionAppId;
    private String positionId;
    private String appKey;
    private String extraInfo;
    /**
     * In showAd, 0 selects SDK initialisation with false and any other value selects true; the
     * dialog path receives it unchanged.
     */
    private int downloadTip;
    /**
     * Supplies the requested express view size and is passed to every report. Callback parameters
     * named ad hide this field, which is why the nested listeners write
     * InterstitialAdLoader.this.ad.
     */
    public ObvaDexAD ad;
    /**
     * Set when the video ad loads and read when it is cached; it is cleared right after being
     * shown.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Written and logged in the SDK path of showAd only.
     */
    private String sdkAppId;

    /**
     * Set by the first forwarded load error. Nothing in this class clears it, so the guarded
     * handlers forward at most one error per instance.
     */
    private boolean loadFailed;
    /**
     * Set on show, exposure or click; after that, load errors are still reported but no longer
     * passed to the caller's callback.
     */
    private boolean adDisplayed;

    /**
     * position must be a valid index into dataList, or List.get throws. The entry's union info
     * must be non-null, because its values are read here once and cached in fields.
     */
    public InterstitialAdLoader(Activity activity, ObvaDexAD ad, ObvaDexAdNative.ObvadexInterstitialADListener listener, List<NewAdInfo.DataBean> dataList, int position, String requestId) {
        this.listener = listener;
        this.adList = dataList;
        this.position = position;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;
        adInfo = adList.get(position);
        extraInfo = adInfo.getExtra_info();
        unionAppId = adInfo.getUnionInfo().getAppId();
        positionId = adInfo.getUnionInfo().getPositionId();
        appKey = adInfo.getUnionInfo().getAppKey();
        downloadTip = adInfo.getDownload_tip();
    }

    /**
     * Called only from the SDK init success callbacks in showAd. It works out the slot size, then
     * requests a single full-screen video ad whose callbacks drive display and reporting.
     */
    private void loadAd(DnPreloadAdCallBack callBack) {
        adNative = CsjSdkManager.getInstance().createAdNative(activity);

        // A zero width or height means the size was not set, so a value is derived below.
        float width = ad.getExpressViewWidth();
        float height = ad.getExpressViewHeight();
        if (width == 0) {
            int adWidth;
            // From API 30 onward, the width comes from the current window metrics, so a
            // split-screen or windowed activity gets its own width.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
                // Window width without the system bar insets
                WindowInsets windowInsets = metrics.getWindowInsets();
                Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                int insetsWidth = insets.right + insets.left;
                Rect bounds = metrics.getBounds();
                // Example: bounds 1080 px wide with left and right bar insets of 0 give 1080 px.
                int legacySize = bounds.width() - insetsWidth;
                adWidth = NetworkUtil.pxToDp(activity, legacySize);
                // The dp width is multiplied by the configured integer scale and scaled back by
                // 0.1 below. Example: 360 dp with scale 2 gives 720, so the final width is 72.0.
                adWidth = adWidth * AdConfig.getInstance().scale;
            } else {
                // Below API 30, the full display width in pixels is used, with no insets
                // subtracted.
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int devicesWidth = dm.widthPixels;
                adWidth = NetworkUtil.pxToDp(activity, devicesWidth);
                adWidth = adWidth * AdConfig.getInstance().scale;
            }
            width = (float) (0.1 * adWidth);
        }
        if (height == 0) {
            // Falls back to a fixed height of 500 when none was given.
            height = 500;
        }

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adInfo.getUnionInfo().getPositionId())
                .setSupportDeepLink(AdConfig.getInstance().supportDeepLink)
                .setExpressViewAcceptedSize(width, height)
                .setAdCount(1)
                .build();

        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AdLog.log(true, "穿山甲新插屏广告请求失败: i:" + i + " s" + s);
                // The error reaches the caller only if nothing was shown and no error was
                // forwarded before, so a late error cannot trigger a second attempt.
                if (!loadFailed && !adDisplayed) {
                    loadFailed = true;
                    if (callBack != null) {
                        callBack.onError(position, i, s);
                    }
                }
                // Reporting happens whether or not the callback was suppressed.
                report(activity, "rade", ad, adInfo, "", "", requestId, extraInfo);
                reportEvent("穿山甲", requestId, ad, "rade", s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Types 0, 1 and 2 are only logged; any other value skips logging, and the ad is
                // still stored.
                int fullVideoAdType = ad.getFullVideoAdType();
                switch (fullVideoAdType) {
                    case 0:
                        //普通全屏视频
                        AdLog.log(true, "穿山甲新插屏视频 type:" + fullVideoAdType);
                        break;
                    case 1:
                        //Playable全屏视频
                        AdLog.log(true, "穿山甲Playable插屏视频 type:" + fullVideoAdType);
                        break;
                    case 2:
                        //纯Playable
                        AdLog.log(true, "穿山甲纯Playable type:" + fullVideoAdType);
                        break;
                }
                // Kept in the field because playback starts later, from the cache callback, not
                // here.
                fullScreenVideoAd = ad;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLog.log(true, "穿山甲新插屏广告onAdShow:" + System.currentTimeMillis());
                        // adDisplayed is set here so that any later load error no longer reaches
                        // the caller.
                        notifyExposed(listener);
                        adDisplayed = true;
                        report(activity, "exads", InterstitialAdLoader.this.ad, adInfo, "", "", requestId, extraInfo);
                        reportEvent("穿山甲", requestId, InterstitialAdLoader.this.ad, "exads", "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.log(true, "穿山甲新插屏广告  onAdClicked");
                        notifyClicked(listener);
                        adDisplayed = true;
                        report(activity, "ckads", InterstitialAdLoader.this.ad, adInfo, "", "", requestId, extraInfo);
                        reportEvent("穿山甲", requestId, InterstitialAdLoader.this.ad, "ckads", "");
                    }

                    @Override
                    public void onAdClose() {
                        AdLog.log(true, "穿山甲新插屏广告 onAdClosed");
                        // Closing does not reset adDisplayed, so a closed ad still blocks error
                        // forwarding.
                        notifyClosed(listener);
                        report(activity, "adclose", InterstitialAdLoader.this.ad, adInfo, "", "", requestId, extraInfo);
                        reportEvent("穿山甲", requestId, InterstitialAdLoader.this.ad, "adclose", "");
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.log(true, "穿山甲新插屏广告 onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLog.log(true, "穿山甲新插屏广告 onSkippedVideo");
                    }
                });
                // Download progress is ignored; only failure, completion and install are logged.
                fullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }


                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        AdLog.log(true, "穿山甲新插屏广告 onDownloadFailed:" + fileName + "_" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        AdLog.log(true, "穿山甲新插屏广告 onDownloadFinished:" + fileName + "_" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        AdLog.log(true, "穿山甲新插屏广告 onInstalled:" + fileName + "_" + appName);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                AdLog.log(true, "穿山甲新插屏广告  缓存成功！");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                AdLog.log(true, "穿山甲新插屏广告  缓存成功！ new");
                // This plays the ad stored by onFullScreenVideoAdLoad rather than the parameter,
                // so that callback must have run first. The field is cleared afterwards, and the
                // listener is told the ad was shown only after the show call returns.
                fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                fullScreenVideoAd = null;
                notifyShown(listener);
                report(activity, "rads", InterstitialAdLoader.this.ad, adInfo, "", "", requestId, extraInfo);
                reportEvent("穿山甲", requestId, InterstitialAdLoader.this.ad, "rads", "");
            }
        });
    }

    /**
     * Reports "radac" before choosing a path: an entry with a non-empty app key uses the dialog,
     * and any other entry uses the CSJ SDK.
     */
    public void showAd(DnPreloadAdCallBack callBack) {
        report(activity, "radac", ad, adInfo, "", "", requestId, extraInfo);
        try {
            if (!TextUtils.isEmpty(appKey)) {
                // The dialog layout is looked up by name at runtime from the app's resources.
                int layoutId = ResourceUtil.getLayoutId("obvadex_ad_dialog", activity);
                new InterDialog(activity, layoutId, unionAppId, positionId, downloadTip, new DnInterDialogCallBack() {
                    @Override
                    public void onADExposure() {
                        AdLog.log(true, "穿山甲插屏广告 onADExposure");
                        notifyExposed(listener);
                        adDisplayed = true;
                        report(activity, "exads", InterstitialAdLoader.this.ad, adInfo, "", "", requestId, extraInfo);
                        reportEvent("穿山甲", requestId, InterstitialAdLoader.this.ad, "exads", "");
                    }

                    @Override
                    public void onSuccess() {
                        AdLog.log(true, "穿山甲插屏广告 onSuccess: ");
                        report(activity, "rads", InterstitialAdLoader.this.ad, adInfo, "", "", requestId, extraInfo);
                        reportEvent("穿山甲", requestId, InterstitialAdLoader.this.ad, "rads", "");
                    }

                    @Override
                    public void onADError(int code, String errMsg) {
                        AdLog.log(true, "穿山甲插屏广告 onADError: " + errMsg);
                        if (!loadFailed && !adDisplayed) {
                            loadFailed = true;
                            if (callBack != null) {
                                callBack.onError(position, code, errMsg);
                            }
                        }
                        report(activity, "rade", InterstitialAdLoader.this.ad, adInfo, "", "", requestId, extraInfo);
                        reportEvent("穿山甲", requestId, InterstitialAdLoader.this.ad, "rade", errMsg);
                    }

                    @Override
                    public void onShow() {
                        AdLog.log(true, "穿山甲插屏广告 onAdShow");
                        // Marks the ad as displayed before notifying, so errors raised during the
                        // notification are not forwarded.
                        adDisplayed = true;
                        notifyShown(listener);
                    }

                    @Override
                    public void onADClicked() {
                        AdLog.log(true, "穿山甲插屏广告 onAdClicked");
                        notifyClicked(listener);
                        adDisplayed = true;
                        report(activity, "ckads", InterstitialAdLoader.this.ad, adInfo, "", "", requestId, extraInfo);
                        reportEvent("穿山甲", requestId, InterstitialAdLoader.this.ad, "ckads", "");
                    }

                    @Override
                    public void onADClosed() {
                        AdLog.log(true, "穿山甲插屏广告 onADClosed");
                        notifyClosed(listener);
                        report(activity, "adclose", InterstitialAdLoader.this.ad, adInfo, "", "", requestId, extraInfo);
                        reportEvent("穿山甲", requestId, InterstitialAdLoader.this.ad, "adclose", "");
                    }
                }).show();
            } else {
                sdkAppId = AppInfo2.getAppId();
                AdLog.log(true, "当前App正在使用穿山甲的的appID:" + sdkAppId);
                // The two init calls differ only in the boolean argument derived from downloadTip.
                if (downloadTip == 0) {
                    CsjSdkManager.init(activity, unionAppId, false, new DnCsjInitCallBack() {
                        @Override
                        public void initSuccesss() {
                            AdLog.log(true, "穿山甲初始化成功");
                            loadAd(callBack);
                        }

                        @Override
                        public void initFail(String message) {
                            //回调错误
                            AdLog.log(true, "穿山甲初始化失败：onError:" + message);
                            // Init failures skip the loadFailed and adDisplayed checks and always
                            // reach a non-null callback, with code 10018.
                            if (callBack != null) {
                                callBack.onError(position, 10018, message);
                            }
                            report(activity, "rade", ad, adInfo, "10018", "" + message, requestId, extraInfo);
                            reportEvent("穿山甲", requestId, ad, "rade", message);
                        }
                    });
                } else {
                    CsjSdkManager.init(activity, unionAppId, true, new DnCsjInitCallBack() {
                        @Override
                        public void initSuccesss() {
                            AdLog.log(true, "穿山甲初始化成功");
                            loadAd(callBack);
                        }

                        @Override
                        public void initFail(String message) {
                            //回调错误
                            AdLog.log(true, "穿山甲初始化失败：onError:" + message);
                            if (callBack != null) {
                                callBack.onError(position, 10018, message);
                            }
                            report(activity, "rade", ad, adInfo, "10018", "" + message, requestId, extraInfo);
                            reportEvent("穿山甲", requestId, ad, "rade", message);
                        }
                    });
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String message = e.getMessage();
            if (callBack != null) {
                callBack.onError(position, 10018, message);
            }
            report(activity, "rade", ad, adInfo, "10018", "" + message, requestId, extraInfo);
            reportEvent("穿山甲", requestId, ad, "rade", message);
        }
        // Runs after whichever branch was taken, including after the catch block, so every call
        // sends this event. It may come before asynchronous ad callbacks.
        reportEvent("穿山甲", requestId, ad, "radac", "");
    }

    @Override
    public void reset() {
    }
}
