/*
 * Shows the user's invite history as summary totals above a paged pull-to-refresh list. onCreate
 * wires the views and asks InviteHistoryPresenter for page 0. Public methods switch between the
 * loading, network-error and content layouts and fill the totals and rows. Pulling down runs
 * FirstPageLoader and pulling up runs NextPageLoader on the app executor, while the retry button
 * reloads page 0 through the presenter.
 */
package com.tordator.duck.invite_history;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.pulltorefresh.MyPullToRefreshView;
import com.tordator.duck.pulltorefresh.PullToRefreshBase;

public class InviteHistoryActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    View loadingView;

    View netErrorView;

    View successView;

    /**
     * Shown instead of successView when a loaded page has no rows; showLoading, showSuccess and
     * showNetError leave it untouched.
     */
    View emptyView;

    TextView rewardTotalText;

    TextView rewardPendingText;

    TextView inviteTotalText;

    InviteHistoryAdapter adapter;

    MyPullToRefreshView pullToRefreshView;

    InviteHistoryPresenter presenter;

    /**
     * Page counter, starting at 0, which is the same page number the first load requests.
     */
    int pageIndex = 0;

    /**
     * Each of the three state methods makes exactly one of the loading, error and success views
     * visible.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.fail_btn:
                // A retry after a network error restarts from page 0.
                presenter.loadPage(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_history);
        CommonUtil.setStatusBarLightMode(this, true);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);
        emptyView = findViewById(R.id.empty_view);

        rewardTotalText = (TextView) findViewById(R.id.tv_reward_total);
        rewardPendingText = (TextView) findViewById(R.id.tv_reward_pending);
        inviteTotalText = (TextView) findViewById(R.id.tv_invite_total);
        pullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPullListView);
        pullToRefreshView.setScrollLoadEnabled(true);
        pullToRefreshView.setOnRefreshListener(this);

        ListView historyList = pullToRefreshView.getRefreshableView();

        // Light-grey gaps between rows, 8 dp converted to pixels, with no divider drawn next to
        // header or footer views.
        historyList.setDivider(new ColorDrawable(Color.parseColor("#f4f4f4")));
        historyList.setDividerHeight(ScreenMetrics.getInstance().dpToPixels(8));
        historyList.setFooterDividersEnabled(false);
        historyList.setHeaderDividersEnabled(false);
        // The fully transparent selector means pressed rows show no highlight.
        historyList.setSelector(new ColorDrawable(Color.parseColor("#00000000")));

        findViewById(R.id.fail_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        adapter = new InviteHistoryAdapter();
        historyList.setAdapter(adapter);

        presenter = new InviteHistoryPresenter(this);
        // The first load starts only after the adapter is attached, so returned rows have a list
        // to fill.
        presenter.loadPage(0);

    }

    /**
     * An empty or null list swaps the success layout for the empty view. Otherwise this bean's
     * list is handed to the adapter and the list is redrawn.
     */
    public void showHistory(IncomeHistoryModelBean bean) {
        if (!bean.isEmpty()) {
            successView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setItems(bean.list);
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            successView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the three totals as they are; a null string shows as empty text.
     */
    public void showSummary(IncomeHistoryModelBean bean) {
        rewardPendingText.setText(bean.rewardPending);
        inviteTotalText.setText(bean.inviteTotal);
        rewardTotalText.setText(bean.rewardTotal);
    }

    /**
     * Runs FirstPageLoader on the app executor instead of going through presenter.loadPage.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        MyApp.getInstance().executor.execute(new FirstPageLoader(this));
    }

    /**
     * Pulling up fetches the following page through NextPageLoader.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        MyApp.getInstance().executor.execute(new NextPageLoader(this));
    }
}
