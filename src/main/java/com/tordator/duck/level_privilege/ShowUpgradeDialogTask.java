/*
 * Handler step of the upgrade check. It takes the parsed LevelBean from the response and shows an
 * UpgradeDialog with the context given to checkUpgrade; a null result shows nothing.
 */
package com.tordator.duck.level_privilege;

import com.ff.common.http.ApiResponse;

class ShowUpgradeDialogTask implements Runnable {
    final ApiResponse response;
    final FetchUpgradeFlagTask task;

    ShowUpgradeDialogTask(FetchUpgradeFlagTask task, ApiResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        LevelBean bean = (LevelBean) response.getResult();
        if (bean != null) {
            UpgradeDialog dialog = new UpgradeDialog(task.context, bean);
            dialog.show();
        }
    }
}
