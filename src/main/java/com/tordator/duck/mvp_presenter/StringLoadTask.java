/*
 * Worker-thread step of DetailPresenter.loadDetail. It loads the income detail page for the key
 * and page, then posts the status code to the main thread as an IncomeResultTask.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;

class StringLoadTask implements Runnable {

    final String key;
    final int page;
    final DetailPresenter owner;

    StringLoadTask(DetailPresenter owner, String key, int page) {
        this.owner = owner;
        this.key = key;
        this.page = page;
    }

    @Override
    public void run() {
        String code = owner.model.loadIncomeDetail(key, page);
        MyApp.mainHandler.post(new IncomeResultTask(this, code));
    }
}
