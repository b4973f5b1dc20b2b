/*
 * Main-thread end of a count load started by CountPresenter.loadCount.
 */
package com.tordator.duck.mvp_presenter;

class CountResultTask implements Runnable {

    final CountFetchTask owner;
    final String code;

    CountResultTask(CountFetchTask owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        // Comparing against the literal keeps a null code on the error path. On success the view
        // leaves loading before the tip, the error text and the list are taken from the model's
        // detail, which must already hold the loaded data.
        if ("200".equals(code)) {
            owner.owner.view.showContent();
            owner.owner.view.showListTip(owner.owner.model.detail.total);
            owner.owner.view.showListError(owner.owner.model.detail.name);
            owner.owner.view.showDetailList(owner.owner.model.detail.info);
        } else {
            owner.owner.view.showError();
        }
    }
}
