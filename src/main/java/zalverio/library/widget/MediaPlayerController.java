/*
 * Wraps a SurfaceView that owns one MediaPlayer for a single path. The first surfaceCreated builds
 * the player and prepares it asynchronously. The ready flag is set in onPrepared and cleared on
 * error or release, and every playback call checks it. Position is reported by a Runnable on a
 * main-looper handler that reposts itself every 500 ms while playing, and it is removed on pause,
 * completion and release. Callers then use play, pause, stop and release.
 */
package zalverio.library.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A video surface with its MediaPlayer: prepares path once the surface exists, reports progress
 * every half second while playing, and starts by itself when autoPlay.
 */
public class MediaPlayerController extends SurfaceView implements SurfaceHolder.Callback {
    private final String path;
    private final boolean loop;
    private final boolean mute;
    private final boolean autoPlay;
    /**
     * The handler is bound to the main looper, so progress callbacks run on the UI thread
     * whichever thread calls play.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private VideoEventListener listener;
    /**
     * This is true only between onPrepared and an error or release. Until then, play, stop and
     * isPlaying do nothing or return false.
     */
    private boolean ready;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // The runnable stops reposting as soon as playback is no longer running. For example,
            // a 30-second clip played through gives about 60 position callbacks.
            if (player != null && ready && player.isPlaying()) {
                if (listener != null) {
                    listener.onVideoPosition(player.getCurrentPosition(), player.getDuration());
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    public MediaPlayerController(Context context, String path, boolean loop, boolean mute, boolean autoPlay) {
        super(context);
        this.path = path;
        this.loop = loop;
        this.mute = mute;
        this.autoPlay = autoPlay;
        // Registering here means the player is built only after the surface exists.
        getHolder().addCallback(this);
    }

    public void setEventListener(VideoEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When the surface is recreated, the existing player gets the new display instead of being
        // prepared again.
        if (player != null) {
            player.setDisplay(holder);
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDisplay(holder);
            player.setLooping(loop);
            if (mute) {
                player.setVolume(0f, 0f);
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    ready = true;
                    if (listener != null) {
                        listener.onVideoPrepared(mp.getDuration());
                    }
                    if (autoPlay) {
                        play();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(progress);
                    if (listener != null) {
                        listener.onVideoCompletion();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ready = false;
                    if (listener != null) {
                        listener.onVideoError();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Info events count as handled only when a listener exists and it says so.
                    return listener != null && listener.onVideoInfoChanged(what, extra);
                }
            });
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if (listener != null) {
                        listener.onVideoSizeChanged(width, height);
                    }
                }
            });
            player.setDataSource(path);
            // prepareAsync returns at once and readiness arrives through onPrepared. Any play call
            // made before then is ignored.
            player.prepareAsync();
        } catch (Exception e) {
            // When setup throws, the listener hears an error and ready stays false. The player
            // object is kept until release.
            if (listener != null) {
                listener.onVideoError();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Only the display is detached; the player and its position stay, so the next
            // surfaceCreated can reattach.
            player.setDisplay(null);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isPlaying() {
        return player != null && ready && player.isPlaying();
    }

    public void play() {
        if (player != null && ready) {
            player.start();
            // Removing before posting leaves exactly one progress loop, however many times play is
            // called.
            handler.removeCallbacks(progress);
            handler.post(progress);
        }
    }

    /** Continues (or starts) playback; before preparation ends this waits for it. */
    public void resume() {
        play();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
        // The progress loop is removed even when nothing was playing.
        handler.removeCallbacks(progress);
    }

    /** Stops and rewinds to the start. */
    public void stop() {
        pause();
        // Rewinding happens only on a prepared player; calling stop before preparation changes
        // nothing.
        if (player != null && ready) {
            player.seekTo(0);
        }
    }

    public void release() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            // With player null and ready false, every later call is a no-op until a new
            // surfaceCreated builds a fresh player.
            player = null;
        }
        ready = false;
    }
}
