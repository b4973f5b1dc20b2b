/*
 * A VideoPlayerView that forwards player events to its owning NativeVodAd. Each override calls
 * super first, then reports the matching tracking list through the ad's DrawAdInteraction and,
 * where a listener is set, notifies the ad's VideoAdListener. Position updates become quarter,
 * half or three-quarter progress reports.
 */
package zalverio.library.nativead;

import zalverio.library.business.ad.interaction.DrawAdInteraction;
import zalverio.library.widget.MediaPlayerController;
import zalverio.library.widget.VideoPlayerView;

import android.content.Context;

class NativeVodPlayerView extends VideoPlayerView {
    final NativeVodAd nativeVodAd;

    NativeVodPlayerView(NativeVodAd nativeVodAd,Context context, String cover, MediaPlayerController mpController) {
        super(context, cover, mpController);
        this.nativeVodAd = nativeVodAd;
    }

    @Override
    public void onVideoCompletion() {
        super.onVideoCompletion();

        // Completion sends the complete URLs, then tells the listener the video finished.
        if (this.nativeVodAd.interaction != null && this.nativeVodAd.interaction instanceof DrawAdInteraction) {
            ((DrawAdInteraction) this.nativeVodAd.interaction).reportVideoComplete(this.nativeVodAd.completeUrls);
        }
        if ( this.nativeVodAd.adListener != null) {
            this.nativeVodAd.adListener.onVideoFinish(this.nativeVodAd);
        }

    }

    @Override
    public void onVideoError() {
        super.onVideoError();
        // Errors send the error URLs before notifying the listener, mirroring completion.
        if (this.nativeVodAd.interaction != null && this.nativeVodAd.interaction instanceof DrawAdInteraction) {
            ((DrawAdInteraction) this.nativeVodAd.interaction).reportVideoError(this.nativeVodAd.errorUrls);
        }
        if ( this.nativeVodAd.adListener != null) {
            this.nativeVodAd.adListener.onVideoError(this.nativeVodAd);
        }
    }

    @Override
    public void onVideoPosition(int position, int duration) {
        super.onVideoPosition(position, duration);

        // Non-positive values are skipped, which also keeps duration from being zero in the
        // division below.
        if (position <= 0 || duration <= 0) {
            return;
        }
        if (this.nativeVodAd.interaction != null && this.nativeVodAd.interaction instanceof DrawAdInteraction) {
            // Example: position 3000 and duration 4000 give 0.75, a three-quarter report; 1999 of
            // 4000 gives 0.49975, only a quarter report.
            float percent = (position * 1.0F) / duration;
            // The highest threshold is tested first, so each update sends one report, for the
            // largest milestone reached; later updates in the same range send it again.
            if (percent >= 0.75F) {
                ((DrawAdInteraction) this.nativeVodAd.interaction).reportVideoThreeQuarters(this.nativeVodAd.threeQuarterUrls);
            } else if (percent >= 0.5F) {
                ((DrawAdInteraction) this.nativeVodAd.interaction).reportVideoHalf(this.nativeVodAd.halfUrls);
            } else if (percent >= 0.25F) {
                ((DrawAdInteraction) this.nativeVodAd.interaction).reportVideoQuarter(this.nativeVodAd.quarterUrls);
            }
        }
    }

    @Override
    public void onVideoPrepared(long duration) {
        super.onVideoPrepared(duration);
        // Preparing sends both the loaded report with the start URLs and the start report with the
        // exposure URLs.
        if (this.nativeVodAd.interaction != null && this.nativeVodAd.interaction instanceof DrawAdInteraction) {
            ((DrawAdInteraction) this.nativeVodAd.interaction).reportVideoLoaded(this.nativeVodAd.startUrls);
            ((DrawAdInteraction) this.nativeVodAd.interaction).reportVideoStart(this.nativeVodAd.exposureUrls);
        }

        if ( this.nativeVodAd.adListener != null) {
            this.nativeVodAd.adListener.onVideStart(this.nativeVodAd);
        }
    }
}
