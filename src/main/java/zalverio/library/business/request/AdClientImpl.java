/*
 * Loads ads by type name through one AdRequestLoader, passing along the size and reward-video
 * settings held in its fields. Setters only store values, and each loadAd reads them at call time,
 * so they must be set before loading. loadAd checks the type against seven supported names,
 * resolves the URL with AdUrlResolver and forwards everything to the loader. After release() the
 * loader is null and every later load fails at once.
 */
package zalverio.library.business.request;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.ad.listener.AdLoadListener;

public class AdClientImpl implements IAdmobileAdClient {

    //广告加载助手
    private AdRequestLoader loader;

    //激励视频参数
    private int rewardVodSkipTime;//跳过激励视频时间
    /**
     * When true, the loader adds orientation=1 to the request parameters.
     */
    private boolean rewardVodDirection;//激励视频方向

    //广告尺寸
    private int adWidth;
    /**
     * Size is sent only when both values are above zero, so the default 0x0 leaves it out.
     */
    private int adHeight;

    public AdClientImpl() {
        loader = new AdRequestLoader();
    }

    /**
     * @Desciption 加载广告
     * @param type 广告类型
     * @param listener 加载监听器
     */
    @Override
    public void loadAd(boolean isNew, final String type,final AdLoadListener listener) {
        // Short form: not a local ad and no ad or position ID, so the loader adds neither posid
        // nor uniqueid.
        loadAd(isNew, false, type, null, null, listener);
    }

    @Override
    public void release() {
        // The null check lets release run twice without harm.
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
    }

    @Override
    public void setAdSize(int width, int height) {
        adWidth = width;
        adHeight = height;
    }

    @Override
    public void setRewardVodDirection(boolean direction) {
        rewardVodDirection = direction;
    }

    @Override
    public void setRewardVodSkipTime(int time) {
        rewardVodSkipTime = time;
    }

    @Override
    public void loadAd(boolean newSdkContext, boolean isLocalAd, final String type, String adID, String posID, final AdLoadListener listener) {
        // FULL_SCREEN_VIDEO also counts as reward video, so that type sets both flags while
        // REWARD_VIDEO sets only the first.
        final boolean isRewardVideo = "REWARD_VIDEO".equals(type) || "FULL_SCREEN_VIDEO".equals(type);//是否是激励视频或全屏视频广告
        final boolean isFullScreenVideo = "FULL_SCREEN_VIDEO".equals(type);//是否是全屏视频广告
        boolean isDrawVideo = "DRAW_VIDEO".equals(type);//是否是信息流视频广告

        // Any other type, null included, fails with an empty message before a URL is resolved.
        if ((!"STARTUP".equals(type)) && (!"BANNER".equals(type))
                && (!"INFORMATION".equals(type)) && (!"REWARD_VIDEO".equals(type))
                && (!"FULL_SCREEN_VIDEO".equals(type)) && (!"INNER_NOTICE".equals(type))
                && (!"DRAW_VIDEO".equals(type))) {
            notifyFailed(listener, "");
        } else if (loader != null) {
            loader.requestAd(AdUrlResolver.resolveUrl(newSdkContext, isLocalAd, type), isRewardVideo,
                    isFullScreenVideo, isDrawVideo, rewardVodDirection, adWidth, adHeight, rewardVodSkipTime, adID, posID, listener);
        } else {
            // Reached only after release() has nulled the loader.
            notifyFailed(listener, "");
        }
    }

    private void notifyFailed(AdLoadListener listener, String errorMsg) {
        // With a null listener the failure is dropped silently.
        if (listener != null) {
            listener.onFailed(errorMsg);
        }
    }
}
