/*
 * Activity that plays one fixed tutorial video in a JZVideoPlayerStandard view. onCreate binds the
 * view, sets the URL and starts playback, and back presses go to the player first.
 */
package com.tordator.duck.video;

import android.app.Activity;
import android.os.Bundle;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

public class VideoActivity extends Activity{

    JZVideoPlayerStandard player;

    @Override
    public void onBackPressed() {
        // If JZVideoPlayer.backPress() returns true, the back press is consumed and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        player = findViewById(R.id.videoView);
        String url = "http://static.media-cdn.example/static/media/images/tutorial.mp4";
        player.setUp(url, 0);
        player.startVideo();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops every player whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
