/*
 * Drives each ad kind of the ObvaDex mediation end to end inside a DemoActivity and asserts on the
 * names of the callbacks its listeners receive. Every test gets a fresh host, a 1080x600 container
 * for ads to attach to, and the facade from ObvaDexAdManagerHolder. Listeners are dynamic proxies
 * that append each callback to the shared calls list. waitCalls and count then poll or tally that
 * list. Waterfall cases switch network behaviour through the adstub.renderfail and adstub.nofill
 * system properties, which AdTestBase clears before each test. The server-down and empty-position
 * tests fire many kinds at once and check the totals of the error callbacks.
 */
package com.tordator.duck.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.obvadex.ad.banner.BannerAdLoader;
import com.obvadex.ad.base.AbstractAdRequest;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.fullscreen.FullScreenVideoAd;
import com.obvadex.ad.interstitial.InterstitialAdLoader2;
import com.obvadex.ad.interstitial.ZkInterstitialAd;
import com.obvadex.ad.net.HttpClient;
import com.obvadex.ad.template.ExpressTemplateLoader;
import com.obvadex.ad.util.AdCacheStore;
import com.obvadex.ad.util.SessionIdProvider;
import com.obvadex.admediation.bean.DnSplashImplAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.ads.core.DrawFeedAdManager;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.obvadex.reward.RewardVideoCache;
import com.obvadex.reward.bi.NativeAdLoader;
import com.tordator.duck.demo.DemoActivity;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zalverio.library.activity.AdmobileRewardVodActivity;
import zalverio.library.ad.listener.IAdmobileRewardListener;
import zalverio.library.nativead.RewardVodAd;

