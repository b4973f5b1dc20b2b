/*
 * Fetches every ad kind of the ADmobile library from the test ad server through one AdClientImpl,
 * then checks the ad's fields, its screens and intents, and the events the server recorded. load
 * turns the asynchronous AdLoadListener answer into a NativeAd or a "failed:" string. request and
 * waitReported read the server's event log, which AdTestBase empties before each test. Video kinds
 * are played through AdmobileRewardVodActivity or the library's loopback cache proxy.
 */
package com.tordator.duck.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zalverio.library.activity.AdmobileRewardVodActivity;
import zalverio.library.ad.listener.AdLoadListener;
import zalverio.library.ad.listener.IAdmobileRewardListener;
import zalverio.library.business.request.AdClientImpl;
import zalverio.library.config.AdmAdConfig;
import zalverio.library.core.RewardCacheManager;
import zalverio.library.nativead.DrawVideoAd;
import zalverio.library.nativead.NativeAd;
import zalverio.library.nativead.NativeVodAd;
import zalverio.library.nativead.RewardVodAd;

/** Each ad kind of the ADmobile library (zalverio.library) from its ad api stand-in (AdServer, zalverio.api.base) to its callbacks. */
public class ZalverioAdsTest extends AdTestBase {
    /**
     * A fresh client for each test, since JUnit creates a new test instance per method. Only the
     * last test releases it.
     */
    private final AdClientImpl client = new AdClientImpl();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void initLibrary() {
        // Runs after AdTestBase's own init, so every test starts with the default configuration.
        // The draw-video test replaces it with a different callback.
        AdmAdConfig.getInstance().init(app, null, "", "", 1, false, 0);
    }

    /** Loads one ad; answers the NativeAd or "failed:" and the library's message. */
    private Object load(boolean isNew, String type, String posId) throws InterruptedException {
        // A one-slot holder the callback can write to. A null slot means no answer yet.
        final Object[] result = new Object[1];
        client.loadAd(isNew, false, type, posId, null, new AdLoadListener() {
            public void onSuccess(NativeAd ad) { result[0] = ad; }

            // A failure becomes a String, so callers tell it apart from an ad by its type; an
            // empty message gives exactly "failed:".
            public void onFailed(String error) { result[0] = "failed:" + error; }
        });
        waitFor(type, () -> result[0] != null);
        return result[0];
    }

    private static JsonObject request(String path) {
        List<JsonObject> found = adEvents(path, "request", null);
        // Exactly one request must reach the path, so a retried or duplicate fetch fails the test.
        assertEquals(1, found.size());
        return found.get(0).getAsJsonObject("params");
    }

    private static void waitReported(String adId, String... events) throws InterruptedException {
        for (String ev : events)
            waitFor(adId + " " + ev, () -> !adEvents("/ad/track", ev, adId).isEmpty());
    }

