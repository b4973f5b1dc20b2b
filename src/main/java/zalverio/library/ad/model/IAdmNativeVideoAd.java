/*
 * A native video ad. It returns a view that plays the video and can start automatically, exposes
 * the remote and cached video urls, and reports playback to a registered VideoAdListener.
 */
package zalverio.library.ad.model;

import android.content.Context;
import android.view.View;

import zalverio.library.ad.listener.VideoAdListener;

public interface IAdmNativeVideoAd extends IAdmNativeAd {
    View getAdView(Context context);

    View getAdView(Context context, boolean isAutoStart);

    String getVideoUrl();

    String getVideoCacheUrl();

    /** Plays or pauses as the view's visibility allows. */
    void checkPlayVideo(boolean canPlay);

    void registerVideoListener(VideoAdListener listener);
}
