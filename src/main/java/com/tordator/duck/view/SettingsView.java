package com.tordator.duck.view;

import com.ff.common.mvp.IView;

/**
 * Extends IView rather than IBaseView. Exposes account and token getters.
 */
public interface SettingsView extends IView {
    String getAccount();

    String getToken();

    void refreshState();

    void setAccount(String str);
}
