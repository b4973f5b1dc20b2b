/*
 * Bridges pull-to-refresh gestures to background work: pulling up queues a NextPageLoader and
 * pulling down queues a FirstPageLoader on the app executor, and both tasks reach the activity
 * through the stored reference.
 */
package com.tordator.duck.invite_income_details;

import android.widget.ListView;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.pulltorefresh.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
    final InviteIncomeDetailActivity activity;

    RefreshListener(InviteIncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        MyApp.getInstance().executor.execute(new NextPageLoader(this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        MyApp.getInstance().executor.execute(new FirstPageLoader(this));
    }
}
