/*
 * A native video ad that stores a video URL and tracking URL lists, preloads the video through
 * RewardCacheManager and builds one player view on first request. It registers itself as a cache
 * callback: when the video is already cached at preload time, or progress for its own URL reaches
 * 100, it sends the start URLs through a DrawAdInteraction as a loaded report. setVideoData must
 * run before getAdView, because both preloading and the player source read videoUrl. Playback
 * events are reported by NativeVodPlayerView, which reads this class's package-visible lists and
 * listener.
 */
package zalverio.library.nativead;

import zalverio.library.ad.listener.VideoAdListener;
import zalverio.library.ad.model.IAdmNativeVideoAd;
import zalverio.library.business.request.interaction.AdInteraction;
import zalverio.library.business.ad.interaction.DrawAdInteraction;
import zalverio.library.core.RewardCacheManager;
import zalverio.library.media.cache.proxy.CacheCallback;
import zalverio.library.widget.MediaPlayerController;
import zalverio.library.widget.VideoPlayerView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

/**
 * 信息流视频实体
 */
public class NativeVodAd extends NativeAd implements IAdmNativeVideoAd, CacheCallback {

    private String videoUrl;
    /**
     * Null until preloadVideo stores what preload returns; once it is non-null, later preloads are
     * skipped.
     */
    private String videoCacheUrl;
    private long videoSize;
    private long videoDuration;
    /**
     * The package-visible lists and adListener are read directly by NativeVodPlayerView when
     * playback events arrive.
     */
    List startUrls;
    List exposureUrls;
    List quarterUrls;
    List halfUrls;
    List threeQuarterUrls;
    List completeUrls;
    List errorUrls;
    private List extraUrls;
    private VideoPlayerView playerView;
    VideoAdListener adListener;


    public NativeVodAd(String adId, String title, List clickUrlList, List visibilityUrl,
                       String description, String action, List downloadUrl, List installUrl,
                       List closeUrl, List skipUrl, String imageUrl, List preImageList,
                       List backImageList, boolean isSkip, String openUrl, String admClickUrl,
                       int style) {
        super(adId, title, clickUrlList, visibilityUrl, description, action, downloadUrl, installUrl, closeUrl, skipUrl, imageUrl, preImageList, backImageList, isSkip, openUrl, admClickUrl, style);

    }

    /**
     * Reports only when interaction is a DrawAdInteraction, the type createInteraction returns;
     * the instanceof test also rejects null.
     */
    private void reportCacheReady() {
        if (interaction != null && interaction instanceof DrawAdInteraction)
            ((DrawAdInteraction) interaction).reportVideoLoaded(startUrls);
    }

    public List getExposureUrls() {
        return exposureUrls;
    }

    public List getQuarterUrls() {
        return quarterUrls;
    }

    public List getHalfUrls() {
        return halfUrls;
    }

    public List getThreeQuarterUrls() {
        return threeQuarterUrls;
    }

    public List getCompleteUrls() {
        return completeUrls;
    }

    public List getErrorUrls() {
        return errorUrls;
    }

    protected void preloadVideo() {
        if (videoCacheUrl == null) {
            // A video already in the cache is reported as loaded right away; otherwise the report
            // waits for onCacheProgress to reach 100.
            if (RewardCacheManager.getInstance().isCached(getVideoUrl())) {
                reportCacheReady();
            }
            // Passes this ad as the callback, which is why destroy must unregister it.
            videoCacheUrl = RewardCacheManager.getInstance().preload(getVideoUrl(), this);
        }

    }

    @Override
    public void checkPlayVideo(boolean canPlay) {
        if (playerView != null)
            playerView.scheduleAutoPlay(canPlay);
    }

    @Override
    public void destroy() {
        // Detaches the view from its parent before releasing it, so a released player is not left
        // on screen.
        if (playerView != null) {
            ViewGroup viewGroup = (ViewGroup) playerView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(playerView);
            }
            playerView.release();
            playerView = null;
        }
        // Stops cache progress from reaching this ad after it is destroyed.
        RewardCacheManager.getInstance().unregisterCallback(this);
        super.destroy();
    }



    @Override
    public View getAdView(Context context) {
        // Defaults to starting playback automatically.
        return getAdView(context, true);
    }

    @Override
    public String getVideoCacheUrl() {
        return videoCacheUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void registerVideoListener(VideoAdListener videoAdListener) {
        this.adListener = videoAdListener;
    }

    @Override
    protected AdInteraction createInteraction() {
        return new DrawAdInteraction();
    }

    @Override
    public View getAdView(Context context, boolean isAutoStart) {
        // The view is built once; later calls return the same view whatever context or isAutoStart
        // they pass.
        if (playerView == null) {

            preloadVideo();
            String imageUrl = getImageUrl();
            // Falls back to the original URL when preload returned null.
            String videoUrl = (videoCacheUrl != null ? videoCacheUrl : this.videoUrl);
            MediaPlayerController mpController = new MediaPlayerController(context, videoUrl, false, isAutoStart, false);
            playerView = new NativeVodPlayerView(this,context,imageUrl,mpController);
        }
        return playerView;
    }

    @Override
    public void onCacheProgress(File f, String url, int percent) {
        // Only completion counts: a report at 99 is ignored, 100 or more triggers the loaded
        // report, and progress for any other URL is skipped.
        if (percent >= 100 && url != null) {
            if (url.equals(getVideoUrl())) {
                reportCacheReady();
            }
        }
    }
    @Override
    public boolean isVideo() {
        return true;
    }

    public void setVideoData(String videoUrl, long videoSize, long videoDuration, List startUrls,
                             List exposureUrls, List quarterUrls, List halfUrls,
                             List threeQuarterUrls, List completeUrls, List errorUrls, List extraUrls) {
        // Only stores the values; nothing is preloaded or reported until getAdView runs.
        this.videoUrl = videoUrl;
        this.videoSize = videoSize;
        this.videoDuration = videoDuration;

        this.startUrls = startUrls;
        this.exposureUrls = exposureUrls;
        this.quarterUrls = quarterUrls;
        this.halfUrls = halfUrls;
        this.threeQuarterUrls = threeQuarterUrls;
        this.completeUrls = completeUrls;
        this.errorUrls = errorUrls;
        this.extraUrls = extraUrls;
    }
}
