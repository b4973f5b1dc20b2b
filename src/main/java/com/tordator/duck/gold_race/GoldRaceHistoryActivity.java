/*
 * Screen listing the user's past race periods. onCreate finds the views, sets up the list and
 * creates the controller. Each onResume reloads the history: it shows the loading state, fetches
 * in the background, and ends either in showHistory followed by showSuccess or in showNetError.
 * The three show methods switch between the loading, error and content layouts so that just one is
 * visible. The periods field is shared with GoldRaceHistoryAdapter, which reads it for the item
 * count and for binding.
 */
package com.tordator.duck.gold_race;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;

import java.util.List;

public class GoldRaceHistoryActivity extends BaseActivity implements View.OnClickListener{

    View loadingView;
    View netErrorLayout;
    View successLayout;
    View failButton;
    RecyclerView recyclerView;
    View emptyView;
    TextView participateTimeView;
    TextView goldView;
    TextView completeTimeView;

    /**
     * Current records, replaced by showHistory and read by the adapter; null before the first
     * successful load.
     */
    List<GoldRacePeriodBean> periods;

    GoldRaceHistoryController controller;

    public static void start(Context context) {//活动入口
        context.startActivity(new Intent(context, GoldRaceHistoryActivity.class));
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen, and the retry button on the error layout reloads the
        // history.
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.fail_btn:
                controller.loadHistory();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_race_history);
        CommonUtil.setStatusBarColor(this, R.color.pure_white);
        CommonUtil.setStatusBarLightMode(this, true);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        emptyView = findViewById(R.id.layout_empty);
        participateTimeView = (TextView) findViewById(R.id.tv_participate_time);
        goldView = (TextView) findViewById(R.id.tv_gold);
        completeTimeView = (TextView) findViewById(R.id.tv_complete_time);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is set before any data arrives; with periods still null it shows no rows.
        recyclerView.setAdapter(new GoldRaceHistoryAdapter(this));
        controller = new GoldRaceHistoryController(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here refreshes the history on every return to the screen, not only on first
        // open.
        controller.loadHistory();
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

    public void showHistory(GoldRaceHistoryModelBean historyBean) {
        // The list is replaced before the emptiness check, and the adapter reads this new list
        // once notified below.
        periods = historyBean.record;

        // A null or empty record shows the empty view and leaves the three summary texts as they
        // were. Otherwise those texts are filled from the reply.
        if (this.periods == null || this.periods.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);

            completeTimeView.setText(historyBean.completeTime);
            goldView.setText(historyBean.goldTotal);
            participateTimeView.setText(historyBean.participateTime);
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The whole list is refreshed because the periods field was replaced as a whole.
        adapter.notifyDataSetChanged();


    }

}
