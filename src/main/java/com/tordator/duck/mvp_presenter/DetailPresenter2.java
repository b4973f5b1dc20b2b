package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.ChangeWithdrawPasswordService;
import com.tordator.duck.view.SettingsView;

/**
 * Changes the withdraw password with the old one. The view's account getter holds the old
 * password and its token getter the new one.
 */
public class DetailPresenter2 {

    SettingsView view;
    ChangeWithdrawPasswordService model;

    public DetailPresenter2(SettingsView view) {
        this.view = view;
        this.model = new ChangeWithdrawPasswordService();
    }

    public void loadData() {
        final String oldPassword = view.getAccount();
        final String password = view.getToken();
        view.showLoading();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bundle result = model.changeWithdrawPassword(oldPassword, password);
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                        if (result.getBoolean("ISSUCCESS")) {
                            view.refreshState();
                        } else {
                            view.setAccount(result.getString("msg"));
                        }
                    }
                });
            }
        });
    }
}
