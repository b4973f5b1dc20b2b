// Stand-in for the Kuaishou ad SDK (not served on Maven Central): every load answers on the main thread with placeholder ads.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import stubs.sdk.AdStub;

public class KsLoadManager {
    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    KsLoadManager() {
    }

    /** With the setting adstub.nofill naming ks, a load answers onError(40003, "no fill") as the SDK does when it has no ad. */
    private static boolean noFill(final java.util.function.BiConsumer<Integer, String> onError) {
        boolean none = AdStub.noFill("ks");
        if (none) {
            AdStub.post(() -> onError.accept(40003, "no fill"));
        }
        return none;
    }

    /**
     * The scene's position id is never read here, and each load returns new local placeholder ads
     * unless no-fill is set; the real SDK requests ads for that position from its server and can
     * fail.
     */
    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        if (noFill(listener::onError)) {
            return;
        }
        AdStub.post(() -> listener.onRequestResult(1), () -> listener.onSplashScreenAdLoad(new KsSplashScreenAd()));
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        if (noFill(listener::onError)) {
            return;
        }
        final List<KsFullScreenVideoAd> ads = new ArrayList<>();
        ads.add(new KsFullScreenVideoAd());
        AdStub.post(() -> listener.onRequestResult(1), () -> listener.onFullScreenVideoAdLoad(ads));
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        if (noFill(listener::onError)) {
            return;
        }
        final List<KsRewardVideoAd> ads = new ArrayList<>();
        ads.add(new KsRewardVideoAd());
        AdStub.post(() -> listener.onRequestResult(1), () -> listener.onRewardVideoAdLoad(ads));
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        if (noFill(listener::onError)) {
            return;
        }
        final List<KsFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) {
            ads.add(new KsFeedAd());
        }
        AdStub.post(() -> listener.onFeedAdLoad(ads));
    }

    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        if (noFill(listener::onError)) {
            return;
        }
        final List<KsNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) {
            ads.add(new KsNativeAd());
        }
        AdStub.post(() -> listener.onNativeAdLoad(ads));
    }

    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        if (noFill(listener::onError)) {
            return;
        }
        final List<KsDrawAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) {
            ads.add(new KsDrawAd());
        }
        AdStub.post(() -> listener.onDrawAdLoad(ads));
    }
}
