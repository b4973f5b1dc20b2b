/*
 * Three display states that a screen switches between; each implementer decides how a state looks.
 */
package com.ff.common.view;

/** A screen that shows loading, its content, or a network error with retry. */
public interface LoadingStateView {
    void showLoading();

    void showContent();

    void showNetError();
}