/** Each ad kind of the ObvaDex mediation, from its loader (the facade for splash and reward video) to its callbacks, with the positions of adserver/ads.json. */
public class AdKindsTest extends AdTestBase {
    private Activity host;
    private FrameLayout container;
    private ObvaDexAdNative adNative;
    /**
     * Written from SDK callback threads and read by the test thread, so readers iterate over a
     * toArray snapshot instead of the live list.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void openHost() {
        // addContentView attaches the container to the activity's window, so banner and splash
        // views added to it become real children that the tests can count.
        host = open(DemoActivity.class, new Intent(app, DemoActivity.class));
        container = new FrameLayout(host);
        host.addContentView(container, new FrameLayout.LayoutParams(1080, 600));
        adNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
    }

    /** A listener of the given type that records each callback's name. */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        // The proxy implements any listener interface without a class per kind, so one recorder
        // serves all the kinds.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals, hashCode and toString are answered locally, so the SDK can keep the listener
            // in collections or log it without producing a recorded call.
            if (method.getDeclaringClass() == Object.class)
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "listener";
            // A callback whose last argument is a String is recorded with it, e.g. onAdError(code,
            // "no fill") becomes "onAdError:no fill", so failure output shows the SDK's message.
            calls.add(method.getName() + (args != null && args.length > 0 && args[args.length - 1] instanceof String ? ":" + args[args.length - 1] : ""));
            // Boolean callbacks answer false; every other return type gets null.
            return method.getReturnType() == boolean.class ? false : null;
        });
    }

    private ObvaDexAD ad(String position) {
        // Every test position shares the same container, size, count and reward settings, so only
        // the position id changes from kind to kind.
        return new ObvaDexAD.Builder().setPositionid(position).setView(container).setAdCount(1)
                .setExpressViewWidth(360).setExpressViewHeight(240).setRewardName("金币").setRewardAmount(10).build();
    }

    private long count(String name) {
        // A prefix match, looser than waitCalls: it counts "onAdError" both bare and with a
        // message.
        return java.util.Arrays.stream(calls.toArray(new String[0])).filter(c -> c.startsWith(name)).count();
    }

    /**
     * Waits for the names one after another. A name matches a record that equals it exactly or
     * starts with the name plus ':', so "onAdShow" is not satisfied by a longer callback name.
     */
    private void waitCalls(String... names) throws InterruptedException {
        for (final String name : names) {
            try {
                waitFor(name, () -> {
                    for (String c : calls.toArray(new String[0]))
                        if (c.equals(name) || c.startsWith(name + ":"))
                            return true;
                    return false;
                });
            } catch (AssertionError e) {
                // The timeout message gets the full call list added, so a failure shows which
                // callbacks did arrive.
                throw new AssertionError(e.getMessage() + "; calls " + calls);
            }
        }
    }

    @Test
    public void banner() throws Exception {
        new BannerAdLoader().loadBanner(host, ad("88791"), listener(ObvaDexAdNative.ObvaDexBannerADListener.class));
        waitCalls("onAdShow");
        // Shown alone is not enough: the banner view must also have been added to the container.
        assertTrue(container.getChildCount() > 0);
    }

    /** A CSJ banner that loads but fails to render moves the waterfall on to GDT, with no error to the listener. */
    @Test
    public void bannerFallsFromCsjToGdtWhenCsjFailsToRender() throws Exception {
        // The first banner network loads but fails to render. The waterfall has to reach the next
        // network on its own, so any onAdError here fails the test.
        System.setProperty("adstub.renderfail", "csj");
        new BannerAdLoader().loadBanner(host, ad("88798"), listener(ObvaDexAdNative.ObvaDexBannerADListener.class));
        waitCalls("onAdShow");
        assertEquals(calls.toString(), 0, count("onAdError"));
    }

    @Test
    public void templateBannerFallsFromGdtToCsj() throws Exception {
        // The first template network returns no fill, so onADLoaded can only come from the next
        // network in the position's list.
        System.setProperty("adstub.nofill", "gdt");
        new com.obvadex.ad.banner2.BannerAdLoader().loadAd(host, ad("88792"), listener(ObvaDexAdNative.ObvaDexTemplateListener.class));
        waitCalls("onADLoaded");
    }

    /** A GDT template that loads but fails to render also moves the waterfall on, with no error to the listener. */
    @Test
    public void templateBannerFallsFromGdtToCsjWhenGdtFailsToRender() throws Exception {
        System.setProperty("adstub.renderfail", "gdt");
        new com.obvadex.ad.banner2.BannerAdLoader().loadAd(host, ad("88792"), listener(ObvaDexAdNative.ObvaDexTemplateListener.class));
        waitCalls("onADLoaded");
        assertEquals(calls.toString(), 0, count("onAdError"));
    }

    /** The concurrent splash shows a Kuaishou splash straight from its load callback. */
    @Test
    public void kuaishouSplashShowsFromItsLoadCallback() throws Exception {
        // A single group holding one network entry, parsed with the same parser the SDK uses for
        // server answers.
        List<List<NewAdInfo.DataBean>> groups = Collections.singletonList(AdCacheStore.parseAdInfo(
                "{\"data\":[{\"ad_from\":16,\"unionInfo\":{\"appId\":\"6000001\",\"positionId\":\"7000001\"}}]}").getData());
        // The splash must call onShow and leave exactly one view in the container, without any
        // explicit show call.
        new DnSplashImplAd().loadSplash(host, groups, ad("88784"), listener(ObvaDexAdNative.SplashListener.class), "ks-splash", 0, "1");
        waitCalls("onShow");
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void expressTemplate() throws Exception {
        new ExpressTemplateLoader().loadTemplate(host, ad("88793"), listener(ObvaDexAdNative.ObvaDexExpressTemplateListener.class));
        waitCalls("onADLoaded");
    }

    @Test
    public void interstitial() throws Exception {
        new InterstitialAdLoader2().loadInterstitial(host, ad("88794"), listener(ObvaDexAdNative.ObvadexInterstitialADListener.class));
        waitCalls("onAdShow", "onAdExposure");
    }

    /** A CSJ interstitial that loads but fails to render moves the waterfall on to GDT, with no error to the listener. */
    @Test
    public void interstitialFallsFromCsjToGdtWhenCsjFailsToRender() throws Exception {
        System.setProperty("adstub.renderfail", "csj");
        new InterstitialAdLoader2().loadInterstitial(host, ad("88798"), listener(ObvaDexAdNative.ObvadexInterstitialADListener.class));
        waitCalls("onAdShow");
        assertEquals(calls.toString(), 0, count("onAdError"));
    }

    /** A direct (ZK) interstitial loaded with no preload callback tells its listener when the load fails. */
    @Test
    public void zkInterstitialWithoutPreloadCallbackReportsItsErrorToTheListener() throws Exception {
        String base = System.getProperty("obvadex.api.base");
        // Port 1 on loopback refuses connections, so the direct interstitial's request fails at
        // once.
        System.setProperty("obvadex.api.base", "http://127.0.0.1:1"); // nothing listens there
        try {
            List<NewAdInfo.DataBean> list = AdCacheStore.parseAdInfo(
                    "{\"data\":[{\"ad_from\":0,\"unionInfo\":{\"positionId\":\"zk-interstitial\"}}]}").getData();
            // The null argument is the preload callback. With none given, the load failure must
            // reach the interstitial listener as onAdError.
            new ZkInterstitialAd(host, ad("88794"), listener(ObvaDexAdNative.ObvadexInterstitialADListener.class), list, 0, "zk-1").loadAd(null);
            waitCalls("onAdError");
        } finally {
            // Restoring the base and refreshing AdConfig keeps later tests pointed at the test ad
            // server.
            System.setProperty("obvadex.api.base", base);
            AdConfig.refreshConfig();
        }
    }

    @Test
    public void fullScreenVideo() throws Exception {
        FullScreenVideoAd video = new FullScreenVideoAd();
        video.loadAd(host, ad("88795"), listener(ObvaDexAdNative.FullSreenVideoListener.class));
        // show() runs only after onVideoCached is recorded, and the full show, complete and close
        // sequence is then awaited.
        waitCalls("onVideoCached");
        video.show();
        waitCalls("onAdShow", "onVideoComplete", "onAdClose");
    }

    @Test
    public void drawFeed() throws Exception {
        new DrawFeedAdManager().loadAd(host, ad("88796"), listener(ObvaDexAdNative.DrawFeedAdListener.class));
        waitCalls("onDrawFeedAdLoad");
    }

    @Test
    public void nativeFeed() throws Exception {
        // NativeAdLoader runs the network list the ad server gives for the position
        ObvaDexAD ad = ad("88797");
        // The position's network list is fetched by hand here, with the same request JSON,
        // endpoint and session id the SDK would use. The answer is then handed to NativeAdLoader
        // through the dispatcher.
        HttpClient.sendServerRequest(AdConfig.getInstance().serverUrl + AdConfig.getInstance().requestPath,
                new AbstractAdRequest() {}.buildRequestJson(host, 0, 0, ad, 4, 2), SessionIdProvider.newSessionId(host),
                new DnServerNewCallBack() {
                    public void onSuccess(String response) {
                        ObvaDexDispatcher.dispatcher(NativeAdLoader.class, host, ad, AdCacheStore.parseAdInfo(response),
                                listener(ObvaDexAdNative.ObvaDexNativesListener.class), "88797");
                    }

                    public void onError(String message, int resultCode, int httpCode) {
                        // A failed fetch is recorded under a different name, so
                        // waitCalls("Success") times out and the error text appears in its
                        // message.
                        calls.add("request failed:" + message);
                    }
                });
        waitCalls("Success");
    }

    @Test
    public void rewardVideoPreloadThenShow() throws Exception {
        RewardVideoCache cache = new RewardVideoCache();
        // A preloaded reward video is shown only after onVideoCached, and reward verification must
        // come between show and close.
        cache.preloadAd(host, ad("88788"), listener(ObvaDexAdNative.RewardVideoAdCacheListener.class));
        waitCalls("onVideoCached");
        cache.showAd();
        waitCalls("onAdShow", "onRewardVerify", "onAdClose");
    }

    /** The ADmobile library's reward video opens its own screen, counts down and rewards. */
    @Test
    public void admobileRewardVideoScreen() throws Exception {
        // The ad is built directly instead of being fetched, so only the library's own playback
        // screen and countdown are under test.
        RewardVodAd vod = new RewardVodAd("adm-1", "", null, null, "Duck Rewards", "Try today's task", null, null, null, null,
                "", null, null, true, "", "", 2);
        vod.setNormalDuration(3);
        vod.registerRewardListener(listener(IAdmobileRewardListener.class));
        vod.startRewardVod(host);
        // startRewardVod only asks for the screen; Robolectric does not launch it. The test takes
        // that intent and builds the activity from it, extras included.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AdmobileRewardVodActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<AdmobileRewardVodActivity> screen =
                org.robolectric.Robolectric.buildActivity(AdmobileRewardVodActivity.class, intent).setup();
        waitCalls("onAdShow", "onVideoComplete", "onReward");
        // Tearing the screen down is what produces onAdClose, so that callback is awaited only
        // afterwards.
        screen.pause().stop().destroy();
        waitCalls("onAdClose");
    }

    /** The ad server down before any answer was cached: each kind's error callback. */
    @Test
    public void serverDownWithNothingCachedGetsEachKindsErrorCallback() throws Exception {
        // Seven kinds are loaded while the server is down. Between them they must produce four
        // onAdError and three onError callbacks, whatever order they arrive in.
        adServer.setDown(true);
        new BannerAdLoader().loadBanner(host, ad("88791"), listener(ObvaDexAdNative.ObvaDexBannerADListener.class));
        new InterstitialAdLoader2().loadInterstitial(host, ad("88794"), listener(ObvaDexAdNative.ObvadexInterstitialADListener.class));
        new com.obvadex.ad.banner2.BannerAdLoader().loadAd(host, ad("88792"), listener(ObvaDexAdNative.ObvaDexTemplateListener.class));
        new ExpressTemplateLoader().loadTemplate(host, ad("88793"), listener(ObvaDexAdNative.ObvaDexExpressTemplateListener.class));
        adNative.onCreateRewardAd(host, ad("88788"), listener(ObvaDexAdNative.RewardVideoAdListener.class));
        new FullScreenVideoAd().loadAd(host, ad("88795"), listener(ObvaDexAdNative.FullSreenVideoListener.class));
        new RewardVideoCache().preloadAd(host, ad("88788"), listener(ObvaDexAdNative.RewardVideoAdCacheListener.class));
        waitFor("four onAdError", () -> count("onAdError") == 4);
        waitFor("three onError", () -> count("onError") == 3);
    }

    /** A position the ad server has no ads for: each kind's error callback, and nothing shows. */
    @Test
    public void positionWithoutAdsGetsEachKindsErrorCallback() throws Exception {
        // Position 99999 has no ads on the test server.
        new BannerAdLoader().loadBanner(host, ad("99999"), listener(ObvaDexAdNative.ObvaDexBannerADListener.class));
        new InterstitialAdLoader2().loadInterstitial(host, ad("99999"), listener(ObvaDexAdNative.ObvadexInterstitialADListener.class));
        new com.obvadex.ad.banner2.BannerAdLoader().loadAd(host, ad("99999"), listener(ObvaDexAdNative.ObvaDexTemplateListener.class));
        new ExpressTemplateLoader().loadTemplate(host, ad("99999"), listener(ObvaDexAdNative.ObvaDexExpressTemplateListener.class));
        adNative.onCreateRewardAd(host, ad("99999"), listener(ObvaDexAdNative.RewardVideoAdListener.class));
        adNative.onCreateAdSplash(host, ad("99999"), listener(ObvaDexAdNative.SplashListener.class));
        new FullScreenVideoAd().loadAd(host, ad("99999"), listener(ObvaDexAdNative.FullSreenVideoListener.class));
        new DrawFeedAdManager().loadAd(host, ad("99999"), listener(ObvaDexAdNative.DrawFeedAdListener.class));
        new RewardVideoCache().preloadAd(host, ad("99999"), listener(ObvaDexAdNative.RewardVideoAdCacheListener.class));
        // the feed loader with an empty network list
        ObvaDexDispatcher.dispatcher(NativeAdLoader.class, host, ad("99999"), AdCacheStore.parseAdInfo("{\"data\":[]}"),
                listener(ObvaDexAdNative.ObvaDexNativesListener.class), "99999");
        // onNoAD and OnFailed come from the kinds that report failure under those names. Together
        // with four onAdError and four onError they account for every kind started above.
        waitCalls("onNoAD", "OnFailed");
        waitFor("four onAdError", () -> count("onAdError") == 4);
        waitFor("four onError", () -> count("onError") == 4);
        // Checked only after all the errors have arrived, so no kind may report both a failure and
        // a success.
        assertEquals(calls.toString(), 0, count("onAdShow") + count("onADLoaded") + count("onVideoCached") + count("Success"));
    }
}
