/*
 * Shows a full page load's outcome on the main thread: for status "200" it shows success and feeds
 * repository.lastResult to both summary and history, and otherwise it shows the network error.
 */
package com.tordator.duck.invite_history;

class PageLoadedUpdater implements Runnable{
    final PageLoader loader;
    final String status;

    PageLoadedUpdater(PageLoader loader, String status) {
        this.loader = loader;

        this.status = status;
    }

    @Override
    public void run() {
        if ("200".equals(status)){
            loader.presenter.activity.showSuccess();
            loader.presenter.activity.showSummary(loader.presenter.repository.lastResult);
            loader.presenter.activity.showHistory(loader.presenter.repository.lastResult);
        }else{
            loader.presenter.activity.showNetError();
        }
    }
}
