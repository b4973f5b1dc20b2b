/*
 * Shows the user's tree history as a two-column grid with two totals above it. The presenter
 * reloads on every onResume: it switches to the loading view, fetches on the host executor, then
 * calls showHistory and showSuccess, or showNetError. Each show method leaves exactly one of the
 * loading, error and content views visible. Each cell is a HistoryItemHolder that shows either a
 * finished tree's details or a water button that leads back to GoldTreeActivity.
 */
package com.tordator.duck.gold_tree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.shop.ShopActivity;

import java.util.List;

public class GoldTreeHistoryActivity extends BaseActivity implements View.OnClickListener {

    View loadingView, netErrorView, successView;
    RecyclerView recyclerView;
    TextView goldAmountText;
    TextView finishAmountText;
    View failButton;
    /**
     * showHistory replaces this wholesale before the adapter is told the data changed.
     */
    List<GoldTreeHistoryBean> historyList;
    GoldTreeHistoryPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GoldTreeHistoryActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_tree_history);

        CommonUtil.setStatusBarColor(this, R.color.pure_white);
        CommonUtil.setStatusBarLightMode(this, true);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.invite_success_lay);


        failButton = findViewById(R.id.fail_btn);
        // On the error view, this button reruns the same load.
        failButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.rv);
        goldAmountText = findViewById(R.id.tv_gold_amount);
        finishAmountText = findViewById(R.id.tv_finish_amount);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);


        // Two columns, one history entry per cell.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        GoldTreeHistoryAdapter adapter = new GoldTreeHistoryAdapter(this);
        recyclerView.setAdapter(adapter);

        // The first load is triggered by onResume rather than here, and onResume reloads every
        // time the screen comes back to the front.
        presenter = new GoldTreeHistoryPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadHistory();
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Each of the three known ids triggers one action, and clicks from any other id are
        // ignored.
        switch (v.getId()) {
            case R.id.fail_btn:
                presenter.loadHistory();
                break;
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.btn_head_layout_right:
                ShopActivity.start(this);
                break;

        }
    }

    public void showHistory(GoldTreeHistoryModelBean history) {
        // The totals arrive as strings and are shown exactly as received.
        finishAmountText.setText(history.finishAmount);
        goldAmountText.setText(history.goldAmount);
        this.historyList = history.list;
        // notifyDataSetChanged redraws every cell, since the new list may differ in size and
        // order.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Binds one history entry. Holders are reused for other entries, so bind sets every view's
     * text and visibility on each call.
     */
    public class HistoryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView timeText;
        TextView typeText;
        TextView serialText;
        TextView rewardText;
        TextView waterButton;
        View treeView;
        GoldTreeHistoryBean bean;

        public HistoryItemHolder(View itemView) {
            super(itemView);


            timeText = itemView.findViewById(R.id.tv_time);
            typeText = itemView.findViewById(R.id.tv_type);
            serialText = itemView.findViewById(R.id.tv_serial_number);
            rewardText = itemView.findViewById(R.id.tv_reward);

            treeView = itemView.findViewById(R.id.view_tree);
            waterButton = itemView.findViewById(R.id.btn_water);
            waterButton.setOnClickListener(this);
        }

        public void bind(GoldTreeHistoryBean bean) {
            this.bean = bean;

            // Only type 1 gets the first label; every other type value, 0 included, gets the
            // second.
            if (bean.isType1()) {
                typeText.setText("多银树");
            } else {
                typeText.setText("多鲸树");
            }

            // The image depends on both type and stage, so it changes as the tree grows.
            treeView.setBackgroundResource(GoldTreeManager.getTreeImageRes(bean.type, bean.stage));

            serialText.setText(bean.id);
            rewardText.setText(bean.reward);

            // finish() means stage 5 or more. For example, stage 3 hides the serial and reward and
            // shows the water button, while stage 5 shows them with the finish time.
            if (bean.finish()) {
                serialText.setVisibility(View.VISIBLE);
                rewardText.setVisibility(View.VISIBLE);
                timeText.setText(bean.time);
                waterButton.setVisibility(View.GONE);
            } else {
                serialText.setVisibility(View.GONE);
                rewardText.setVisibility(View.GONE);
                timeText.setText("树木尚未长成哦~");
                waterButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_water) {
                // Opens the tree screen and finishes this activity, so going back does not return
                // to the history.
                GoldTreeActivity.start(GoldTreeHistoryActivity.this);
                finish();
            }
        }
    }

}
