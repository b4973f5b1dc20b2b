package com.tordator.duck.view;

import com.ff.common.mvp.IView;

/**
 * Extends IView rather than IBaseView. Exposes the old and new password getters.
 */
public interface SettingsView extends IView {
    String getOldPassword();

    String getNewPassword();

    void refreshState();

    void showMessage(String message);
}
