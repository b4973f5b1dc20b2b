/*
 * Receives MediaPlayerController's reports: preparation with its duration, position every half
 * second, completion, errors, info events and video size.
 */
package zalverio.library.widget;

/** Events of a MediaPlayerController (main thread). */
public interface VideoEventListener {
    void onVideoPrepared(long duration);

    void onVideoPosition(int position, int duration);

    void onVideoCompletion();

    void onVideoError();

    boolean onVideoInfoChanged(int what, int extra);

    void onVideoSizeChanged(int width, int height);
}
