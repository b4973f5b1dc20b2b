/*
 * Splash requests go to a new SplashAdLoader4 and reward video requests to a new
 * RewardVideoController on every call, so requests share no loader state. The nested interfaces
 * are the callback contracts the app implements for each ad type. Two of them provide default
 * methods that fold a position-tagged error into their plain error path.
 */
package com.obvadex.b.main;

import android.app.Activity;
import android.view.View;

import com.obvadex.ad.splash.SplashAdLoader4;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.reward.video.RewardVideoController;

import java.util.List;

/**
 * Entry point of the mediation SDK for the app's splash and reward video, each handing the request
 * to the loader that runs that type's waterfall, and the listener types of every ad kind's loader.
 */
public class ObvaDexAdNative {

    /**
     * The instance itself holds no state; each call builds its own loader.
     */
    public void onCreateAdSplash(Activity activity, ObvaDexAD ad, SplashListener listener) {
        new SplashAdLoader4().loadAd(activity, ad, listener);
    }

    public void onCreateRewardAd(Activity activity, ObvaDexAD ad, RewardVideoAdListener listener) {
        new RewardVideoController().loadAd(activity, ad, listener);
    }

    /**
     * Splash callbacks. Besides the abstract methods, it offers a default showSplashAd hook and a
     * default onError.
     */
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

        /**
         * By default the position and code are dropped and the failure becomes onNoAD(msg);
         * override this to see them.
         */
        default void onError(int position, int code, String msg) {
            onNoAD(msg);
        }
    }

    /**
     * The same events as SplashListener without the default hooks. DnSplashImplAd accepts either
     * type and calls onNoAD on both.
     */
    public interface SplashADListener {
        void onNoAD(String msg);

        void onShow();

        void onPresent();

        void onClicked();

        void onADDismissed();

        void extendExtra(String extra);
    }

    /**
     * Reward video callbacks; onRewardVerify carries whether the reward was verified.
     */
    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClose();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onRewardVerify(boolean verify);

        void onSkippedVideo();

        void onError(int code, String msg);
    }

    /**
     * The reward callbacks plus onAdLoad and onVideoCached.
     */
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

        /**
         * By default this forwards to the two-argument onError, dropping the position.
         */
        default void onError(int position, int code, String msg) {
            onError(code, msg);
        }
    }

    /**
     * Template ads delivered as ready views. onAdError and onNoAD are separate failure paths.
     */
    public interface ObvaDexTemplateListener {
        void onADLoaded(List<View> views);

        void onAdError(String msg);

        void onNoAD(String msg);

        void onADExposure();

        void onADClicked();

        void onAdClose();
    }

    /**
     * Template ads delivered as ObvaDexNativeExpressAd objects rather than views.
     */
    public interface ObvaDexExpressTemplateListener {
        void onADLoaded(List<ObvaDexNativeExpressAd> ads);

        void onAdError(String msg);
    }

    /**
     * Banner callbacks; onAdLoaded hands over the banner view.
     */
    public interface ObvaDexBannerADListener {
        void onAdLoaded(View view);

        void onAdShow();

        void onADExposure();

        void onADClicked();

        void onAdClose();

        void onAdError(String msg);
    }

    /**
     * Interstitial callbacks, from load through exposure and click to close, plus errors.
     */
    public interface ObvadexInterstitialADListener {
        void onAdLoaded();

        void onAdShow();

        void onAdExposure();

        void onAdClicked();

        void onAdClosed();

        void onAdError(String msg);
    }

    /**
     * Full-screen video follows the cached reward flow but has no reward verification.
     */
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

    /**
     * Self-rendered feed results. The method names start with capitals and must be implemented as
     * spelled.
     */
    public interface ObvaDexNativesListener {
        void Success(List<ObvaDexAdNativeData> ads);

        void OnFailed(String msg);
    }

    /**
     * Delivers the loaded draw ads together with an int adFrom value.
     */
    public interface DrawFeedAdListener {
        void onDrawFeedAdLoad(List<ObvaDexExpressDrawFeedAd> ads, int adFrom);

        void onError(int code, String msg);
    }
}
