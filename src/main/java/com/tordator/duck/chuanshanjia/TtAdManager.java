/*
 * Static helpers around the TTAdSdk ad library. initAdSdk configures the SDK with the app id and
 * options. Each load method builds an AdSlot for a code id and sends the request through a fresh
 * TTAdNative from getAdNative, with a listener class that places or plays the result. Every load
 * goes through TTAdSdk.getAdManager(), so it relies on initAdSdk having run first.
 */
package com.tordator.duck.chuanshanjia;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dralero.BooleanPair;
import com.ff.common.DebugLogger;
import com.ff.common.http.AdListener;
import com.ff.common.model.UserInfo;
import com.ff.common.support.LoadingHelper;

public class TtAdManager {
    private static String appId = "YOUR_PANGLE_APP_ID";

    /**
     * Creates a new TTAdNative on every call; nothing is cached, so each load request uses its own
     * instance.
     */
    public static TTAdNative getAdNative(Activity activity) {
        return TTAdSdk.getAdManager().createAdNative(activity);
    }

    public static void loadNativeExpressAd2(final Activity activity,
                                            final ViewGroup viewGroup,
                                            String codeId, int width, int height) {
        // Passed with the view group to ExpressAdLoader for placing the ad view: full width,
        // wrapped height, centred both ways.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        // Requests exactly one ad, and the same width and height serve as both the express view
        // size and the image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(width, height)
                .build();

        getAdNative(activity).loadNativeExpressAd(adSlot, new ExpressAdLoader(activity, viewGroup, layoutParams));
    }

    public static void initAdSdk(Context context) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        // The same appId field is the only source of the app id, and asyncInit lets TTAdSdk.init
        // return before setup completes.
        TTAdConfig config = builder.appId(appId)
                .useTextureView(false)
                .appName("滑板鸭")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(4)
                .supportMultiProcess(true)
                .asyncInit(true)
                .build();
        TTAdSdk.init(context, config);
    }

    public static void loadRewardVideoAd2(Activity activity, String codeId, String rewardName, int rewardAmount, AdListener adListener) {
        // Shows a loading indicator before the asynchronous request starts.
        LoadingHelper.show(activity);
        DebugLogger.logInfo("chuanshanjia " + codeId);
        // A new BooleanPair is made for each request and handed to RewardVideoLoader, so
        // concurrent loads never share one.
        BooleanPair booleanPair = new BooleanPair();
        // The slot carries the current user id together with the reward name and amount, so the
        // SDK request states who is rewarded and with what.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(rewardName)
                .setRewardAmount(rewardAmount)
                .setUserID(UserInfo.getUserId())
                .setOrientation(1)
                .build();

        // 加载广告
        getAdNative(activity).loadRewardVideoAd(adSlot, new RewardVideoLoader(adListener, booleanPair, activity));
    }

    /**
     * widthSpec goes in as the second argument of setExpressViewAcceptedSize, the height position,
     * after width.
     */
    public static void loadBannerAd(Activity activity, ViewGroup viewGroup, String codeId, int width, int widthSpec) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, widthSpec)
                .build();
        // 加载广告
        getAdNative(activity).loadBannerExpressAd(adSlot, new ContainerAdLoader(viewGroup, activity));
    }
}
