package com.obvadex.b.main;

import android.app.Activity;
import android.view.View;

import com.obvadex.ad.banner.BannerAdLoader;
import com.obvadex.ad.base.AbstractAdRequest;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.fullscreen.FullScreenVideoAd;
import com.obvadex.ad.interstitial.InterstitialAdLoader2;
import com.obvadex.ad.net.HttpClient;
import com.obvadex.ad.splash.SplashAdLoader4;
import com.obvadex.ad.template.ExpressTemplateLoader;
import com.obvadex.ad.util.AdCacheStore;
import com.obvadex.ad.util.SessionIdProvider;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.ads.core.DrawFeedAdManager;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.reward.RewardVideoCache;
import com.obvadex.reward.bi.NativeAdLoader;
import com.obvadex.reward.video.RewardVideoController;
import com.obvadex.splash.union.SplashAdLoader;

import java.util.List;

/**
 * Entry point of the mediation SDK: one method per ad type, each handing the request to the
 * loader that runs that type's waterfall. Loaders that must be shown or released later are returned.
 */
public class ObvaDexAdNative extends AbstractAdRequest {

    public void onCreateAdSplash(Activity activity, ObvaDexAD ad, SplashListener listener) {
        new SplashAdLoader4().loadAd(activity, ad, listener);
    }

    public void onCreateUnionSplash(Activity activity, ObvaDexAD ad, SplashADListener listener) {
        new SplashAdLoader().loadAd(activity, ad, listener);
    }

    public void onCreateRewardAd(Activity activity, ObvaDexAD ad, RewardVideoAdListener listener) {
        new RewardVideoController().loadAd(activity, ad, listener);
    }

    public RewardVideoCache preloadRewardAd(Activity activity, ObvaDexAD ad, RewardVideoAdCacheListener listener) {
        RewardVideoCache cache = new RewardVideoCache();
        cache.preloadAd(activity, ad, listener);
        return cache;
    }

    public BannerAdLoader onCreateBanner(Activity activity, ObvaDexAD ad, ObvaDexBannerADListener listener) {
        BannerAdLoader loader = new BannerAdLoader();
        loader.loadBanner(activity, ad, listener);
        return loader;
    }

    public com.obvadex.ad.banner2.BannerAdLoader onCreateTemplateAd(Activity activity, ObvaDexAD ad, ObvaDexTemplateListener listener) {
        com.obvadex.ad.banner2.BannerAdLoader loader = new com.obvadex.ad.banner2.BannerAdLoader();
        loader.loadAd(activity, ad, listener);
        return loader;
    }

    public void onCreateExpressTemplate(Activity activity, ObvaDexAD ad, ObvaDexExpressTemplateListener listener) {
        new ExpressTemplateLoader().loadTemplate(activity, ad, listener);
    }

    public InterstitialAdLoader2 onCreateInterstitial(Activity activity, ObvaDexAD ad, ObvadexInterstitialADListener listener) {
        InterstitialAdLoader2 loader = new InterstitialAdLoader2();
        loader.loadInterstitial(activity, ad, listener);
        return loader;
    }

    public FullScreenVideoAd onCreateFullScreenVideo(Activity activity, ObvaDexAD ad, FullSreenVideoListener listener) {
        FullScreenVideoAd loader = new FullScreenVideoAd();
        loader.loadAd(activity, ad, listener);
        return loader;
    }

    public DrawFeedAdManager onCreateDrawFeed(Activity activity, ObvaDexAD ad, DrawFeedAdListener listener) {
        DrawFeedAdManager manager = new DrawFeedAdManager();
        manager.loadAd(activity, ad, listener);
        return manager;
    }

    /** Self-rendered feed: fetch the position's network list, then let NativeAdLoader run it. */
    public void onCreateNativeAds(final Activity activity, final ObvaDexAD ad, final ObvaDexNativesListener listener) {
        String body = buildRequestJson(activity, 0, 0, ad, 4, 2);
        if (body.isEmpty()) {
            listener.OnFailed("positionId is empty");
            return;
        }
        String sessionId = SessionIdProvider.getSessionId(activity);
        HttpClient.sendServerRequest(AdConfig.getInstance().serverUrl + AdConfig.getInstance().requestPath, body, sessionId,
                new DnServerNewCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        NewAdInfo info = AdCacheStore.parseAdInfo(response);
                        if (info == null || info.getData() == null || info.getData().isEmpty()) {
                            listener.OnFailed("no ad source");
                            return;
                        }
                        ObvaDexDispatcher.dispatcher(NativeAdLoader.class, activity, ad, info, listener, ad.getPositionid());
                    }

                    @Override
                    public void onError(String message, int resultCode, int httpCode) {
                        listener.OnFailed(message);
                    }
                });
    }

    public interface SplashListener {
        void onShow();

        void onNoAD(String msg);

        void onADDismissed();

        void onPresent();

        void onClicked();

        void extendExtra(String extra);

        /** Direct (ZK) splash loaded and shows itself. */
        default void showSplashAd() {
        }

        default void onError(int position, int code, String msg) {
            onNoAD(msg);
        }
    }

    public interface SplashADListener {
        void onNoAD(String msg);

        void onShow();

        void onPresent();

        void onClicked();

        void onADDismissed();

        void extendExtra(String extra);
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClose();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onRewardVerify(boolean verify);

        void onSkippedVideo();

        void onError(int code, String msg);
    }

    public interface RewardVideoAdCacheListener {
        void onAdLoad();

        void onVideoCached();

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean verify);

        void onSkippedVideo();

        void onError(int code, String msg);

        default void onError(int position, int code, String msg) {
            onError(code, msg);
        }
    }

    public interface ObvaDexTemplateListener {
        void onADLoaded(List<View> views);

        void onAdError(String msg);

        void onNoAD(String msg);

        void onADExposure();

        void onADClicked();

        void onAdClose();
    }

    public interface ObvaDexExpressTemplateListener {
        void onADLoaded(List<ObvaDexNativeExpressAd> ads);

        void onAdError(String msg);
    }

    public interface ObvaDexBannerADListener {
        void onAdLoaded(View view);

        void onAdShow();

        void onADExposure();

        void onADClicked();

        void onAdClose();

        void onAdError(String msg);
    }

    public interface ObvadexInterstitialADListener {
        void onAdLoaded();

        void onAdShow();

        void onAdExposure();

        void onAdClicked();

        void onAdClosed();

        void onAdError(String msg);
    }

    public interface FullSreenVideoListener {
        void onVideoLoad();

        void onVideoCached();

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onError(int code, String msg);
    }

    public interface ObvaDexNativesListener {
        void Success(List<ObvaDexAdNativeData> ads);

        void OnFailed(String msg);
    }

    public interface DrawFeedAdListener {
        void onDrawFeedAdLoad(List<ObvaDexExpressDrawFeedAd> ads, int adFrom);

        void onError(int code, String msg);
    }
}
