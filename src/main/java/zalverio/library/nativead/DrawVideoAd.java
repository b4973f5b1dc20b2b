/*
 * Draw-style video feed ad that adds video playback, caching and video tracking lists to the base
 * native ad. setVideoData must run before getAdView, because getAdView starts caching through
 * RewardCacheManager with the video URL. It then builds the inflated layout and inserts a player
 * view at index 0, beneath the title, description and image. The ad passes itself to the cache
 * manager as callback, so a finished download reports the prepare URLs, while the player subclass
 * reads the package-visible tracking lists and listener to report playback events. destroy
 * detaches and releases the player and unregisters the cache callback.
 */
package zalverio.library.nativead;

import zalverio.library.R;
import zalverio.library.ad.listener.DrawVideoAdListener;
import zalverio.library.ad.model.IAdmNativeDrawAd;
import zalverio.library.business.request.interaction.AdInteraction;
import zalverio.library.business.request.interaction.DrawAdInteraction;
import zalverio.library.media.cache.proxy.CacheCallback;
import zalverio.library.config.AdmAdConfig;
import zalverio.library.core.RewardCacheManager;
import zalverio.library.widget.MediaPlayerController;
import zalverio.library.widget.VideoPlayerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * draw 视频广告（信息流）
 */
public class DrawVideoAd extends NativeAd implements IAdmNativeDrawAd, CacheCallback {
    /**
     * videoUrl
     */
    private String videoUrl;

    /**
     * videoCacheUrl
     */
    private String videoCacheUrl;

    /**
     * 视频监听
     */
    DrawVideoAdListener videoListener;
    /**
     * completeTrackingUrls
     */
    List completeTrackingUrls;

    /**
     * errorTrackingUrls
     */
    List errorTrackingUrls;

    /**
     * playStartTrackingUrls
     */
    List playStartTrackingUrls;

    /**
     * prepareTrackingUrls
     */
    List prepareTrackingUrls;

    /**
     * progress25TrackingUrls
     */
    List progress25TrackingUrls;

    /**
     * progress50TrackingUrls
     */
    List progress50TrackingUrls;

    /**
     * progress75TrackingUrls
     */
    List progress75TrackingUrls;

    /**
     * endCardTrackingUrls
     */
    private List endCardTrackingUrls;

    /**
     * videoDuration
     */
    private long videoDuration;

    /**
     * videoSize
     */
    private long videoSize;

    /**
     * adView
     */
    private View adView;

    /**
     * videoPlayer
     */
    private VideoPlayerView videoPlayer;

