/*
 * Reads the old and new password from the view and sends them through the service on the app
 * executor. On the main thread it refreshes the view on success or shows the server message on
 * failure.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.ChangePasswordService;
import com.tordator.duck.view.SettingsView;

/**
 * Changes the login password with the old one. The new password is also sent as the repeated
 * password.
 */
public class ListPresenter {

    SettingsView view;
    ChangePasswordService model;

    public ListPresenter(SettingsView view) {
        this.view = view;
        this.model = new ChangePasswordService();
    }

    public void loadList() {
        // The values are captured before the task is queued, so edits made while the request runs
        // are not sent.
        final String oldPassword = view.getOldPassword();
        final String password = view.getNewPassword();
        view.showLoading();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bundle result = model.changePassword(oldPassword, password, password);
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Loading is hidden first in both outcomes; on failure the Bundle's msg is
                        // shown.
                        view.hideLoading();
                        if (result.getBoolean("ISSUCCESS")) {
                            view.refreshState();
                        } else {
                            view.showMessage(result.getString("msg"));
                        }
                    }
                });
            }
        });
    }
}
