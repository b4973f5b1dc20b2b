/*
 * Callbacks for the start, finish and error of a native video ad. Each one is given the ad it
 * concerns.
 */
package zalverio.library.ad.listener;

import zalverio.library.ad.model.IAdmNativeVideoAd;

/** Playback of a native video ad. */
public interface VideoAdListener {
    void onVideStart(IAdmNativeVideoAd ad);

    void onVideoFinish(IAdmNativeVideoAd ad);

    void onVideoError(IAdmNativeVideoAd ad);
}
