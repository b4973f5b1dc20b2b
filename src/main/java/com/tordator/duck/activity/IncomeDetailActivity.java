/*
 * Shows the user's gold totals and a switchable list of income or payout entries, with loading,
 * network-error and content states. IncomeDetailPresenter is created with this activity and asked
 * to load right away. bindIncomeHome fills the totals and then clicks the income tab. onClick's
 * two tab cases point items at goldIncome or goldExchange from presenter.model.home, and
 * refreshList swaps the container's single child between the recycler and the empty layout. The
 * tab and retry cases read the presenter, so it has to exist before those clicks.
 */
package com.tordator.duck.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.gold_box.GoldBoxIncomeDetailModelBean;
import com.tordator.duck.model.IncomeHomeBean;
import com.tordator.duck.mvp_presenter.IncomeDetailPresenter;

import java.util.List;

public class IncomeDetailActivity extends BaseActivity implements View.OnClickListener {
    View errorView;
    TextView exchangeButton;
    TextView getMoreButton;
    View incomeTab;
    View loadingView;
    View payoutTab;
    IncomeDetailPresenter presenter;
    RecyclerView recyclerView;
    View successView;
    ViewGroup container;
    TextView emptyTitleText;
    TextView emptySubtitleText;
    View emptyLayout;

    /**
     * Entries currently listed. Assignment makes this the same list object held by
     * presenter.model.home, not a copy, and a null or empty list makes refreshList show the empty
     * layout.
     */
    List<GoldBoxIncomeDetailModelBean.IncomeDetailItem> items;
    TextView goldText;
    TextView approximateText;
    TextView goldAllText;
    TextView goldExchangedText;

    /**
     * Row holder for the detail list; viewType is kept so bind can tell row kinds apart.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView rewardText;
        TextView subtitleText;
        TextView titleText;
        public int viewType;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            this.rewardText = (TextView) itemView.findViewById(R.id.tv_reward);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_title);
            this.subtitleText = (TextView) itemView.findViewById(R.id.tv_subtitle);
        }

        public void bind(GoldBoxIncomeDetailModelBean.IncomeDetailItem itemBean) {
            // Rows of view type 1 are left untouched by bind; every other type gets title,
            // subtitle and reward text, with the reward coloured orange #FF7A29.
            if (this.viewType != 1) {
                this.titleText.setText(itemBean.title);
                this.subtitleText.setText(itemBean.subtitle);
                this.rewardText.setText(itemBean.reward);
                this.rewardText.setTextColor(Color.parseColor("#FF7A29"));
            }
        }
    }

    public void bindIncomeHome(IncomeHomeBean incomeHome) {
        // The empty-string prefix turns the value into text whatever its type, so setText never
        // takes a number as a string resource id.
        this.goldText.setText("" + incomeHome.gold_available);
        if (incomeHome.haveApproximate()) {
            this.approximateText.setText(incomeHome.approximate_money);
        } else {
            // INVISIBLE rather than GONE keeps the view's space, so the surrounding layout does
            // not shift.
            this.approximateText.setVisibility(View.INVISIBLE);
        }

        this.goldAllText.setText("" + incomeHome.gold_all);
        this.goldExchangedText.setText("" + incomeHome.gold_exchanged);

        // performClick runs whatever click handler the income tab has. In onClick the
        // btn_income_detail case is what selects that tab and loads goldIncome, so the income list
        // is the one shown after each bind.
        incomeTab.performClick();
    }

    /**
     * Replaces whatever the container holds with the empty layout and sets its fixed no-entries
     * messages.
     */
    public void showEmpty() {
        container.removeAllViews();
        container.addView(emptyLayout);
        emptyTitleText.setText("您还没有明细");
        emptySubtitleText.setText("先去赚金币吧！");
    }

    public void refreshList() {
        // Null and empty both count as no entries. Otherwise the recycler goes back into the
        // container and its adapter is notified, because items may now point at a different list.
        if (items == null || items.isEmpty()) {
            showEmpty();
        } else {
            container.removeAllViews();
            container.addView(recyclerView);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The three state views are exclusive: after showLoading, showNetError or showContent exactly
     * one of loading, error or content is visible.
     */
    public void showNetError() {
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        this.successView.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exchange:
                TransferOutToWXActivity.start(this);
                return;
            case R.id.btn_income_detail:
                // The two tabs' selected flags are set opposite to each other, so only one tab
                // looks active.
                incomeTab.setSelected(true);
                payoutTab.setSelected(false);

                items = this.presenter.model.home.goldIncome;
                refreshList();
                return;
            case R.id.btn_payout_detail:
                incomeTab.setSelected(false);
                payoutTab.setSelected(true);
                items = this.presenter.model.home.goldExchange;
                refreshList();
                return;
            case R.id.fail_btn:
                // Retry after a network error reruns the same load that onCreate starts.
                presenter.loadIncomeDetail();
                return;
            case R.id.get_more_btn:
                HomeActivity.launch(this);
                return;
            case R.id.maintab_activity_head_left_btn:
                finish();
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);

        this.loadingView = findViewById(R.id.loading_progressBar);
        this.errorView = findViewById(R.id.net_err_lay);
        this.successView = findViewById(R.id.success_lay);
        findViewById(R.id.fail_btn).setOnClickListener(this);
        this.getMoreButton = (TextView) findViewById(R.id.get_more_btn);
        this.getMoreButton.setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        container = (ViewGroup) findViewById(R.id.container_main_layout);

        emptyTitleText = (TextView) findViewById(R.id.tv_empty_title);
        emptySubtitleText = (TextView) findViewById(R.id.tv_empty_subtitle);
        emptyLayout = findViewById(R.id.layout_empty);
        // The empty layout is forced visible because it is shown by being added to the container,
        // not by toggling visibility.
        emptyLayout.setVisibility(View.VISIBLE);

        this.incomeTab = findViewById(R.id.btn_income_detail);
        this.payoutTab = findViewById(R.id.btn_payout_detail);

        this.recyclerView = (RecyclerView) findViewById(R.id.rv);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built once with this activity. Later list changes go through
        // refreshList's notifyDataSetChanged rather than a new adapter.
        this.recyclerView.setAdapter(new IncomeDetailAdapter(this));

        this.goldExchangedText = (TextView) findViewById(R.id.tv_gold_exchanged);
        this.goldAllText = (TextView) findViewById(R.id.tv_gold_all);
        this.goldText = (TextView) findViewById(R.id.tv_gold);
        this.approximateText = (TextView) findViewById(R.id.tv_approximate);

        this.exchangeButton = (TextView) findViewById(R.id.btn_exchange);

        // Built only after every view lookup, because loadIncomeDetail runs immediately with this
        // activity handed to the presenter, and any callback has to find the fields set.
        this.presenter = new IncomeDetailPresenter(this);

        this.presenter.loadIncomeDetail();
    }

    public void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.GONE);
        this.successView.setVisibility(View.GONE);
    }

    public void showContent() {
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        this.successView.setVisibility(View.VISIBLE);
    }
}
