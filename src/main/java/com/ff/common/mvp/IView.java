package com.ff.common.mvp;

/** Base of the simple MVP views: a loading state shown and hidden around requests. */
public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }
}
