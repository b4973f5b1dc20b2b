/*
 * Background half of the upgrade check. It runs on the host executor and makes a blocking request
 * for the upgrade flag, parsed as a LevelBean. It then posts the response to the host handler in a
 * ShowUpgradeDialogTask, which builds the dialog there.
 */
package com.tordator.duck.level_privilege;

import android.content.Context;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

final class FetchUpgradeFlagTask implements Runnable {
    final Context context;

    FetchUpgradeFlagTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ApiResponse response = HttpClient.request("/api/level/upgradeFlag", new HashMap(), LevelBean.class);
        HostHolder.getHost().getHandler().post(new ShowUpgradeDialogTask(this, response));
    }
}
