/*
 * Default methods chain each state name to the next. showLoading reaches showLoadingState;
 * showContent runs through showSuccess and showContentState to showSuccessState; showNetError runs
 * through showError and showErrorState to showEmptyNetError. Overriding a middle name ends its
 * chain there.
 */
package com.ff.common.mvp;

/**
 * Base of the MVP views: loading, content and error states. Views name the states differently
 * (showSuccess, showContentState...), so each name passes on to the next: a view overrides the
 * name it uses and presenters may call the first one.
 */
public interface IBaseView {
    default void showLoading() {
        showLoadingState();
    }

    default void showLoadingState() {
    }

    default void showContent() {
        showSuccess();
    }

    default void showSuccess() {
        showContentState();
    }

    default void showContentState() {
        showSuccessState();
    }

    default void showSuccessState() {
    }

    default void showNetError() {
        showError();
    }

    default void showError() {
        showErrorState();
    }

    default void showErrorState() {
        showEmptyNetError();
    }

    default void showEmptyNetError() {
    }
}
