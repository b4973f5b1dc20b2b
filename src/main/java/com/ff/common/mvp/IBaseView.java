package com.ff.common.mvp;

/** Base of the MVP views: loading and result states; each view overrides the states it shows. */
public interface IBaseView {
    default void showLoading() {
    }

    default void showContent() {
    }

    default void showSuccess() {
    }

    default void showError() {
    }

    default void showNetError() {
    }
}
