/*
 * Wraps the direct-ad engine behind an API with its own request, listener and error types. init
 * prepares the engine, refreshes the server base and asks the ad server for settings. Each load
 * method checks the request's Activity, creates a fresh engine loader, stores it on the request
 * and translates engine callbacks into the API listener's. The show methods reuse that stored
 * loader, so they work only on the same AdRequest object a load or preload was given; a second
 * load on it replaces the loader.
 */
package com.obvadex.ad.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.net.HttpClient;
import com.obvadex.ad.sdk.api.listener.InterstitialAdListener;
import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;
import com.obvadex.admediation.interfaces.DnInitCallBack;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.InterstitiaAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;
import com.obvadex.zkad.managers.ZKAdNative;

/**
 * The OPT ad API: its sources are served by the SDK's own ad server and shown through the direct-ad
 * (ZK) engine, each request keeping its loader so a preloaded splash or video can be shown later.
 */
public class ADSDK {
    /**
     * Passed to onAdStatus when a reward video finishes caching, with null as the second argument.
     */
    public static final int STATUS_VIDEO_CACHED = 1000;
    /**
     * Reported when the request has no Activity; no loader is created in that case.
     */
    public static final int ERROR_NO_ACTIVITY = 40003;

    public interface InitListener {
        void initSuccess();

        void initFailed(int code, String message);
    }

    /** Fetches the SDK settings from the ad server; success marks the OPT part ready. */
    public static void init(Context context, final InitListener listener) {
        // The engine is set up and the base refreshed before the request, so initUrl is read only
        // after refreshConfig has rebuilt it from the current property.
        ZKAdManagerHolder.init(context, false);
        AdConfig.refreshConfig();
        HttpClient.requestInit(context, AdConfig.getInstance().initUrl, new DnInitCallBack() {
            @Override
            public void success(boolean openIntOpt) {
                // openIntOpt is ignored; any success marks the OPT part ready before the caller is
                // told.
                AdConfig.onOptSdkInitialized();
                listener.initSuccess();
            }

            @Override
            public void fail(String msg) {
                // Every init failure is reported as ZKAdNative.ERROR_SERVER, whatever the cause,
                // along with the message.
                listener.initFailed(ZKAdNative.ERROR_SERVER, msg);
            }
        });
    }

    /**
     * Only the code id, the container and the skip view are carried over to the engine request.
     */
    private static ZkAdRequest toZk(AdRequest request) {
        return new ZkAdRequest.Builder()
                .setPositionId(request.getCodeId())
                .setView(request.getAdContainer())
                .setSkipView(request.getSplashAdSkipView())
                .build();
    }

    /**
     * On a missing Activity, ERROR_NO_ACTIVITY goes to whichever of the three listener types was
     * passed, and null is returned. Any other listener type, including null, gets no callback;
     * callers must stop when this returns null.
     */
    private static Activity activityOf(AdRequest request, Object listener) {
        Activity activity = request.getActivity();
        if (activity == null) {
            AdError error = new AdError(ERROR_NO_ACTIVITY, "request context is not an Activity");
            if (listener instanceof SplashAdListener) {
                ((SplashAdListener) listener).onAdError(error);
            } else if (listener instanceof RewardVideoAdListener) {
                ((RewardVideoAdListener) listener).onAdError(error);
            } else if (listener instanceof InterstitialAdListener) {
                ((InterstitialAdListener) listener).onAdError(error);
            }
        }
        return activity;
    }

    public static void loadSplashAd(AdRequest request, SplashAdListener listener) {
        loadSplash(request, listener, true);
    }

    public static void preloadSplashAd(AdRequest request, SplashAdListener listener) {
        loadSplash(request, listener, false);
    }

    public static void showSplashAd(AdRequest request, SplashAdListener listener) {
        // A request that was never loaded, or whose load stopped for lack of an Activity, has no
        // loader and gets ERROR_NO_AD instead of a show.
        if (request.loader == null) {
            listener.onAdError(new AdError(ZKAdNative.ERROR_NO_AD, "splash not loaded"));
            return;
        }
        request.loader.showSplashAd();
    }

