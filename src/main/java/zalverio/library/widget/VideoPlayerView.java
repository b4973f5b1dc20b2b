/*
 * Wraps a MediaPlayerController in a black 16:9 frame with a cover image, a loading spinner and a
 * play button stacked over it. It implements VideoEventListener to switch these overlays as the
 * player reports events. Playback follows window focus: attaching and focus changes call
 * scheduleAutoPlay, which either posts a play attempt 2.5 seconds later or pauses or stops the
 * player and shows the cover. tryAutoPlay is reached from that delayed task or from the play
 * button, and starts or resumes the player. After release(), the methods that null-check the
 * handler or controller do nothing.
 */
package zalverio.library.widget;

import zalverio.library.R;
import zalverio.library.ad.IAdmobileImageLoader;
import zalverio.library.config.AdmAdConfig;
import zalverio.library.utils.CommonUtils;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * video play class
 *
 */
public class VideoPlayerView extends RelativeLayout implements VideoEventListener {
    private ImageView coverImage;
    private ImageView playButton;
    private MediaPlayerController playerController;
    private ProgressBar loadingBar;
    /**
     * Set when the video ends. It makes the next tryAutoPlay call resume() instead of play(), and
     * tryAutoPlay clears it.
     */
    private boolean playbackCompleted;
    /**
     * Only autoPlayTask is ever posted here, so removeCallbacksAndMessages(null) is how it gets
     * cancelled. release() sets this to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared runnable: each schedule first clears the pending post, so delayed plays replace
     * each other instead of piling up.
     */
    private Runnable autoPlayTask = new AutoPlayTask(this);

    /**
     * The order of addView calls sets the stacking: the controller at the bottom, then the cover,
     * the spinner and the play button on top. The cover is hidden when there is no loader or no
     * URL, so the video surface shows through.
     */
    public VideoPlayerView(Context context, String videoCoverUrl, MediaPlayerController playerController) {
        super(context);
        this.playerController = playerController;
        LayoutParams controllerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        controllerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(playerController, controllerLayoutParams);
        setBackgroundColor(Color.BLACK);

        playerController.setEventListener(this);


        coverImage = new ImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        IAdmobileImageLoader imageLoader = AdmAdConfig.getInstance().getImageLoader();
        if (imageLoader != null && videoCoverUrl != null) {
            imageLoader.loadImage(getContext(), videoCoverUrl, coverImage);
        } else {
            setViewVisibility(coverImage, GONE);
        }
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(coverImage, imageParams);


        // Sizes are 24dp for the spinner and 36dp for the play icon, so a density of 3.0 gives 72
        // and 108 pixels.
        int loadingSize = (int) (24 * getResources().getDisplayMetrics().density);
        int playImageSize = (int) (36 * getResources().getDisplayMetrics().density);
        loadingBar = new ProgressBar(getContext());
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(loadingSize, loadingSize);
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(loadingBar, loadingParams);
        setViewVisibility(loadingBar, GONE);

        playButton = new ImageView(getContext());
        playButton.setImageResource(R.drawable.admobile_icon_play);
        playButton.setOnClickListener(new PlayClickListener(this));
        RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(playImageSize, playImageSize);
        playParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(playButton, playParams);
    }

    /**
     * Pending auto-play is cleared first, so a button tap and the delayed task do not both run.
     * With focus, the overlays are hidden. resume() is used, with the spinner shown, when the
     * player is playing, not ready, or finished; play() is used only when it is ready and idle.
     * Without focus, the player is paused and the cover shown instead. Controller exceptions are
     * only logged.
     */
    final void tryAutoPlay() {
        if (playerController == null) {
            return;
        }
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (this.hasWindowFocus()) {
                setViewVisibility(playButton, GONE);
                setViewVisibility(coverImage, GONE);
                if (playerController.isPlaying() || !playerController.isReady() || playbackCompleted) {
                    playbackCompleted = false;
                    setViewVisibility(loadingBar, VISIBLE);
                    playerController.resume();
                } else {
                    playerController.play();
                }
            } else {
                pauseAndShowCover(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseAndShowCover(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(RelativeLayout.getDefaultSize(0, widthMeasureSpec), RelativeLayout.getDefaultSize(0, heightMeasureSpec));
        int measuredWidth = getMeasuredWidth();
//16:9
        int measuredHeight = (int) (measuredWidth * 9f / 16f);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        super.onMeasure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onVideoCompletion() {
        playbackCompleted = true;
        setViewVisibility(coverImage, VISIBLE);
        setViewVisibility(playButton, VISIBLE);
    }

    @Override
    public void onVideoError() {
        setViewVisibility(coverImage, VISIBLE);
        setViewVisibility(playerController, GONE);
        setViewVisibility(loadingBar, GONE);
        setViewVisibility(playButton, GONE);
    }

    @Override
    public boolean onVideoInfoChanged(int what, int extra) {
        // Rendering start and buffering end hide the spinner; buffering start shows it. Returning
        // true marks the info as handled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            setViewVisibility(loadingBar, GONE);
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setViewVisibility(loadingBar, VISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public void onVideoPosition(int position, int duration) {
    }

    @Override
    public void onVideoPrepared(long duration) {
        setViewVisibility(loadingBar, GONE);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        scheduleAutoPlay(false);
    }

    /**
     * Visibility is changed only when it differs from the current value. Null views are ignored,
     * which matters after release.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Without focus, this delegates to pauseAndShowCover: true pauses the player and false stops
     * it. With focus, if the player is not playing and CommonUtils.canAutoPlay() allows, it shows
     * the spinner and posts autoPlayTask after 2500 ms, replacing any pending post. If auto-play
     * is not allowed, the overlays stay as they are.
     */
    public void scheduleAutoPlay(boolean isDetached) {
        if (playerController != null) {
            if (!this.hasWindowFocus()) {
                pauseAndShowCover(isDetached);
            } else if (!playerController.isPlaying() && handler != null) {
                if (CommonUtils.canAutoPlay()) {
                    setViewVisibility(playButton, GONE);
                    setViewVisibility(loadingBar, VISIBLE);
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(autoPlayTask, 2500);
                }
            }
        }

    }

    /**
     * Views are removed first. The handler and the controller are then cleared, so later calls to
     * tryAutoPlay, scheduleAutoPlay and pauseAndShowCover stop at their null checks.
     */
    public void release() {
        removeAllViews();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (playerController != null) {
            playerController.release();
            playerController = null;
        }
    }

    /**
     * The cover and play button are shown, and pending auto-play is cancelled, before the player
     * is touched. pause() runs only when the player is ready; stop() runs without that check.
     */
    private void pauseAndShowCover(boolean isDetached) {
        setViewVisibility(loadingBar, GONE);
        setViewVisibility(playButton, VISIBLE);
        setViewVisibility(coverImage, VISIBLE);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (playerController == null) {
            return;
        }
        if (isDetached) {
            if (playerController.isReady()) {
                playerController.pause();
            }
        } else {
            playerController.stop();
        }
    }
}
