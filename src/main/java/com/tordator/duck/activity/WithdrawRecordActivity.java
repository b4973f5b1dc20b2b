/*
 * Withdrawal record screen. onCreate sets up the list and asks WithdrawRecordPresenter to load the
 * records, and the results come back through showLoading, showContent, showError and showRecords.
 * The three show methods switch between the progress bar, the error layout and the list, and the
 * retry button repeats the load.
 */
package com.tordator.duck.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.adapter.ExchangeRecordAdapter;
import com.tordator.duck.model.ExchangeBean;
import com.tordator.duck.mvp_presenter.WithdrawRecordPresenter;

import java.util.List;

public class WithdrawRecordActivity extends BaseActivity implements View.OnClickListener {
    View loadingBar;
    View errorLayout;
    ListView recordList;
    
    ExchangeRecordAdapter adapter;
    WithdrawRecordPresenter presenter;

    /**
     * Static launcher, so callers need only a Context and no knowledge of the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawRecordActivity.class));
    }

    public void showError() {
        loadingBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        recordList.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.fail_btn:
            presenter.loadRecords();
            break;
        case R.id.maintab_activity_head_left_btn:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        loadingBar = findViewById(R.id.loading_progressBar);
        errorLayout = findViewById(R.id.net_err_lay);
        recordList = findViewById(R.id.success_lay);
        findViewById(R.id.fail_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        adapter = new ExchangeRecordAdapter();
        recordList.setAdapter(adapter);
        // The ListView shows this view in its own place whenever the adapter is empty.
        recordList.setEmptyView(findViewById(R.id.empty_view));
        // The divider color is fully transparent, so the 10dp divider height below acts as blank
        // space between records.
        recordList.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
        recordList.setDividerHeight(ScreenMetrics.getInstance().dpToPixels(10.0F));
        presenter = new WithdrawRecordPresenter(this);
        presenter.loadRecords();
    }

    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recordList.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        recordList.setVisibility(View.VISIBLE);
    }

    public void showRecords(List<ExchangeBean> exchanges) {
        // A null or empty result is ignored, so the adapter keeps its previous records and is not
        // refreshed.
        if (exchanges != null && !exchanges.isEmpty()) {
            adapter.setExchanges(exchanges);
            adapter.notifyDataSetChanged();
        }
    }
}
