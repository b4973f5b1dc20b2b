/*
 * Splash screen that requests a splash ad and leaves through finishSplash, whose work runs at most
 * once. A timeout message calls finishSplash when no ad has been shown, and so does a resume that
 * follows onStop. finishSplash hands a navigation task to the host executor and clears the ad
 * container, while goToLogin and goToMain each start their screen and finish this one.
 */
package com.tordator.duck.chuanshanjia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ff.common.DebugLogger;
import com.ff.common.host.HostHolder;
import com.tordator.duck.R;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.login.LoginV2Activity;

public class SplashActivity extends Activity implements WeakHandler.MessageListener {

    FrameLayout splashContainer;
    boolean adShown;
    /**
     * Delivers delayed messages to onMessage, where what 1 is the splash timeout.
     */
    final WeakHandler timeoutHandler = new WeakHandler(this);
    private TTAdNative adNative;
    private boolean stopped;
    private boolean finishing;

    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("887368443")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The third argument is the load timeout in milliseconds, which matches the 2000 ms
        // fallback message posted in onCreate.
        adNative.loadSplashAd(adSlot, new SplashAdCallback(this), 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_chuanshanjia);
        splashContainer = findViewById(R.id.splash_container);
        adNative = TTAdSdk.getAdManager().createAdNative(this);
        // The timeout is scheduled before the load starts, so the screen still moves on if the ad
        // never calls back.
        timeoutHandler.sendEmptyMessageDelayed(1, 2000);
        loadSplashAd();
    }

    @Override
    protected void onResume() {
        // stopped is set only in onStop, so the first resume passes straight through. A later
        // resume means the user came back, so pending timeout messages are cleared and the splash
        // ends at once.
        if (stopped) {
            timeoutHandler.removeCallbacksAndMessages(null);
            finishSplash();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    final void finishSplash() {
        // The finishing flag lets only the first of the timeout, resume and other callers start
        // the navigation task, and later calls return here.
        if (finishing) {
            return;
        }
        finishing = true;
        HostHolder.getHost().getExecutor().execute(new SplashNavigateTask(this));
        splashContainer.removeAllViews();
    }

    public void goToLogin() {
        startActivity(new Intent(SplashActivity.this, LoginV2Activity.class));
        finish();
    }

    public void goToMain() {
        startActivity(new Intent(this, MainTabActivity.class));
        finish();
    }

    void showToast(String msg) {
        DebugLogger.logInfo(msg);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!adShown) {
                    showToast("广告已超时，跳到主页面");
                    finishSplash();
                }
        }
    }
}
