/*
 * Worker-thread step of ProfilePresenter.loadData. It fetches ranks through the repository and
 * posts the status code to the main thread as a ProfileResultTask.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;

class ProfileFetchTask implements Runnable {

    final ProfilePresenter owner;

    ProfileFetchTask(ProfilePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String code = owner.model.fetchRank();
        MyApp.mainHandler.post(new ProfileResultTask(this, code));
    }
}
