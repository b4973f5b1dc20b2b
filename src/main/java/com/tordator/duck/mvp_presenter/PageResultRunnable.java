/*
 * Applies a page load result on the main thread by advancing the board tab and toggling refresh.
 */
package com.tordator.duck.mvp_presenter;

class PageResultRunnable implements Runnable {

    final PageRequestRunnable parent;
    final String result;

    PageResultRunnable(PageRequestRunnable parent, String result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        // Only the exact string "200" counts as success; null or any other code takes the else
        // branch.
        if ("200".equals(result)) {
            if (parent.presenter.view.hasBoardItems(parent.presenter.model.posts)) {
                // Selects the tab after the loaded page, e.g. page 2 selects tab 3.
                parent.presenter.view.setBoardTab(parent.page + 1);
            }
            parent.presenter.view.setRefreshEnabled(!parent.presenter.model.posts.isEmpty());
        } else {

            // On failure refresh is always re-enabled, whatever the posts list holds.
            parent.presenter.view.setRefreshEnabled(true);

        }
    }
}
