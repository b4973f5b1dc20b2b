/*
 * Background task that fetches the home data for one tree level through the manager's loader. It
 * posts the response, together with this task's level and loading flag, to TreeResponseRunnable on
 * the host handler.
 */
package com.tordator.duck.gold_tree;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class TreeLevelLoadRunnable implements Runnable
{
    final int level;
    final GoldTreeManager controller;
    final boolean showLoading;

    TreeLevelLoadRunnable(GoldTreeManager controller, int level, boolean showLoading)
    {
        this.level = level;
        this.controller = controller;
        this.showLoading = showLoading;
    }

    @Override
    public void run()
    {
        ApiResponse response = controller.rankModel.fetchHome(level);
        HostHolder.getHost().getHandler().post(new TreeResponseRunnable(this, response));
    }
}
