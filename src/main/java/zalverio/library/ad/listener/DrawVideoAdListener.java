/*
 * Callbacks for the start, finish and error of a draw video ad. Each one is given the ad it
 * concerns.
 */
package zalverio.library.ad.listener;

import zalverio.library.ad.model.IAdmNativeDrawAd;

/** Playback of a draw (full-screen feed) video ad. */
public interface DrawVideoAdListener {
    void onVideStart(IAdmNativeDrawAd ad);

    void onVideoFinish(IAdmNativeDrawAd ad);

    void onVideoError(IAdmNativeDrawAd ad);
}
