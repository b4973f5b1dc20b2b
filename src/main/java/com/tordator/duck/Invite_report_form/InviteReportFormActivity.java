/*
 * Hosts the invite report list screen and switches between loading, error and content panels. The
 * first load and the retry button go through the presenter: it shows the loading panel and runs
 * FetchTask, and ShowStateTask then shows the content or error panel. Pull down runs RefreshTask
 * and pull up runs LoadMoreTask on the app executor. Their result tasks update the list and
 * pageIndex back on the main thread.
 */
package com.tordator.duck.Invite_report_form;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.pulltorefresh.MyPullToRefreshView;
import com.tordator.duck.pulltorefresh.PullToRefreshBase;

import java.util.List;

public class InviteReportFormActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener {

    View loadingView;
    View errorView;
    View successView;
    View emptyView;
    MyPullToRefreshView refreshView;
    InviteReportFormAdapter adapter;

    InviteReportFormPresenter presenter;
    /**
     * Index of the last page merged into the list. LoadMoreTask requests pageIndex + 1,
     * LoadMoreResultTask raises it after new rows are added, and ListUpdateTask sets it back to 0
     * after a refresh.
     */
    int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarColor(this, R.color.public_orange);
        setContentView(R.layout.activity_invite_report_form);
        loadingView = findViewById(R.id.loading_progressBar);
        errorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);
        emptyView = findViewById(R.id.empty_view);

        refreshView = (MyPullToRefreshView) findViewById(R.id.mPullListView);
        refreshView.setScrollLoadEnabled(false);
        refreshView.setOnRefreshListener(this);

        ListView listView = refreshView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.list_item_divider));
        listView.setDividerHeight(ScreenMetrics.getInstance().dpToPixels(1.0F));

        findViewById(R.id.fail_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);


        adapter = new InviteReportFormAdapter();
        listView.setAdapter(adapter);

        // Created only after the views and the adapter exist, because loadPage calls showLoading
        // at once and the result task later fills the adapter.
        presenter = new InviteReportFormPresenter(this);
        presenter.loadPage(0);

    }

    /**
     * The three panels are shown one at a time; emptyView is separate and is changed only by
     * showItems.
     */
    public void showError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.fail_btn:
                // Retry reloads from page 0 through the full-screen loading panel, not through the
                // pull-to-refresh header.
                presenter.loadPage(0);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The fetch runs on a background thread; ListUpdateTask later closes the header on the
        // main thread.
        MyApp.getInstance().executor.execute(new RefreshTask(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the page after pageIndex; LoadMoreResultTask closes the footer and decides
        // whether more pages remain.
        MyApp.getInstance().executor.execute(new LoadMoreTask(this));
    }

    /**
     * Only a non-empty list replaces the adapter contents. A null or empty list shows the empty
     * view and keeps whatever rows the adapter already had.
     */
    public void showItems(List<InviteReportFormItemBean> list) {
        if (list != null && !list.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
