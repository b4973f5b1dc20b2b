/*
 * Worker-thread body of PresenterManager.refresh. It loads the task list into the shared
 * repository and posts the result bundle to the main thread.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class RefreshTask implements Runnable {

    final PresenterManager manager;

    RefreshTask(PresenterManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // A refresh that finds a load already running does nothing. The views then stay in the
        // loading state set by pauseAll until the running load posts its result.
        if (!manager.loading) {
            try {
                manager.loading = true;
                Bundle b = manager.sortModel.loadTaskList();
                MyApp.mainHandler.post(new ListResultTask(this, b));
            } catch (Exception e) {
                // An empty result has no ISSUCCESS, so the views leave loading for the error state.
                MyApp.mainHandler.post(new ListResultTask(this, new Bundle()));
            } finally {
                // Cleared even after a failure, so a later refresh can load again.
                manager.loading = false;
            }
        }
    }
}
