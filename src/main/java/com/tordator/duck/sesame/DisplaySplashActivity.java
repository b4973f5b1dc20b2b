/*
 * Splash screen that loads a splash ad into a container. Once the ad is dismissed or unavailable,
 * it runs SplashNavigateTask on the host executor to pick the next screen. The resumed flag is
 * toggled by onResume and onPause and read by navigateNext; it holds navigation back until the
 * activity is in the foreground. SplashAdListener2 calls back into navigateNext.
 */
package com.tordator.duck.sesame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.ff.common.CommonUtil;
import com.ff.common.DebugLogger;
import com.ff.common.host.HostHolder;
import com.tordator.duck.R;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.login.LoginV2Activity;

public class DisplaySplashActivity extends Activity {
    private String adPositionId;
    private LinearLayout adContainer;


    boolean resumed = false;
    /**
     * Two-step gate. A dismissal while paused only sets resumed, and the next onResume finds it
     * set and navigates. A dismissal while the screen is in front navigates at once.
     */
    void navigateNext(){
        if(resumed) {
            HostHolder.getHost().getExecutor().execute(new SplashNavigateTask(this));
            return;
        }
        resumed=true;
    }

    private void loadSplashAd() {
        DebugLogger.logInfo("sesame 广告位Id:" + adPositionId);
        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                .setPositionid(adPositionId)
                .setView(adContainer)
                .build();
        ObvaDexAdNative adNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        adNative.onCreateAdSplash(DisplaySplashActivity.this,obvaDexAD,new SplashAdListener2(this));
    }

    public void goToLogin() {
        Intent intent = new Intent(this, LoginV2Activity.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);
        setContentView(R.layout.activity_display_splash);

        adPositionId = getIntent().getStringExtra("slotId");
        // Without a slotId extra, a fixed default slot is used.
        if(CommonUtil.isEmpty(adPositionId)){
            adPositionId = "88784";
        }

        adContainer = (LinearLayout) findViewById(R.id.splasha_container);

        loadSplashAd();
    }


    @Override
    protected void onPause() {
        super.onPause();
        resumed=false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This is true here only if navigateNext ran while the screen was paused, that is, the ad
        // closed while the screen was hidden.
        if(resumed){
            navigateNext();
        }
        resumed = true;
    }

    public void goToMain() {
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }
}
