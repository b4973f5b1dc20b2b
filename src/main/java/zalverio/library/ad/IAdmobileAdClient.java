/*
 * A client that requests one ad by type string and hands the loaded ad to an AdLoadListener. The
 * setters configure ad size, reward-video orientation and skip time, and release frees the client.
 */
package zalverio.library.ad;

import zalverio.library.ad.listener.AdLoadListener;

/** Requests one ad of a type (STARTUP, BANNER, INFORMATION, REWARD_VIDEO, FULL_SCREEN_VIDEO, INNER_NOTICE, DRAW_VIDEO). */
public interface IAdmobileAdClient {
    void loadAd(boolean isNew, String type, AdLoadListener listener);

    /**
     * This form also chooses a local ad and passes explicit ad and position ids.
     */
    void loadAd(boolean newSdkContext, boolean isLocalAd, String type, String adId, String posId, AdLoadListener listener);

    void setAdSize(int width, int height);

    void setRewardVodDirection(boolean direction);

    void setRewardVodSkipTime(int time);

    void release();
}
