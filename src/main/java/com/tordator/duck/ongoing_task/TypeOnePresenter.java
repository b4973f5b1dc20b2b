/*
 * Starts a reload of type "1" ongoing tasks for OngoingTaskAltListFragment: shows loading, then
 * runs LoadTypeOneTask on the app executor with its own loader.
 */
package com.tordator.duck.ongoing_task;

import com.tordator.duck.application.MyApp;

public class TypeOnePresenter {
    OngoingTaskAltListFragment fragment;
    OngoingTaskLoader loader;

    public TypeOnePresenter(OngoingTaskAltListFragment fragment) {
        this.fragment = fragment;
        this.loader = new OngoingTaskLoader();


    }

    public void loadTasks() {
        fragment.showLoading();
        MyApp.getInstance().executor.execute(new LoadTypeOneTask(this));
    }
}
