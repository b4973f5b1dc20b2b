/*
 * Renders a notice load on the main thread, and the refresh flag decides between a refresh and a
 * first load.
 */
package com.tordator.duck.mvp_presenter;

class PostResultRunnable implements Runnable {
    final PostRequestRunnable parent;
    final String result;

    PostResultRunnable(PostRequestRunnable parent, String result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        if ("200".equals(result)) {
            // A refresh first empties the board, then re-adds banners and boards and returns to
            // tab 0.
            if (parent.refresh) {
                parent.presenter.view.showBoardEmpty();
                parent.presenter.view.showShopBanners(parent.presenter.model.banners);
                parent.presenter.view.showActivityBoards(parent.presenter.model.posts);
                parent.presenter.view.setBoardTab(0);
            } else {
                parent.presenter.view.showShopBanners(parent.presenter.model.banners);
                parent.presenter.view.showActivityBoards(parent.presenter.model.posts);
                parent.presenter.view.showContent();
            }

        } else {
            // Only a first load, the one that showed loading, shows the network error; a failed
            // refresh just empties the board.
            if (!parent.refresh) {
                parent.presenter.view.showNetError();
            } else {
                parent.presenter.view.showBoardEmpty();
            }

        }
    }
}