    /** A click opens the ad's landing page (a VIEW intent) and reports the show and the click. */
    private void showAndClick(NativeAd ad, String landing) throws InterruptedException {
        View view = new View(app);
        // The show is reported before the click, and the landing page must be the next activity
        // started from the application.
        ad.adExposure(view);
        ad.adClick(view);
        waitReported(ad.getAdId(), "show", "click");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString(), open.getDataString().endsWith(landing));
    }

    private RewardVodAd playVideo(String type) throws Exception {
        RewardVodAd vod = (RewardVodAd) load(true, type, null);
        // Both video kinds are served the same video URL and the same ad id, zad-video.
        assertTrue(vod.getVideoUrl().endsWith("/ad/video.mp4"));
        vod.registerRewardListener((IAdmobileRewardListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAdmobileRewardListener.class}, (proxy, m, args) -> {
                    calls.add(m.getName());
                    return null;
                }));
        vod.startRewardVod(app);
        // The library only asks for the screen to start. The test builds that activity from the
        // requested intent so it plays for real.
        ActivityController<AdmobileRewardVodActivity> screen = Robolectric.buildActivity(AdmobileRewardVodActivity.class,
                waitForStart(AdmobileRewardVodActivity.class)).setup();
        waitFor("video complete", () -> calls.contains("onVideoComplete"));
        screen.pause().stop().destroy();
        assertTrue(calls.toString(), calls.contains("onAdShow") && calls.contains("onAdClose"));
        // The close event reaches the server only through this explicit report, not through
        // destroying the screen.
        vod.reportAdClose();
        waitReported("zad-video", "close");
        return vod;
    }

    @Test
    public void startup() throws Exception {
        NativeAd ad = (NativeAd) load(true, "STARTUP", null);
        assertEquals("Duck Rewards", ad.getTitle());
        assertTrue(ad.getImageUrl().endsWith("/api/ad/creative.png"));
        // The newer api sends a machine field in the request parameters.
        assertTrue(request("/ad/reward/startup").has("machine"));
        showAndClick(ad, "/ad/landing?ad=zad-startup");
    }

    /** The older api (turn 1) is a signed GET. */
    @Test
    public void bannerFromOlderApi() throws Exception {
        NativeAd ad = (NativeAd) load(false, "BANNER", null);
        assertEquals("Open", ad.getButtonText());
        assertTrue(request("/public/getCommonBannerAd.shtml").has("sign"));
        showAndClick(ad, "/ad/landing?ad=zad-banner");
    }

    /** The feed ad carries the asked position; its show is reported once however often it is seen. */
    @Test
    public void informationFeed() throws Exception {
        NativeAd ad = (NativeAd) load(true, "INFORMATION", "feed-7");
        // The asked position goes to the server as posid.
        assertEquals("feed-7", request("/ad/reward/flow").get("posid").getAsString());
        assertEquals(3, ad.getImageList().size());
        // Two exposures, the second with the same null view, must still add up to a single
        // reported show.
        ad.adExposure(null);
        ad.adExposure(null);
        waitReported("zad-feed", "show");
        assertEquals(1, adEvents("/ad/track", "show", "zad-feed").size());
    }

    @Test
    public void rewardVideo() throws Exception {
        playVideo("REWARD_VIDEO");
        assertTrue(calls.contains("onReward"));
    }

    @Test
    public void fullScreenVideoGivesNoReward() throws Exception {
        playVideo("FULL_SCREEN_VIDEO");
        assertFalse(calls.contains("onReward"));
    }

    /** The draw (in-feed) video plays from the library's cache proxy on loopback, which fetches and keeps the video. */
    @Test
    public void drawVideoPlaysThroughTheCacheProxy() throws Exception {
        // This re-init passes a non-null callback instead of the null used by default before the
        // draw ad is loaded.
        AdmAdConfig.getInstance().init(app, (context, url, view) -> { }, "", "", 1, false, 0);
        DrawVideoAd ad = (DrawVideoAd) load(true, "DRAW_VIDEO", null);
        assertEquals("Gold Race", ((TextView) ad.getAdView(app).findViewById(zalverio.library.R.id.admad_library_tv_title)).getText());
        String played = ad.getVideoCacheUrl();
        // The ad plays from a loopback URL served by the cache proxy, not from the server's video
        // URL.
        assertTrue(played, played.startsWith("http://127.0.0.1:") && played.endsWith("video.mp4"));
        try (java.io.InputStream in = new java.net.URL(played).openStream()) {
            // Reading through the proxy must return the whole 65536-byte video, after which the
            // cache manager reports the URL as cached.
            assertEquals(65536, in.readAllBytes().length);
        }
        waitFor("video cached", () -> RewardCacheManager.getInstance().isCached(ad.getVideoUrl()));
    }

    /** A feed video ad destroyed after preloading its video hears nothing more from the cache proxy. */
    @Test
    public void destroyedVideoAdLeavesTheCache() throws Exception {
        // The query suffix makes this URL differ from the video URL the loaded ad returned.
        String video = ((NativeVodAd) load(true, "INFORMATION", "video")).getVideoUrl() + "?destroyed";
        List<Integer> destroyedHeard = Collections.synchronizedList(new ArrayList<Integer>());
        NativeVodAd ad = new NativeVodAd("vod", "", null, null, "", "", null, null, null, null, "", null, null, true, "", "", 0) {
            @Override
            public void onCacheProgress(File file, String url, int percent) {
                destroyedHeard.add(percent);
            }
        };
        // 65536 is the same video size served elsewhere in these tests.
        ad.setVideoData(video, 65536, 15, null, null, null, null, null, null, null, null);
        ad.getAdView(app, false);
        // After destroy, a preload of the same URL by another listener must run to 100% while the
        // destroyed ad hears no progress at all.
        ad.destroy();
        List<Integer> liveHeard = Collections.synchronizedList(new ArrayList<Integer>());
        try (java.io.InputStream in = new java.net.URL(RewardCacheManager.getInstance().preload(video, (file, url, percent) -> liveHeard.add(percent))).openStream()) {
            in.readAllBytes();
        }
        waitFor("video cached", () -> liveHeard.contains(100));
        assertTrue(destroyedHeard.toString(), destroyedHeard.isEmpty());
    }

    /** A download ad's click fetches its APK, reports the download and hands the file to the installer. */
    @Test
    public void downloadAdFetchesItsApkForTheInstaller() throws Exception {
        NativeAd ad = (NativeAd) load(true, "INFORMATION", "apk-feed");
        ad.adClick(null);
        waitReported("zad-apk", "click", "download");
        Intent[] install = new Intent[1];
        // The assignment inside the condition keeps the first started activity seen, since
        // getNextStartedActivity removes each intent it returns.
        waitFor("installer", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is handed over as a FileProvider content URI under the app's own admobile
        // authority.
        assertEquals(app.getPackageName() + ".admobile.fileprovider", install[0].getData().getAuthority());
    }

    @Test
    public void innerNoticeOpensItsClickUrl() throws Exception {
        NativeAd ad = (NativeAd) load(true, "INNER_NOTICE", null);
        assertEquals("New task", ad.getTitle());
        // The notice's click URL carries an extra from=notice parameter, which the landing check
        // includes.
        showAndClick(ad, "/ad/landing?ad=zad-notice&from=notice");
    }

    @Test
    public void noFillUnknownKindAndReleasedClientFail() throws Exception {
        System.setProperty("adstub.nofill", "zalverio");
        // With no fill the library still sends its request (the next line asserts exactly one) and
        // fails with its own message.
        assertTrue(((String) load(true, "BANNER", null)).startsWith("failed:无效的广告数据"));
        request("/ad/reward/banner");
        // An unknown kind fails with an empty message.
        assertEquals("failed:", load(true, "SPLASH", null));
        client.release();
        // After release the client fails at once with an empty message, and no request reaches the
        // server.
        assertEquals("failed:", load(true, "STARTUP", null));
        assertTrue(adEvents("/ad/reward/startup", "request", null).isEmpty());
    }
}
