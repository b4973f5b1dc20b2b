/*
 * A full-screen activity that plays an ad video in a VideoView built in code. It shows a title and
 * content strip at the bottom and a countdown in the top corner. A main-thread handler ticks once
 * a second; when secondsLeft reaches zero, finishVideo sets rewarded, and that flag is what
 * enables both the back button and the countdown's close tap. The listener is looked up in
 * RewardCacheManager by the key extra, and every call on it is null-checked, so a missing listener
 * only silences the events.
 */
package zalverio.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import zalverio.library.ad.listener.IAdmobileRewardListener;
import zalverio.library.core.RewardCacheManager;

/**
 * Plays a reward (or full-screen) video with a countdown of duration seconds; when it ends the
 * reward is granted (full-screen videos give none) and the page can be closed. Events go to the
 * listener registered in RewardCacheManager under the ad's key.
 */
public class AdmobileRewardVodActivity extends Activity {
    /**
     * Names of the intent extras. start writes them and onCreate reads them, so the two must
     * agree.
     */
    private static final String KEY = "key", URL = "url", TITLE = "title", CONTENT = "content", IMAGE = "image",
            VERTICAL = "vertical", FULL_SCREEN = "full_screen", DURATION = "duration";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAdmobileRewardListener listener;
    private TextView countdown;
    private int secondsLeft;
    private boolean rewarded;
    private boolean fullScreen;

    /**
     * Passes all ad data through the intent. NEW_TASK is added when the context is not an
     * Activity, because Android requires that flag to start an activity from outside an activity.
     */
    public static void start(Context context, String key, String videoUrl, String title, String content, String image,
                             boolean vertical, boolean fullScreenReward, int duration) {
        Intent intent = new Intent(context, AdmobileRewardVodActivity.class);
        intent.putExtra(KEY, key).putExtra(URL, videoUrl).putExtra(TITLE, title).putExtra(CONTENT, content)
                .putExtra(IMAGE, image).putExtra(VERTICAL, vertical).putExtra(FULL_SCREEN, fullScreenReward)
                .putExtra(DURATION, duration);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Each tick decrements before checking. With duration 3, the text shows 3s, then 2s, then 1s,
     * and on the third tick secondsLeft becomes 0 and finishVideo runs, about 3 seconds after
     * onCreate.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                countdown.setText(secondsLeft + "s");
                handler.postDelayed(this, 1000);
            } else {
                finishVideo();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Orientation defaults to portrait when the extra is absent.
        setRequestedOrientation(intent.getBooleanExtra(VERTICAL, true)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        listener = RewardCacheManager.getInstance().getRewardListener(intent.getStringExtra(KEY));
        fullScreen = intent.getBooleanExtra(FULL_SCREEN, false);
        // The default is 15 seconds and the minimum is 1, so 0 or a negative value lets the first
        // tick end the countdown.
        secondsLeft = Math.max(1, intent.getIntExtra(DURATION, 15));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(this);
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView info = new TextView(this);
        // A missing title or content extra is joined in as the text "null".
        info.setText(intent.getStringExtra(TITLE) + "\n" + intent.getStringExtra(CONTENT));
        info.setTextColor(Color.WHITE);
        info.setBackgroundColor(0x88000000);
        info.setPadding(24, 16, 24, 16);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        root.addView(info, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        countdown = new TextView(this);
        countdown.setTextColor(Color.WHITE);
        countdown.setPadding(24, 16, 24, 16);
        countdown.setText(secondsLeft + "s");
        countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the countdown closes the page only after the countdown has finished.
                if (rewarded) {
                    finish();
                }
            }
        });
        root.addView(countdown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        String url = intent.getStringExtra(URL);
        // Without a url nothing plays, but onAdShow and the countdown still run, so the reward is
        // still granted when the timer ends.
        if (url != null) {
            video.setVideoURI(Uri.parse(url));
            video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (listener != null) {
                        listener.onVideoError();
                    }
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog. The countdown keeps running.
                    return true;
                }
            });
            video.start();
        }
        if (listener != null) {
            // onAdShow fires once the views are set up, not when playback actually begins.
            listener.onAdShow();
        }
        handler.postDelayed(tick, 1000);
    }

    private void finishVideo() {
        // This guard makes the completion and reward events fire at most once.
        if (rewarded) {
            return;
        }
        rewarded = true;
        // Replaces the countdown with a fixed label, which the tap handler above now treats as
        // close.
        countdown.setText("\u5173\u95ed");
        if (listener != null) {
            listener.onVideoComplete();
            // Full-screen videos report completion but no reward.
            if (!fullScreen) {
                listener.onReward();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored until the countdown finishes.
        if (rewarded) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops finishVideo from running after destroy. onAdClose fires
        // on every destroy, whether or not the reward was given.
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onAdClose();
        }
        super.onDestroy();
    }
}