    /**
     * With show true the splash loads and displays at once. With false it only preloads, and
     * showSplashAd later displays it through the loader stored on the request.
     */
    private static void loadSplash(AdRequest request, final SplashAdListener listener, boolean show) {
        Activity activity = activityOf(request, listener);
        if (activity == null) {
            return;
        }
        request.loader = ZKAdManagerHolder.get().createZKAdNative();
        com.obvadex.zkad.listener.SplashAdListener zk = new com.obvadex.zkad.listener.SplashAdListener() {
            @Override
            public void onAdLoadSuccess() { listener.onAdLoaded(); }

            @Override
            public void onAdLoadFail(String msg) { listener.onAdError(new AdError(ZKAdNative.ERROR_NO_AD, msg)); }

            @Override
            public void onAdShow() { listener.onAdShow(); }

            @Override
            public void onAdExposed() { listener.onAdExposure(); }

            @Override
            public void onAdClicked() { listener.onAdClicked(); }

            // A skip and a normal dismissal both end in onAdDismissed, so the caller cannot tell
            // them apart.
            @Override
            public void onSkip() { listener.onAdDismissed(); }

            @Override
            public void onAdDismissed() { listener.onAdDismissed(); }

            @Override
            public void onAdError(int code, String msg) { listener.onAdError(new AdError(code, msg)); }
        };
        if (show) {
            request.loader.loadSplashAd(activity, toZk(request), zk);
        } else {
            request.loader.preloadSplashAd(activity, toZk(request), zk);
        }
    }

    public static void loadInterstitialAd(AdRequest request, final InterstitialAdListener listener) {
        Activity activity = activityOf(request, listener);
        if (activity == null) {
            return;
        }
        request.loader = ZKAdManagerHolder.get().createZKAdNative();
        // The engine has no separate load callback for interstitials, so its show event is
        // reported as loaded and then shown.
        request.loader.loadInterstitiaAd(activity, toZk(request), new InterstitiaAdListener() {
            @Override
            public void onAdShow() {
                listener.onAdLoaded();
                listener.onAdShow();
            }

            @Override
            public void onAdExposed() { listener.onAdExposure(); }

            @Override
            public void onAdClicked() { listener.onAdClicked(); }

            @Override
            public void onAdClosed() { listener.onAdDismissed(); }

            @Override
            public void onAdError(int code, String msg) { listener.onAdError(new AdError(code, msg)); }
        });
    }

    /** Loads the reward video and plays it as soon as it is cached. */
    public static void loadRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        loadReward(request, listener, true);
    }

    /** Loads the reward video only; showRewardVideoAd plays it. */
    public static void loadRewardVideoAdData(AdRequest request, RewardVideoAdListener listener) {
        loadReward(request, listener, false);
    }

    public static void showRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        if (request.loader == null) {
            listener.onAdError(new AdError(ZKAdNative.ERROR_NO_AD, "reward video not loaded"));
            return;
        }
        request.loader.showRewardAd();
    }

    private static void loadReward(final AdRequest request, final RewardVideoAdListener listener, final boolean show) {
        Activity activity = activityOf(request, listener);
        if (activity == null) {
            return;
        }
        request.loader = ZKAdManagerHolder.get().createZKAdNative();
        request.loader.loadRewardAd(activity, toZk(request), new com.obvadex.zkad.listener.RewardVideoAdListener() {
            @Override
            public void onADLoad() { listener.onAdLoaded(); }

            // loadRewardVideoAd passes show true, so caching reports STATUS_VIDEO_CACHED and then
            // plays at once. loadRewardVideoAdData passes false and waits for showRewardVideoAd.
            // The loader is read from the request when the callback fires.
            @Override
            public void onVideoCached() {
                listener.onAdStatus(STATUS_VIDEO_CACHED, null);
                if (show) {
                    request.loader.showRewardAd();
                }
            }

            @Override
            public void onAdShow() { listener.onAdShow(); }

            @Override
            public void onAdExposed() { listener.onAdExposure(); }

            @Override
            public void onAdClicked() { listener.onAdClicked(); }

            @Override
            public void onVideoComplete() { listener.onAdVideoCompleted(); }

            @Override
            public void onRewardVerify(boolean verify) {
                // A failed verification produces no callback at all; onAdReward fires only for a
                // verified reward.
                if (verify) {
                    listener.onAdReward();
                }
            }

            // Close maps to onAdDismissed, as it does for splash and interstitial.
            @Override
            public void onAdClose() { listener.onAdDismissed(); }

            @Override
            public void onAdError(int code, String msg) { listener.onAdError(new AdError(code, msg)); }
        });
    }
}
