/*
 * Applies a full page load on the main thread: status "200" shows repository.items through
 * showList and then showSuccess, and any other status shows the error view.
 */
package com.tordator.duck.invite_income_details;

class PageLoadedUpdater implements Runnable{
    final PageLoader loader;
    final String status;

    PageLoadedUpdater(PageLoader loader, String status) {
        this.loader = loader;
        this.status = status;
    }

    @Override
    public void run() {
        if ("200".equals(status)) {
            loader.presenter.activity.showList(loader.presenter.repository.items);
            loader.presenter.activity.showSuccess();
        } else {
            loader.presenter.activity.showError();
        }
    }
}
