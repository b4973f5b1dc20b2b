/*
 * An executor task that runs the synchronous splash ad request and caching in
 * SplashAdManager.preloadSplashAd.
 */
package com.tordator.duck.splash;

class LoadSplashRunnable implements Runnable {
    final WelcomePresenter presenter;

    LoadSplashRunnable(WelcomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.adManager.preloadSplashAd();//预加载广告信息
    }
}
