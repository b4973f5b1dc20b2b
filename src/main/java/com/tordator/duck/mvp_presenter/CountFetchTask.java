/*
 * Worker-thread step of CountPresenter.loadCount. It loads the list for the given type and posts
 * the returned status code to the main thread as a CountResultTask, which then reads the model's
 * detail.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;

class CountFetchTask implements Runnable {

    final int type;
    final CountPresenter owner;

    CountFetchTask(CountPresenter owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        String code = owner.model.loadRedPackageList(type);
        MyApp.mainHandler.post(new CountResultTask(this, code));
    }
}
