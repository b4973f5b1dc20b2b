/*
 * Connects the Welcome activity to a SplashAdManager. checkAndShow and preloadAd each queue a
 * runnable on the host executor, and those runnables reach back through this presenter's activity
 * and adManager fields.
 */
package com.tordator.duck.splash;

import com.ff.common.host.HostHolder;
import com.tordator.duck.activity.Welcome;

public class WelcomePresenter {
    Welcome activity;
    SplashAdManager adManager;

    public WelcomePresenter(Welcome welcome) {
        activity = welcome;
        adManager = new SplashAdManager();
    }

    public void checkAndShow() {
        HostHolder.getHost().getExecutor().execute(new CheckSplashRunnable(this));
    }

    public void preloadAd() {
        HostHolder.getHost().getExecutor().execute(new LoadSplashRunnable(this));//异步加载广告信息
    }
}
