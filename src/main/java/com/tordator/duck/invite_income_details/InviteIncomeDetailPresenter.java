/*
 * Links InviteIncomeDetailActivity to an InviteReportFormRepository. fetchPage blocks and returns
 * the repository's result map for refresh tasks, and loadPage switches the activity to loading
 * before queuing a PageLoader, so loadPage must be called on the main thread.
 */
package com.tordator.duck.invite_income_details;

import com.tordator.duck.Invite_report_form.InviteReportFormRepository;
import com.tordator.duck.application.MyApp;

import java.util.Map;

public class InviteIncomeDetailPresenter {

    InviteIncomeDetailActivity activity;
    InviteReportFormRepository repository;

    public InviteIncomeDetailPresenter(InviteIncomeDetailActivity activity) {
        this.activity = activity;
        this.repository = new InviteReportFormRepository();
    }

    public Map<String,Object> fetchPage(int page) {
        return repository.requestPage(page);
    }

    public void loadPage(int page) {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new PageLoader(this,page));
    }
}
