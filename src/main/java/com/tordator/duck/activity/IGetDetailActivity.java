/*
 * Income detail screen for one reward type, read from the "type" intent extra: onCreate wires a
 * pull-to-refresh list to an InviteIncomeDetailAdapter and asks a DetailPresenter for page 0. The
 * DetailView callbacks switch between loading, error, empty and success layouts and fill the
 * totals header, whose layout depends on whether the type is "invite". Pull-down and pull-up hand
 * loader tasks holding this activity to the app's shared executor. The firstLoad flag makes the
 * totals header appear on the first success after creation or after a network error.
 */
package com.tordator.duck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.adapter.InviteIncomeDetailAdapter;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.IGetDetailBean;
import com.tordator.duck.mvp_presenter.DetailPresenter;
import com.tordator.duck.pulltorefresh.MyPullToRefreshView;
import com.tordator.duck.pulltorefresh.PullToRefreshBase;
import com.tordator.duck.view.DetailView;

import java.util.List;

public class IGetDetailActivity extends BaseActivity implements DetailView,PullToRefreshBase.OnRefreshListener,View.OnClickListener{

    int page = 0;
    String rewardType;

    /**
     * True until the first successful load, and set back to true by showEmptyNetError.
     */
    private boolean firstLoad = true;
    InviteIncomeDetailAdapter adapter;
    TextView igetText;
    TextView typeTotalText;
    TextView titleText;
    TextView inviteIncomeText;
    TextView pendingRewardText;

    View successLayout;
    View netErrorLayout;
    View loadingView;
    MyPullToRefreshView pullToRefreshView;
    View incomeTotalLayout;
    View headRightLayout;
    View incomeTotalCardLayout;
    View inviteIncomeLayout;
    View emptyView;

    DetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iget_detail);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        incomeTotalLayout = findViewById(R.id.income_total_lay);
        incomeTotalCardLayout = findViewById(R.id.layout_income_total);
        inviteIncomeLayout = findViewById(R.id.layout_invite_income);
        emptyView = findViewById(R.id.empty_view);
        headRightLayout = findViewById(R.id.layout_head_right);
        igetText = (TextView) findViewById(R.id.iget_tv);
        inviteIncomeText = (TextView) findViewById(R.id.tv_invite_income);
        pendingRewardText = (TextView) findViewById(R.id.tv_pending_reward);
        typeTotalText = (TextView) findViewById(R.id.iget_type_total);
        titleText = (TextView) findViewById(R.id.maintab_activity_head_middle);
        pullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPullListView);
        pullToRefreshView.setScrollLoadEnabled(true);
        pullToRefreshView.setOnRefreshListener(this);
        ListView listView = pullToRefreshView.getRefreshableView();
        findViewById(R.id.fail_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        // The same type string, which is null when the extra is missing, goes to both the adapter
        // and the presenter, so they describe the same kind of income.
        rewardType = getIntent().getStringExtra("type");
        adapter = new InviteIncomeDetailAdapter(rewardType);
        listView.setAdapter(adapter);
        presenter = new DetailPresenter(this);
        // The first request asks for page 0.
        presenter.loadDetail(rewardType,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.fail_btn:
                // Retry starts again from page 0.
                presenter.loadDetail(rewardType,0);
                break;
            case R.id.layout_pending_reward_explain:
                InviteActivity.showRewardTip(this);
                break;
            case R.id.layout_head_right:
                InviteActivity.launch(this,"notmaintabactivity");
                break;
        }
    }

    @Override
    public void showRewardText(String rewardText) {
        typeTotalText.setText(rewardText);
    }

    @Override
    public void showNote(String note) {
        // An empty note, or the zero values "0" and "0.00", hides the totals header together with
        // the loading, error and success layouts; any other value is written to both the general
        // and the invite income text.
        if (CommonUtil.isEmpty(note) || "0".equals(note) || "0.00".equals(note)) {
            incomeTotalLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
        } else {
            igetText.setText(note);
            inviteIncomeText.setText(note);
        }
    }

    @Override
    public void showTitle(String title) {
        // For the "invite" type the invite card and the header's right-hand button replace the
        // general totals card, and the title goes into the pending reward text; for every other
        // type only the general card is shown and the title is not used.
        if ("invite".equals(rewardType)) {
            incomeTotalCardLayout.setVisibility(View.GONE);
            inviteIncomeLayout.setVisibility(View.VISIBLE);
            pendingRewardText.setText(title);
            headRightLayout.setVisibility(View.VISIBLE);
        } else {
            incomeTotalCardLayout.setVisibility(View.VISIBLE);
            inviteIncomeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSubtitle(String subtitle) {
        titleText.setText(subtitle);
    }

    @Override
    public void showEmptyNetError() {
        // Resetting the flag means the next successful load reveals the totals header again after
        // it is hidden here.
        firstLoad = true;
        incomeTotalLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDetails(List<IGetDetailBean> details) {
        // A null or empty page shows the empty view and leaves the adapter untouched.
        if (details == null || details.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        // New items are appended to the adapter rather than replacing it, so each loaded page adds
        // to the list.
        adapter.addItems(details);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down and pull-up both run their loaders on the app's executor, off the UI thread.
        MyApp.getInstance().executor.execute(new IncomeRefreshLoader(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        MyApp.getInstance().executor.execute(new IncomeLoadTask(this));
    }

    @Override
    public void showLoadingState() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessState() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        // The totals header is only revealed on the first successful load.
        if (firstLoad) {
            incomeTotalLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
    }
}
