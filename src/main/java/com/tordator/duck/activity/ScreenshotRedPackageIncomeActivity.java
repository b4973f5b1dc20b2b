/*
 * Lists a user's income records with two summary figures above them. onCreate binds the views,
 * sets up a pull-to-refresh list with scroll loading, and asks a CountPresenter to load the first
 * page. The presenter reports back through the DetailListView callbacks, which toggle the loading,
 * error and content panels and fill the list. Pull-down and pull-up refreshes each run their own
 * runnable on the app's shared executor instead of calling the presenter directly.
 */
package com.tordator.duck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.adapter.IncomeRecordAdapter;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.IGetDetailBean;
import com.tordator.duck.mvp_presenter.CountPresenter;
import com.tordator.duck.pulltorefresh.MyPullToRefreshView;
import com.tordator.duck.pulltorefresh.PullToRefreshBase;
import com.tordator.duck.view.DetailListView;

import java.util.List;

public class ScreenshotRedPackageIncomeActivity extends BaseActivity implements View.OnClickListener, DetailListView, PullToRefreshBase.OnRefreshListener {
    TextView timesText;
    TextView incomeText;
    MyPullToRefreshView pullListView;
    IncomeRecordAdapter adapter;
    View loadingView;
    View netErrorView;
    View successView;
    View emptyView;

    CountPresenter presenter;

    int page = 0;

    /**
     * Writes the given string into the times field shown above the list.
     */
    @Override
    public void showListError(String times) {
        timesText.setText(times);
    }

    @Override
    public void showListTip(String income) {
        incomeText.setText(income);
    }

    @Override
    public void showNetError() {
        // Only the error panel is left visible, and its retry button calls loadCount(0) again.
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.fail_btn:
                // A retry always starts over from page 0.
                presenter.loadCount(0);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot_red_package_task_income);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);
        emptyView = findViewById(R.id.empty_view);

        timesText = (TextView) findViewById(R.id.tv_times);
        incomeText = (TextView) findViewById(R.id.tv_income);
        pullListView = (MyPullToRefreshView) findViewById(R.id.mPullListView);
        // Scroll loading lets reaching the list's end trigger onPullUpToRefresh, not just a manual
        // pull.
        pullListView.setScrollLoadEnabled(true);
        pullListView.setOnRefreshListener(this);
        ListView lv = pullListView.getRefreshableView();

        findViewById(R.id.fail_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        // Adapter starts empty; showDetailList fills it.
        adapter = new IncomeRecordAdapter();
        lv.setAdapter(adapter);

        presenter = new CountPresenter(this);
        presenter.loadCount(0);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }


    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Runs off the UI thread on the app-wide executor; the runnable gets this activity to
        // report back through.
        MyApp.getInstance().executor.execute(new ScreenshotIncomeLoadRunnable(this));
    }

    @Override
    public void showDetailList(List<IGetDetailBean> items) {
        // Null and empty both show the empty view. The adapter is left unchanged, so rows from an
        // earlier load stay.
        if (items == null || items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        MyApp.getInstance().executor.execute(new LoadIncomeRunnable(this));
    }
}
