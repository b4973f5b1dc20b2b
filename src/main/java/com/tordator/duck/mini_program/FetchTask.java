/*
 * Runs on the app executor: fetches the url through the manager's api, holding manager.loading
 * true meanwhile, and posts a ResponseHandler to MyApp.mainHandler; if a fetch is already marked
 * loading it returns at once.
 */
package com.tordator.duck.mini_program;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class FetchTask implements Runnable {
    final MiniProgramManager manager;
    final String url;

    FetchTask(MiniProgramManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void run() {
        if (!manager.loading) {
            try {
                manager.loading = true;
                ApiResponse response = manager.api.fetchTask(url);
                MyApp.mainHandler.post(new ResponseHandler(this, response));
            } catch (Exception e) {
            } finally {
                manager.loading = false;
            }
        }
    }
}
