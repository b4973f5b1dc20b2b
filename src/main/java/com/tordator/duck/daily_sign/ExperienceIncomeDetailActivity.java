/*
 * Shows the experience earned today and in total, with a list of income records loaded through
 * IncomeLoader. Three states share the screen, loading, network error and success, and
 * showLoading, showNetError and showSuccess each make one of them visible and hide the other two.
 * onCreate builds the views and starts the first load. After a successful fetch the loader calls
 * showExperience, setItems and showSuccess; after a failed one it calls showNetError. The retry
 * button reloads with the loading state shown, and the more button opens the daily sign screen.
 */
package com.tordator.duck.daily_sign;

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

public class ExperienceIncomeDetailActivity extends BaseActivity implements View.OnClickListener {
    View loadingView;
    View netErrorView;
    View successView;
    IncomeLoader loader;
    TextView todayText;
    TextView totalText;
    TextView moreButton;
    /**
     * The main content's parent. onCreate takes the empty view out of it and showEmpty adds it
     * back.
     */
    ViewGroup container;
    TextView emptyTitle;
    TextView emptySubtitle;
    RecyclerView recyclerView;
    View emptyView;
    /**
     * Set by setItems and read directly by ExperienceIncomeAdapter; it stays null until the first
     * successful load.
     */
    List<GoldBoxIncomeDetailModelBean.IncomeDetailItem> items;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExperienceIncomeDetailActivity.class));
    }

    public void showExperience(String todayExperience, String totalExperience) {
        todayText.setText(todayExperience);
        totalText.setText(totalExperience);
    }

    /**
     * Replaces all of the container's children with the empty view; onCreate detached that view,
     * so it appears only through this method.
     */
    public void showEmpty() {
        container.removeAllViews();
        container.addView(emptyView);
        emptyTitle.setText("暂无明细");
        emptySubtitle.setText("先去做个任务吧！");
    }


    /**
     * A null list and an empty list both take the empty path. Otherwise the adapter recounts from
     * items and adds its footer row.
     */
    public void refreshList() {
        if (items == null || items.isEmpty())
            showEmpty();
        else
            recyclerView.getAdapter().notifyDataSetChanged();
    }


    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_more_btn:
                DailySignActivity.launch(this);
                break;
            case R.id.fail_btn:
                // Retry shows the loading state again before fetching.
                loader.load(true);
                break;
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_income_detail);
        CommonUtil.setStatusBarColor(this, R.color.pure_white);
        CommonUtil.setStatusBarLightMode(this, true);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);
        findViewById(R.id.fail_btn).setOnClickListener(this);
        todayText = (TextView) findViewById(R.id.tv_experience_today);
        totalText = (TextView) findViewById(R.id.tv_experience_total);
        moreButton = (TextView) findViewById(R.id.get_more_btn);
        moreButton.setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        container = (ViewGroup) findViewById(R.id.container_main_layout);
        emptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        emptySubtitle = (TextView) findViewById(R.id.tv_empty_subtitle);
        emptyView = findViewById(R.id.layout_empty);
        // The empty view is made visible but removed from the container, so showEmpty only has to
        // add it back.
        emptyView.setVisibility(View.VISIBLE);
        container.removeView(emptyView);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the first load so that setItems has an adapter to notify.
        recyclerView.setAdapter(new ExperienceIncomeAdapter(this));
        loader = new IncomeLoader(this);
        loader.load(true);
    }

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

    /**
     * Keeps the given list reference as it is and refreshes either the list or the empty view.
     */
    public void setItems(List<GoldBoxIncomeDetailModelBean.IncomeDetailItem> items) {
        this.items = items;
        refreshList();
    }

    /**
     * Inner class so the adapter can create it with activity.new. viewType 1 marks the footer row,
     * which bind leaves untouched.
     */
    public class IncomeViewHolder extends RecyclerView.ViewHolder {
        public int viewType;
        TextView rewardText;
        TextView subtitleText;
        TextView titleText;

        public IncomeViewHolder(View itemView, int itemViewType) {
            super(itemView);
            viewType = itemViewType;
            rewardText = (TextView) itemView.findViewById(R.id.tv_reward);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleText = (TextView) itemView.findViewById(R.id.tv_subtitle);
        }

        public void bind(GoldBoxIncomeDetailModelBean.IncomeDetailItem item) {
            if (viewType != 1) {
                titleText.setText(item.title);
                subtitleText.setText(item.subtitle);
                rewardText.setText(item.reward);
                // The reward text gets the same fixed colour for every item.
                rewardText.setTextColor(Color.parseColor("#FFC000"));
            }
        }
    }

}
