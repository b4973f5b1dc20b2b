/*
 * AdmobileRewardVodActivity calls onAdShow, onAdClick, onVideoComplete, onReward (not for
 * full-screen videos), onVideoError and onAdClose.
 */
package zalverio.library.ad.listener;

/** Events of a reward video played by AdmobileRewardVodActivity. */
public interface IAdmobileRewardListener {
    void onVideoCached();

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onReward();

    void onVideoError();

    void onAdClose();
}
