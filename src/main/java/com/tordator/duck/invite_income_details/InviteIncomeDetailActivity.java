/*
 * Lists invite income details in a pull-to-refresh list. onCreate wires the views and a
 * RefreshListener, then asks the presenter for page 0. The background tasks in this package call
 * showLoading, showSuccess, showError and showList, and they read or update pageIndex, adapter,
 * presenter and refreshView directly, so those fields are state shared between this activity and
 * the loader and updater tasks.
 */
package com.tordator.duck.invite_income_details;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.Invite_report_form.InviteReportFormAdapter;
import com.tordator.duck.Invite_report_form.InviteReportFormItemBean;
import com.tordator.duck.R;
import com.tordator.duck.pulltorefresh.MyPullToRefreshView;

import java.util.List;

public class InviteIncomeDetailActivity extends BaseActivity implements View.OnClickListener{
    InviteReportFormAdapter adapter;
    View loadingView;
    View errorView;
    View successView;
    View emptyView;
    /**
     * Index of the last page merged into the list; a pull-down refresh resets it to 0, and it goes
     * up only when a next page adds rows.
     */
    int pageIndex = 0;
    InviteIncomeDetailPresenter presenter;
    MyPullToRefreshView refreshView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fail_btn://网络失败，点击刷新
                 presenter.loadPage(0);
                break;
            case R.id.maintab_activity_head_left_btn://退出本界面
                finish();
                break;

        }
    }

    /**
     * The three state methods never touch emptyView, and only showList toggles it.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_income_detail);
        CommonUtil.setTranslucentStatus(this, true);
        CommonUtil.setStatusBarColor(this, R.color.transparent);

        loadingView = findViewById(R.id.loading_progressBar);
        errorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);
        emptyView = findViewById(R.id.empty_view);

        findViewById(R.id.fail_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        refreshView = (MyPullToRefreshView) findViewById(R.id.mPullListView2);
        refreshView.setScrollLoadEnabled(false);
        refreshView.setOnRefreshListener(new RefreshListener(this));

        ListView listView = refreshView.getRefreshableView();

        adapter = new InviteReportFormAdapter();

        listView.setDivider(null);
        listView.setSelector(R.drawable.transparency_drawable);
        listView.setAdapter(adapter);

        presenter = new InviteIncomeDetailPresenter(this);
        // Initial load: showLoading runs here on the main thread, and the page itself is fetched
        // by a PageLoader on the executor.
        presenter.loadPage(0);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
    }

    public void showList(List<InviteReportFormItemBean> items) {
        // Null or empty input shows the empty view and leaves the adapter's previous items in
        // place.
        if(items == null || items.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
            successView.setVisibility(View.GONE);
        }else{
            successView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }
}
