package com.tordator.duck.video;

import android.app.Activity;
import android.os.Bundle;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

public class VideoActivity extends Activity{

    JZVideoPlayerStandard player;

    @Override
    public void onBackPressed() {
        // If JZVideoPlayer.b() returns true, the back press is consumed and the activity stays
        // open.
        if (JZVideoPlayer.b()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player view comes from activity_video, which must contain a view with id videoView.
        setContentView(R.layout.activity_video);
        player = findViewById(R.id.videoView);
        String url = "http://static.media-cdn.example/static/media/images/tutorial.mp4";
        player.a(url, 0);
        player.E();
    }
    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.z();
    }
}
