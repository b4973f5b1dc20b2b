/*
 * Posted when a splash ad is cached. It passes the bitmap and ad data loaded by hasCachedSplash to
 * the activity, then starts a five-second countdown.
 */
package com.tordator.duck.splash;

import com.tordator.duck.activity.Welcome;

class ShowSplashRunnable implements Runnable {
    final CheckSplashRunnable presenter;

    ShowSplashRunnable(CheckSplashRunnable presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // If the cached ad has an empty url, hasCachedSplash returns true before loading any
        // image, so splashBitmap stays unset.
        presenter.presenter.activity.showAd(presenter.presenter.adManager.splashBitmap, presenter.presenter.adManager.splashAd);
        presenter.presenter.activity.startCountdown(5000);//启动一个广告倒计时
    }
}
