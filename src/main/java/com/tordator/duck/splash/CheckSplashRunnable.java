/*
 * Runs on the host executor and checks for a cached splash ad. It then posts either the ad display
 * (ShowSplashRunnable) or the plain one-second countdown (DelayedWelcomeRunnable) to the host
 * handler.
 */
package com.tordator.duck.splash;

import com.ff.common.host.HostHolder;

class CheckSplashRunnable implements Runnable {
    final WelcomePresenter presenter;

    CheckSplashRunnable(WelcomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.adManager.hasCachedSplash()) {//检测是否有广告缓存
            HostHolder.getHost().getHandler().post(new ShowSplashRunnable(this));
        } else {
            HostHolder.getHost().getHandler().post(new DelayedWelcomeRunnable(this));
        }
    }
}
