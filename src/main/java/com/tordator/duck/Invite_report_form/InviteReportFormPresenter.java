/*
 * Links the activity to the repository. fetchPage returns a page's result map to the background
 * tasks, and loadPage starts the first-load path through FetchTask and ShowStateTask.
 */
package com.tordator.duck.Invite_report_form;

import com.tordator.duck.application.MyApp;

import java.util.Map;

public class InviteReportFormPresenter {
    InviteReportFormActivity activity;
    InviteReportFormRepository model;

    public InviteReportFormPresenter(InviteReportFormActivity activity) {
        this.activity = activity;
        this.model = new InviteReportFormRepository();
    }

    public Map<String, Object> fetchPage(int pageIndex) {
        return this.model.requestPage(pageIndex);

    }

    /**
     * Called on the main thread, because it changes view visibility before handing the request to
     * the executor.
     */
    public void loadPage(int page) {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new FetchTask(this,page));
    }

}
