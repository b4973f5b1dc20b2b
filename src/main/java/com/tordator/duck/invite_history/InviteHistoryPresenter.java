/*
 * Connects InviteHistoryActivity to InviteHistoryRepository: fetchPage is a blocking pass-through
 * for refresh tasks, while loadPage shows loading and queues a PageLoader on the app executor.
 */
package com.tordator.duck.invite_history;

import com.tordator.duck.application.MyApp;

import java.util.Map;

public class InviteHistoryPresenter {
    InviteHistoryActivity activity;
    InviteHistoryRepository repository;

    public InviteHistoryPresenter(InviteHistoryActivity activity) {
        this.activity = activity;
        this.repository = new InviteHistoryRepository();
    }

    public Map<String,Object> fetchPage(int i) {
        return repository.fetchPage(i);
    }

    public void loadPage(int page) {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new PageLoader(this,page));
    }
}
