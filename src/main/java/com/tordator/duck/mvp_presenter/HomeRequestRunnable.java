package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class HomeRequestRunnable implements Runnable {

    final BackRewardPresenter presenter;
    final String key;

    HomeRequestRunnable(BackRewardPresenter presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    /**
     * key is passed unchanged to claimBackReward, and the result bundle goes to HomeResultRunnable
     * through the main handler.
     */
    @Override
    public void run() {
        Bundle bundle = presenter.model.claimBackReward(key);
        MyApp.mainHandler.post(new HomeResultRunnable(this, bundle));
    }
}
