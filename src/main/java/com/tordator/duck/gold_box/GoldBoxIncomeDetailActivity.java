/*
 * Shows gold totals and a list that switches between income and exchange entries. onCreate sets up
 * the views and adapter, then creates the presenter and starts loading. The presenter calls back
 * into showLoading, showSuccess, showNetError and showDetail. The two tab buttons swap detailItems
 * for a list held in presenter.repository.incomeDetail and notify the adapter, which is built with
 * this activity.
 */
package com.tordator.duck.gold_box;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;

import java.util.List;

public class GoldBoxIncomeDetailActivity extends BaseActivity implements View.OnClickListener {
    View loadingView;
    View netErrorLayout;
    View successLayout;
    TextView tvGoldAvailable;
    TextView tvGoldAll;
    TextView tvGoldExchanged;
    IncomeDetailPresenter presenter;
    RecyclerView recyclerView;
    /**
     * The list currently on screen. Tab clicks replace it by reference with the income or exchange
     * list, so it is null whenever the chosen list is null.
     */
    List<GoldBoxIncomeDetailModelBean.IncomeDetailItem> detailItems;
    View emptyView;
    RadioButton exchangeTab;
    RadioButton incomeTab;

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fail_btn:
                presenter.loadIncomeDetail();
                break;
            // Opens the gold box through GoldBoxActivity.start, which routes into the main tab
            // screen, and closes this page.
            case R.id.btn_to_section2:
                GoldBoxActivity.start(this);
                finish();
                break;
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            // Both tab branches read presenter.repository.incomeDetail, so they rely on the
            // presenter having stored the loaded detail first. The two radio buttons are checked
            // by hand so that exactly one stays selected.
            case R.id.btn_income_detail:
                incomeTab.setChecked(true);
                exchangeTab.setChecked(false);
                detailItems = presenter.repository.incomeDetail.income;
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            case R.id.btn_payout_detail:
                incomeTab.setChecked(false);
                exchangeTab.setChecked(true);
                detailItems = presenter.repository.incomeDetail.exchange;
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_box_income_detail);
        CommonUtil.setStatusBarColor(this, R.color.pure_white);
        CommonUtil.setStatusBarLightMode(this, true);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        tvGoldAvailable = findViewById(R.id.tv_gold_available);
        tvGoldAll = findViewById(R.id.tv_gold_all);
        tvGoldExchanged = findViewById(R.id.tv_gold_exchanged);
        exchangeTab = findViewById(R.id.btn_payout_detail);
        incomeTab = findViewById(R.id.btn_income_detail);
        emptyView = findViewById(R.id.empty_view);

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new IncomeDetailAdapter(this));
        // Created after the views and adapter exist, because loadIncomeDetail can call back into
        // them.
        presenter = new IncomeDetailPresenter(this);
        presenter.loadIncomeDetail();
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The totals are shown as the server sent them. performClick on the income tab selects the
     * income list whenever new data arrives.
     */
    public void showDetail(GoldBoxIncomeDetailModelBean data) {
        tvGoldAvailable.setText(data.gold_available);
        tvGoldAll.setText(data.gold_all);
        tvGoldExchanged.setText(data.gold_exchanged);
        incomeTab.performClick();
        // The empty view appears only when both lists are null; two empty but non-null lists leave
        // it hidden.
        if (data.income == null && data.exchange == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the title, subtitle and reward views of one row and copies an item's three strings
     * into them on bind.
     */
    public static class IncomeDetailHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;
        TextView rewardText;

        public IncomeDetailHolder(View itemView) {
            super(itemView);
            rewardText = itemView.findViewById(R.id.tv_reward);
            titleText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
        }

        public void bind(GoldBoxIncomeDetailModelBean.IncomeDetailItem item) {
            titleText.setText(item.title);
            subtitleText.setText(item.subtitle);
            rewardText.setText(item.reward);
        }
    }
}
