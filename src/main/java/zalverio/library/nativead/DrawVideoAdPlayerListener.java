/*
 * Player view for DrawVideoAd that forwards playback events to its DrawAdInteraction tracking
 * calls and to the registered DrawVideoAdListener, each time after the base player handling.
 */
package zalverio.library.nativead;

import zalverio.library.business.request.interaction.DrawAdInteraction;
import zalverio.library.widget.MediaPlayerController;
import zalverio.library.widget.VideoPlayerView;

import android.content.Context;

/**
 * 简介：视频事件
 */
class DrawVideoAdPlayerListener extends VideoPlayerView {
    /**
     * Read on every callback, so changes to the ad's interaction and listener, including destroy
     * clearing the interaction, take effect at once.
     */
    final DrawVideoAd drawAd;

    DrawVideoAdPlayerListener(DrawVideoAd drawAd, Context context, String imagePath, MediaPlayerController controller) {
        super(context, imagePath, controller);
        this.drawAd = drawAd;
    }

    @Override
    public void onVideoCompletion() {
        super.onVideoCompletion();

        // Completion reports the complete URLs before telling the listener that the video
        // finished.
        if (drawAd.interaction != null && drawAd.interaction instanceof DrawAdInteraction) {
            ((DrawAdInteraction) drawAd.interaction).reportVideoComplete(drawAd.completeTrackingUrls);
        }
        if (drawAd.videoListener != null) {
            drawAd.videoListener.onVideoFinish(drawAd);
        }
    }

    @Override
    public void onVideoError() {
        super.onVideoError();
        if (drawAd.interaction != null && drawAd.interaction instanceof DrawAdInteraction) {

            ((DrawAdInteraction) drawAd.interaction).reportVideoError(drawAd.errorTrackingUrls);
        }
        if (drawAd.videoListener != null) {
            drawAd.videoListener.onVideoError(drawAd);
        }
    }

    @Override
    public void onVideoPosition(int progress, int duration) {
        super.onVideoPosition(progress, duration);

        // Zero or negative values skip reporting, which also avoids dividing by a zero duration.
        if (progress > 0 && duration > 0) {
            if (drawAd.interaction != null && drawAd.interaction instanceof DrawAdInteraction) {
                float finalP = (float) progress / duration;
                // Only the highest quartile reached is reported per call. Progress 8000 of
                // duration 10000 gives 0.8 and reports only three quarters, 3000 of 10000 gives
                // 0.3 and reports the quarter, and anything below 0.25 reports nothing.
                if (finalP >= 0.75f) {
                    ((DrawAdInteraction) drawAd.interaction).reportVideoThreeQuarters(drawAd.progress75TrackingUrls);
                } else if (finalP >= 0.5f) {
                    ((DrawAdInteraction) drawAd.interaction).reportVideoHalf(drawAd.progress50TrackingUrls);
                } else if (finalP >= 0.25f) {
                    ((DrawAdInteraction) drawAd.interaction).reportVideoQuarter(drawAd.progress25TrackingUrls);
                }
            }
        }
    }

    @Override
    public void onVideoPrepared(long duration) {
        super.onVideoPrepared(duration);

        // Prepared counts as both loaded and started, so the prepare URLs can be reported here as
        // well as from reportVideoCached.
        if (drawAd.interaction != null && drawAd.interaction instanceof DrawAdInteraction) {
            ((DrawAdInteraction) drawAd.interaction).reportVideoLoaded(drawAd.prepareTrackingUrls);
            ((DrawAdInteraction) drawAd.interaction).reportVideoStart(drawAd.playStartTrackingUrls);
        }

        if (drawAd.videoListener != null) {
            drawAd.videoListener.onVideStart(drawAd);
        }
    }


}
