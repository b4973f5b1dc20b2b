/*
 * Posted when no splash ad is cached; it starts the welcome countdown at one second. The field
 * holds the CheckSplashRunnable, which is used to reach the activity.
 */
package com.tordator.duck.splash;

class DelayedWelcomeRunnable implements Runnable {
    final CheckSplashRunnable presenter;

    DelayedWelcomeRunnable(CheckSplashRunnable presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.presenter.activity.startCountdown(1000);//延迟一秒，启动页面跳转倒计时
    }
}
