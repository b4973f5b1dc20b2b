/*
 * Reads both passwords from the view on the calling thread and sends them through the service on
 * the app executor. The result comes back on the main thread: success refreshes the view, and
 * failure shows the server message.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.ChangeWithdrawPasswordService;
import com.tordator.duck.view.SettingsView;

/**
 * Changes the withdraw password with the old one.
 */
public class DetailPresenter2 {

    SettingsView view;
    ChangeWithdrawPasswordService model;

    public DetailPresenter2(SettingsView view) {
        this.view = view;
        this.model = new ChangeWithdrawPasswordService();
    }

    public void loadData() {
        // The values are captured into finals here, so the worker thread sends them as they were
        // when the request started.
        final String oldPassword = view.getOldPassword();
        final String password = view.getNewPassword();
        view.showLoading();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bundle result = model.changeWithdrawPassword(oldPassword, password);
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Loading is hidden in both outcomes before the result is shown; the
                        // Bundle carries ISSUCCESS and, on failure, msg.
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
