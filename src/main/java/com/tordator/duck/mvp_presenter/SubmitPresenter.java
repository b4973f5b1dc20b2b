/*
 * Starts an upload: it shows loading, then runs SubmitRequestRunnable on the app executor with the
 * given arguments. SubmitBundleRunnable hides loading once the result bundle is posted back.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.UploadHelper;
import com.tordator.duck.view.ParamView;

public class SubmitPresenter {
    ParamView view;
    UploadHelper model;

    public SubmitPresenter(ParamView view) {
        this.view = view;
        this.model = new UploadHelper();
    }

    public void submitRequest(String name, int page, String keyword, String startTime, String endTime, String extra) {
        view.showLoading();
        MyApp.getInstance().executor.execute(new SubmitRequestRunnable(this, name, page, keyword,
                startTime, endTime, extra));
    }
}
