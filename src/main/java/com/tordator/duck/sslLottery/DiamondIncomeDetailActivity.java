/*
 * Shows diamond income: three totals plus a list of income entries. onCreate wires the views and
 * adapter, then creates DiamondIncomeController and calls refresh. The public show methods switch
 * among the loading, error and content layers, and onIncomeLoaded fills the totals and then the
 * list. listContainer holds either the RecyclerView or the empty view, and both refreshList and
 * showEmpty clear it before adding one of them. The list data is read from the controller's
 * repository model, not from the bean passed to onIncomeLoaded.
 */
package com.tordator.duck.sslLottery;

import android.content.Context;
import android.content.Intent;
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

import java.util.List;

public class DiamondIncomeDetailActivity extends BaseActivity implements View.OnClickListener {

    ViewGroup listContainer;
    View emptyView;
    View errorView;
    View loadingView;
    View contentView;
    RecyclerView recyclerView;
    /**
     * Set only in onIncomeLoaded, so it is null until the first load; refreshList treats null the
     * same as an empty list.
     */
    List<GoldBoxIncomeDetailModelBean.IncomeDetailItem> items;
    DiamondIncomeController presenter;
    TextView emptyTitleView;
    TextView emptySubtitleView;
    TextView availableView;
    TextView allView;
    TextView exchangedView;

    public static void start(Context context) {
        Intent intent = new Intent(context, DiamondIncomeDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Routes clicks by view id. The exchange button opens DiamondToGoldActivity, the retry button
     * on the error layout reloads, and the header back button closes the screen. Any other id does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_exchange) {
            if (id != R.id.fail_btn) {
                if (id == R.id.maintab_activity_head_left_btn) {
                    this.finish();
                }
            } else {
                this.presenter.refresh();
            }
        } else {
            DiamondToGoldActivity.start(this);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_diamond_income_detail);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        this.loadingView = this.findViewById(R.id.loading_progressBar);
        this.errorView = this.findViewById(R.id.net_err_lay);
        this.contentView = this.findViewById(R.id.success_lay);
        this.findViewById(R.id.fail_btn).setOnClickListener(this);
        this.findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        this.listContainer = (ViewGroup)this.findViewById(R.id.container_main_layout);
        this.emptyTitleView = (TextView)this.findViewById(R.id.tv_empty_title);
        this.emptySubtitleView = (TextView)this.findViewById(R.id.tv_empty_subtitle);
        this.emptyView = this.findViewById(R.id.layout_empty);
        // The empty view is made visible here, so it shows as soon as showEmpty moves it into
        // listContainer.
        this.emptyView.setVisibility(View.VISIBLE);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.rv);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(new DiamondIncomeAdapter(this));
        this.exchangedView = (TextView)this.findViewById(R.id.tv_gold_exchanged);
        this.allView = (TextView)this.findViewById(R.id.tv_gold_all);
        this.availableView = (TextView)this.findViewById(R.id.tv_gold);
        // The controller is created and refreshed only after every view field is assigned, because
        // the callback methods in this class dereference those fields.
        this.presenter = new DiamondIncomeController(this);
        this.presenter.refresh();
    }

    /**
     * Each total is appended after an empty string, so a null field shows as the text "null"
     * rather than throwing. For example, diamond_all "1200" shows as 1200.
     */
    public void onIncomeLoaded(DiamondIncomeModelBean bean) {
        TextView textView = this.availableView;
        StringBuilder builder = new StringBuilder();
        builder.append("");
        builder.append(bean.diamond_available);
        textView.setText(builder.toString());
        textView = this.allView;
        builder = new StringBuilder();
        builder.append("");
        builder.append(bean.diamond_all);
        textView.setText(builder.toString());
        textView = this.exchangedView;
        builder = new StringBuilder();
        builder.append("");
        builder.append(bean.diamond_exchanged);
        textView.setText(builder.toString());
        // The list comes from the controller's repository model rather than from bean.list, so
        // that model must already hold the loaded data when this runs.
        this.items = this.presenter.repository.model.list;
        this.refreshList();
    }

    /**
     * With at least one item, the RecyclerView replaces whatever listContainer held and the
     * adapter is told to redraw. A null or empty list switches to the empty view instead.
     */
    public void refreshList() {
        if (this.items != null && !this.items.isEmpty()) {
            // Clearing the container first matters: adding a View that still has a parent throws
            // IllegalStateException, and it also keeps only one of the two children in the
            // container.
            this.listContainer.removeAllViews();
            this.listContainer.addView(this.recyclerView);
            this.recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            this.showEmpty();
        }

    }

    /**
     * Each of these three methods leaves exactly one of the loading, error and content layers
     * visible.
     */
    public void showContent() {
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        this.contentView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        this.listContainer.removeAllViews();
        this.listContainer.addView(this.emptyView);
    }

    public void showError() {
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.GONE);
    }

    public void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.GONE);
        this.contentView.setVisibility(View.GONE);
    }

    /**
     * Row holder whose viewType is fixed when it is built. bind fills the title, subtitle and
     * reward for every type except 1.
     */
    public class DiamondIncomeItemHolder extends RecyclerView.ViewHolder {

        public int viewType;
        TextView rewardView;
        TextView titleView;
        TextView subtitleView;

        public DiamondIncomeItemHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            this.rewardView = (TextView)view.findViewById(R.id.tv_reward);
            this.titleView = (TextView)view.findViewById(R.id.tv_title);
            this.subtitleView = (TextView)view.findViewById(R.id.tv_subtitle);
        }

        public void bind(GoldBoxIncomeDetailModelBean.IncomeDetailItem item) {
            // View type 1 rows are not filled from the item
            if (this.viewType != 1) {
                this.titleView.setText(item.title);
                this.subtitleView.setText(item.subtitle);
                this.rewardView.setText(item.reward);
                // The reward text gets the same fixed orange colour on every bind, including for
                // recycled rows.
                this.rewardView.setTextColor(Color.parseColor("#FF7A29"));
            }

        }
    }
}
