/*
 * Receives the result of a splash ad request on the main thread and drives SplashActivity from it.
 * An error or a timeout shows a toast and leaves the splash at once. A loaded ad replaces the
 * contents of the activity's splash container and waits for a skip or time-over before leaving.
 * The callback writes the activity's adShown flag and clears its timeoutHandler, so it shares that
 * state with the activity.
 */
package com.tordator.duck.chuanshanjia;

import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Splash outcomes all lead back to SplashActivity. Every path sets adShown, and all paths end in
 * finishSplash.
 */
class SplashAdCallback implements TTAdNative.SplashAdListener {
    final SplashActivity activity;

    SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @MainThread
    @Override
    public void onError(int code, String message) {
        Log.d("SplashActivity", message);

        activity.adShown = true;

        activity.showToast(message);
        activity.finishSplash();
    }

    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        Log.d("SplashActivity", "开屏广告请求成功");

        activity.adShown = true;
        // Clears every pending callback and message on the activity's timeoutHandler, so nothing
        // queued there runs once an ad has arrived.
        activity.timeoutHandler.removeCallbacksAndMessages(null);
        if (ad == null) {
            activity.finishSplash();
            return;
        }
        //获取SplashView
        View view = ad.getSplashView();
        // Empties the container first so the ad view becomes its only child.
        activity.splashContainer.removeAllViews();
        //把SplashView 添加到ViewGroup中
        activity.splashContainer.addView(view);

        // Clicks and impressions are ignored; only a skip or the ad running out of time leaves the
        // splash, so a loaded ad stays on screen until one of them fires.
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onAdSkip() {
                activity.finishSplash();
            }

            @Override
            public void onAdTimeOver() {
                activity.finishSplash();
            }
        });
    }

    @MainThread
    @Override
    public void onTimeout() {
        activity.adShown = true;
        activity.showToast("开屏广告加载超时");

        activity.finishSplash();
    }
}
