/*
 * Shows invite statistics as a histogram with loading, error and content states, and echoes the
 * selected bar's figures in four text views. TaskListPresenter is created with this activity as
 * its HistogramView and asked to load right away. showHistogram passes a list to the Histogram.
 * Selecting a bar reaches onItemSelected through the listener field set in onCreate. The retry
 * button reruns the same load.
 */
package com.tordator.duck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.customerview.Histogram;
import com.tordator.duck.model.HistogramItem;
import com.tordator.duck.mvp_presenter.TaskListPresenter;
import com.tordator.duck.view.HistogramView;

import java.util.List;

public class InviteHistogramActivity extends BaseActivity implements View.OnClickListener, HistogramView, Histogram.OnItemSelectedListener {
    View errorView;
    View loadingView;
    TaskListPresenter presenter;
    View retryButton;
    View successView;
    Histogram histogram;
    TextView tv_date;
    TextView tv_pending_reward;
    TextView tv_rewards;
    TextView tv_invite_person;

    @Override
    public void onItemSelected(HistogramItem item) {
        tv_date.setText(item.date);
        // The empty-string prefix makes each figure text, so setText never treats a number as a
        // resource id.
        tv_pending_reward.setText(""+item.amount_second);
        tv_rewards.setText(""+item.amount);
        tv_invite_person.setText(""+item.people);
    }

    @Override
    public void showHistogram(List<HistogramItem> data) {
        histogram.setData(data);
    }

    @Override
    public void showNetError() {
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        this.successView.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fail_btn:
                this.presenter.loadData();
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
        setContentView(R.layout.activity_invite_histogram);

        this.loadingView = findViewById(R.id.loading_progressBar);
        this.errorView = findViewById(R.id.net_err_lay);
        this.successView = findViewById(R.id.success_lay);
        this.retryButton = findViewById(R.id.fail_btn);
        this.retryButton.setOnClickListener(this);

        // Binding has to come before the tv_date use below, because the generated binding is what
        // fills the four tv_ fields.
        ButterKnife.bind(this);

        // Until a bar is selected, the date line shows today's date.
        tv_date.setText(CommonUtil.formatDate(System.currentTimeMillis()));

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        histogram = (Histogram) findViewById(R.id.histogram);
        // The listener is set before loading starts, so selections made once the data is shown
        // reach onItemSelected.
        histogram.itemSelectedListener = this;

        this.presenter = new TaskListPresenter(this);
        this.presenter.loadData();
    }

    @Override
    public void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.GONE);
        this.successView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        this.successView.setVisibility(View.VISIBLE);
    }
}
