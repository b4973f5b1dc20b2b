/*
 * Shows loading on the histogram view, then hands the load to StatusFetchTask on the app executor.
 * That task receives this presenter with its InviteGraphService model.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.InviteGraphService;
import com.tordator.duck.view.HistogramView;

public class TaskListPresenter {
    HistogramView taskView;
    InviteGraphService taskModel;

    public TaskListPresenter(HistogramView taskView) {
        this.taskView = taskView;
        this.taskModel = new InviteGraphService();
    }

    public void loadData() {
        taskView.showLoading();
        MyApp.getInstance().executor.execute(new StatusFetchTask(this));
    }
}