    /**
     * 传递
     *
     * @param adId
     * @param imageUrl
     * @param clickTrackingUrls
     * @param exposureTrackingUrls
     * @param title
     * @param content
     * @param downloadTrackingUrls
     * @param installTrackingUrls
     * @param closeTrackingUrls
     * @param skipTrackingUrls
     * @param developer
     * @param permissions
     * @param imageList
     * @param vertical
     * @param iconPath
     * @param landingPageUrl
     * @param materialType
     */
    public DrawVideoAd(String adId, String imageUrl, List clickTrackingUrls,
                       List exposureTrackingUrls, String title, String content,
                       List downloadTrackingUrls, List installTrackingUrls,
                       List closeTrackingUrls, List skipTrackingUrls, String developer, List permissions, List imageList, boolean vertical, String iconPath, String landingPageUrl, int materialType) {
        // All base fields are set here. The video fields stay null or zero until setVideoData is
        // called, and the base constructor has already created a DrawAdInteraction through the
        // createInteraction override.
        super(adId, imageUrl, clickTrackingUrls, exposureTrackingUrls, title, content, downloadTrackingUrls, installTrackingUrls, closeTrackingUrls, skipTrackingUrls, developer, permissions, imageList, vertical, iconPath, landingPageUrl, materialType);
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void destroy() {
        // Removing the player from its parent before release keeps the released view out of the
        // layout, and nulling it turns checkPlayVideo into a no-op after destroy.
        if (videoPlayer != null) {
            ViewGroup parent = (ViewGroup) videoPlayer.getParent();
            if (parent != null) {
                parent.removeView(videoPlayer);
            }
            videoPlayer.release();
            videoPlayer = null;
        }
        // Unregisters the callback that cacheVideo passed to preload, before the base class clears
        // the interaction.
        RewardCacheManager.getInstance().unregisterCallback(this);
        super.destroy();
    }

    @Override
    public void checkPlayVideo(boolean isViewHove) {
        // Does nothing until getAdView has created the player; the flag goes straight to the
        // player's auto-play scheduling.
        if (videoPlayer != null) {
            videoPlayer.scheduleAutoPlay(isViewHove);
        }
    }

    @Override
    protected AdInteraction createInteraction() {
        // Called from the NativeAd constructor, which is why reportVideoCached and the player
        // callbacks can cast the interaction to DrawAdInteraction.
        return new DrawAdInteraction();
    }

    /**
     * cacheVideo
     */
    protected void cacheVideo() {
        // The preload runs only while no cache URL is held, so repeated getAdView calls do not
        // restart it; if preload returned null, the next call tries again.
        if (videoCacheUrl == null) {
            // When the video is already cached, the prepare URLs are reported right away rather
            // than waiting on onCacheProgress.
            if (RewardCacheManager.getInstance().isCached(getVideoUrl())) {
                reportVideoCached();
            }

            videoCacheUrl = RewardCacheManager.getInstance().preload(getVideoUrl(), this);
        }
    }

    /**
     * 视频缓存完成上报
     */
    private void reportVideoCached() {
        // After destroy the interaction is null, so a late cache callback reports nothing.
        if (interaction != null && interaction instanceof DrawAdInteraction) {
            ((DrawAdInteraction) interaction).reportVideoLoaded(prepareTrackingUrls);
        }
    }

    /**
     * 视频数据赋值（上报地址列表）
     *
     * @param videoUrl
     * @param videoDuration
     * @param videoSize
     * @param prepareTrackingUrls
     * @param playStartTrackingUrls
     * @param progress25TrackingUrls
     * @param progress50TrackingUrls
     * @param progress75TrackingUrls
     * @param completeTrackingUrls
     * @param errorTrackingUrls
     * @param endCardTrackingUrls
     */
    public void setVideoData(String videoUrl, long videoDuration,
                             long videoSize, List prepareTrackingUrls,
                             List playStartTrackingUrls, List progress25TrackingUrls,
                             List progress50TrackingUrls, List progress75TrackingUrls,
                             List completeTrackingUrls, List errorTrackingUrls, List endCardTrackingUrls) {
        // Only stores values; the lists are kept by reference and read later by the player
        // callbacks and reportVideoCached.
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.videoSize = videoSize;
        this.prepareTrackingUrls = prepareTrackingUrls;
        this.playStartTrackingUrls = playStartTrackingUrls;
        this.progress25TrackingUrls = progress25TrackingUrls;
        this.progress50TrackingUrls = progress50TrackingUrls;
        this.progress75TrackingUrls = progress75TrackingUrls;
        this.completeTrackingUrls = completeTrackingUrls;
        this.errorTrackingUrls = errorTrackingUrls;
        this.endCardTrackingUrls = endCardTrackingUrls;
    }

    /**
     * 获取广告View
     *
     * @return
     */
    @Override
    public View getAdView(Context context) {
        // Defaults to a muted player.
        return getAdView(context, true);
    }

    /**
     *
     * @param context
     * @param isMute
     * @return
     */
    @Override
    public View getAdView(Context context, boolean isMute) {
        // The view is built once: later calls return the same view and ignore isMute, since the
        // guard fails once adView is set.
        if (this.adView == null && videoPlayer == null) {
            // Caching runs first so videoCacheUrl can be preferred; if it is still null, the
            // player is given the remote videoUrl.
            cacheVideo();
            String imagePath = getImageUrl();
            String videoPath = videoCacheUrl != null ? videoCacheUrl : videoUrl;
            // isMute is passed to the controller, while the other two boolean flags are fixed to
            // false here.
            MediaPlayerController controller = new MediaPlayerController(context, videoPath, false, isMute, false);
            videoPlayer = new DrawVideoAdPlayerListener(this, context, imagePath, controller);
            FrameLayout parentView = new FrameLayout(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating against a throwaway FrameLayout with attachToRoot false lets the root take
            // its layout parameters from the XML, and those are then replaced with match_parent on
            // both axes.
            this.adView = inflater.inflate(R.layout.layout_admobile_draw_vod_style, parentView, false);
            this.adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RelativeLayout rlParent = adView.findViewById(R.id.admad_library_rl_parent);
            TextView tvTitle = adView.findViewById(R.id.admad_library_tv_title);
            TextView tvDesc = adView.findViewById(R.id.admad_library_tv_desc);
            ImageView ivImage = adView.findViewById(R.id.admad_library_iv_image);
            // The player fills the parent RelativeLayout and is centered in it.
            RelativeLayout.LayoutParams playerLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playerLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            tvTitle.setText(getTitle());
            tvDesc.setText(getContent());
            // The cover image is loaded through the configured image loader from the same URL that
            // the player received as its preview image.
            AdmAdConfig.getInstance().getImageLoader().loadImage(ivImage.getContext(), getImageUrl(), ivImage);
            videoPlayer.setLayoutParams(playerLP);
            // Index 0 puts the player at the back of rlParent, so views declared in the layout
            // draw above it.
            rlParent.addView(videoPlayer, 0);

        }
        return this.adView;
    }

    @Override
    public String getVideoCacheUrl() {
        // Null until cacheVideo has run and preload returned a value.
        return videoCacheUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }


    @Override
    public void registerVideoListener(DrawVideoAdListener videoListener) {
        // Only one listener is kept: a new registration replaces the old one, and null disables
        // the listener calls in DrawVideoAdPlayerListener.
        this.videoListener = videoListener;
    }

    @Override
    public void onCacheProgress(File file, String url, int percent) {
        // Only a finished download of this ad's own video URL counts. For example, a callback with
        // percent 100 for another URL is ignored, and so is 99 for this one.
        if (percent >= 100) {
            if (url != null && url.equals(getVideoUrl())) {
                reportVideoCached();

            }
        }
    }


}
