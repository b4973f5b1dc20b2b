/*
 * Reward video ad that adds reward tracking lists, a reward type and play durations to the video
 * ad, and launches AdmobileRewardVodActivity to show it. The reward listener is not held by the ad
 * but stored in RewardCacheManager under the ad's key, which is also passed to the activity;
 * destroy removes that entry. The setters should run before startRewardVod, which reads
 * rewardType, fullScreenReward and both durations when it builds the launch arguments.
 */
package zalverio.library.nativead;

import zalverio.library.activity.AdmobileRewardVodActivity;
import zalverio.library.ad.listener.IAdmobileRewardListener;
import zalverio.library.ad.model.IAdmNativeRewardAd;
import zalverio.library.business.request.interaction.AdInteraction;
import zalverio.library.business.request.interaction.RewardAdInteraction;
import zalverio.library.core.AdRequestParams;
import zalverio.library.core.RewardCacheManager;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 简介：激励视频
 */
public class RewardVodAd extends NativeVodAd implements IAdmNativeRewardAd {

    /**
     * rewardType
     */
    private int rewardType;
    /**
     * completeUrls
     */
    private List completeUrls;
    /**
     * closeUrls
     */
    private List closeUrls;

    /**
     * skipUrls
     */
    private List skipUrls;
    /**
     * rewardUrls
     */
    private List rewardUrls;

    /**
     * fullScreenReward
     */
    private boolean fullScreenReward = false;

    /**
     * fullScreenDuration
     */
    private int fullScreenDuration;

    /**
     * normalDuration
     */
    private int normalDuration;

    /**
     * startUrls
     */
    private List startUrls;

    /**
     * rewardName
     */
    private String rewardName;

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
     *
     */
    public RewardVodAd(String adId, String imageUrl, List clickTrackingUrls,
                       List exposureTrackingUrls, String title, String content,
                       List downloadTrackingUrls, List installTrackingUrls,
                       List closeTrackingUrls, List skipTrackingUrls, String developer, List permissions, List imageList, boolean vertical, String iconPath, String landingPageUrl, int materialType) {
        // The base constructor creates a RewardAdInteraction through the createInteraction
        // override, and getRewardInteraction relies on that.
        super(adId, imageUrl, clickTrackingUrls, exposureTrackingUrls, title, content, downloadTrackingUrls, installTrackingUrls, closeTrackingUrls, skipTrackingUrls, developer, permissions, imageList, vertical, iconPath, landingPageUrl, materialType);


    }

    /**
     * 赋值
     *
     * @param rewardName
     * @param startUrls
     * @param completeUrls
     * @param closeUrls
     * @param skipUrls
     * @param rewardUrls
     */
    public void setRewardData(String rewardName, List startUrls,
                              List completeUrls, List closeUrls, List skipUrls, List rewardUrls) {
        // Stores references only; reportAdClose sends these closeUrls, not the base
        // closeTrackingUrls.
        this.rewardName = rewardName;
        this.startUrls = startUrls;
        this.completeUrls = completeUrls;
        this.closeUrls = closeUrls;
        this.skipUrls = skipUrls;
        this.rewardUrls = rewardUrls;
    }

    /**
     * @param type
     */
    public void setRewardType(int type) {
        // A value of 1 forces vertical playback in startRewardVod regardless of the requested
        // orientation.
        this.rewardType = type;
    }

    /**
     * setNormalDuration
     *
     * @param duration
     */
    public void setNormalDuration(int duration) {
        // Used as the activity duration only when fullScreenReward is false.
        this.normalDuration = duration;
    }

    /**
     * setFullScreenReward
     *
     * @param fullScreenReward
     */
    public void setFullScreenReward(boolean fullScreenReward) {
        this.fullScreenReward = fullScreenReward;
    }

    @Override
    public void reportAdClose() {
        // Nothing is sent when no interaction is present.
        RewardAdInteraction interaction = getRewardInteraction();
        if (interaction != null) {
            interaction.reportAdClose(getCloseUrls());
        }
    }

    @Override
    public void destroy() {
        // Drops the entry that registerRewardListener stored under this ad's key.
        super.destroy();
        RewardCacheManager.getInstance().removeRewardListener(getKey());
    }

    @Override
    public void registerRewardListener(IAdmobileRewardListener rewardListener) {
        // The listener is stored under this ad's key and then checked right away against the
        // cache.
        RewardCacheManager.getInstance().putRewardListener(this.getKey(), rewardListener);
        onRewardListenerRegistered();
    }

    @Override
    protected AdInteraction createInteraction() {
        return new RewardAdInteraction();
    }


    /**
     * 启动激励视频
     *
     * @param context
     */
    @Override
    public void startRewardVod(Context context) {
        // A null context returns silently without launching anything.
        if (context == null) return;
        String key = this.getKey();
        // An empty or null cache URL falls back to the remote video URL.
        String videoUrl = TextUtils.isEmpty(this.getVideoCacheUrl()) ? this.getVideoUrl() : this.getVideoCacheUrl();
        String title = this.getTitle();
        String content = this.getContent();
        String image = this.getImageUrl();
        // The video is vertical if either rewardType is 1 or the requested orientation is 1; for
        // example, rewardType 0 with orientation 1 is still vertical.
        boolean isVertical = 1 == rewardType || 1 == AdRequestParams.getInstance().getOrientation();
        // The last argument picks the duration by mode: with fullScreenReward true and
        // fullScreenDuration 15 it passes 15, otherwise it passes normalDuration, and an unset
        // duration passes 0.
        AdmobileRewardVodActivity.start(context, key, videoUrl, title, content, image, isVertical, this.fullScreenReward, this.fullScreenReward ? fullScreenDuration : normalDuration);
    }

    public String getRewardName() {
        return rewardName;
    }

    public List getCompleteUrls() {
        return completeUrls;
    }

    public List getCloseUrls() {
        return closeUrls;
    }

    public List getSkipUrls() {
        return skipUrls;
    }

    public List getRewardUrls() {
        return rewardUrls;
    }

    /**
     * getRewardInteraction
     * @return
     */
    public RewardAdInteraction getRewardInteraction() {
        // The cast holds because createInteraction returns a RewardAdInteraction, and a null
        // interaction yields null rather than an exception.
        return (RewardAdInteraction) this.interaction;
    }

    /**
     * save values
     * @param fullScreenDuration
     */
    public void setFullScreenDuration(int fullScreenDuration) {
        this.fullScreenDuration = fullScreenDuration;
    }

    /** A listener registered after the video is already cached hears so at once. */
    private void onRewardListenerRegistered() {
        IAdmobileRewardListener listener = RewardCacheManager.getInstance().getRewardListener(getKey());
        // A null listener is skipped, and nothing is sent while the video is not yet cached.
        if (listener != null && RewardCacheManager.getInstance().isCached(getVideoUrl())) {
            listener.onVideoCached();
        }
    }
}
