/*
 * Starts a reload of type "2" ongoing tasks: shows loading on the fragment, then runs
 * LoadTypeTwoTask on the app executor.
 */
package com.tordator.duck.ongoing_task;

import com.tordator.duck.application.MyApp;

public class OngoingTaskPresenter {
    OngoingTaskFragment fragment;
    OngoingTaskLoader loader;

    public OngoingTaskPresenter(OngoingTaskFragment fragment) {
        this.fragment = fragment;
        this.loader = new OngoingTaskLoader();


    }

    public void loadTasks() {
        fragment.showLoading();
        MyApp.getInstance().executor.execute(new LoadTypeTwoTask(this));
    }
}
