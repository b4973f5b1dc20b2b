/*
 * showLoading forwards to showProgress and hideLoading to dismissProgress; both ends do nothing
 * unless a view overrides them.
 */
package com.ff.common.mvp;

/** Base of the simple MVP views: a loading state (or progress dialog) shown and hidden around requests. */
public interface IView {
    default void showLoading() {
        showProgress();
    }

    default void showProgress() {
    }

    default void hideLoading() {
        dismissProgress();
    }

    default void dismissProgress() {
    }
}
