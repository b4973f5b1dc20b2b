/*
 * loadTabs runs RefreshTabRunnable on the host executor to fetch the dialog task into the model,
 * and nothing is posted back. showIfReady is called on its own. It opens the logout-or-reward
 * dialog only when the model reports a dialog task, and returns whether it did.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.host.HostHolder;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.net.DialogTaskService;

public class MainTabPresenter {

    MainTabActivity activity;
    DialogTaskService model;

    public MainTabPresenter(MainTabActivity activity) {
        this.activity = activity;
        this.model = new DialogTaskService();
    }

    public void loadTabs() {
        HostHolder.getHost().getExecutor().execute(new RefreshTabRunnable(this));
    }

    public boolean showIfReady() {
        if (model.hasDialogTask()) {
            activity.showLogoutOrRewardDialog(model.dialogTask);

            return true;
        }
        return false;
    }
}
