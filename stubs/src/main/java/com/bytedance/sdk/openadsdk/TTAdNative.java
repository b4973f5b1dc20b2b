// Stand-in for the Pangle (CSJ) ad SDK (not served on Maven Central): every load answers on the main thread with a placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubs.sdk.AdStub;

public class TTAdNative {
    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        if (AdStub.noFill("csj")) {
            AdStub.post(() -> listener.onError(20001, "no fill"));
            return;
        }
        AdStub.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (AdStub.noFill("csj")) {
            AdStub.post(() -> listener.onError(20001, "no fill"));
            return;
        }
        final TTRewardVideoAd ad = new TTRewardVideoAd(slot);
        AdStub.post(() -> listener.onRewardVideoAdLoad(ad), () -> {
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        if (AdStub.noFill("csj")) {
            AdStub.post(() -> listener.onError(20001, "no fill"));
            return;
        }
        final TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        AdStub.post(() -> listener.onFullScreenVideoAdLoad(ad), () -> {
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        loadSplashAd(slot, listener, 3000);
    }

    /**
     * The timeout is ignored and onTimeout never fires, while Pangle calls onTimeout when the
     * splash does not load in time.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        if (AdStub.noFill("csj")) {
            AdStub.post(() -> listener.onError(20001, "no fill"));
            return;
        }
        final TTSplashAd ad = new TTSplashAd(context);
        AdStub.post(() -> listener.onSplashAdLoad(ad));
    }
}
