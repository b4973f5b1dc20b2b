/*
 * A draw video ad. It builds its own playing view, which can be muted, exposes the remote and
 * cached video urls, and takes a listener for playback events.
 */
package zalverio.library.ad.model;

import android.content.Context;
import android.view.View;

import zalverio.library.ad.listener.DrawVideoAdListener;

public interface IAdmNativeDrawAd extends IAdmNativeAd {
    View getAdView(Context context);

    View getAdView(Context context, boolean isMute);

    String getVideoUrl();

    String getVideoCacheUrl();

    void checkPlayVideo(boolean isViewHove);

    void registerVideoListener(DrawVideoAdListener listener);
}
