/*
 * Lists past diamond-to-gold exchanges. onCreate sets up a ListView with ExchangeRecordAdapter, an
 * empty view, and a transparent selector and divider, then creates the presenter and refreshes.
 * The loading, error and list layers are switched by the show methods, and records are passed in
 * through showRecords. The retry button on the error layout calls refresh again.
 */
package com.tordator.duck.sslLottery;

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

import java.util.List;

public class DiamondToGoldRecordActivity extends BaseActivity implements View.OnClickListener {

    ListView listView;
    ExchangeRecordAdapter adapter;
    View loadingView;
    View errorView;
    DiamondToGoldRecordPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, DiamondToGoldRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.fail_btn) {
            if (id == R.id.maintab_activity_head_left_btn) {
                this.finish();
            }
        } else {
            this.presenter.refresh();
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_diamond_to_gold_record);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        this.loadingView = this.findViewById(R.id.loading_progressBar);
        this.errorView = this.findViewById(R.id.net_err_lay);
        this.listView = (ListView)this.findViewById(R.id.success_lay);
        this.findViewById(R.id.fail_btn).setOnClickListener(this);
        this.findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        this.adapter = new ExchangeRecordAdapter();
        this.listView.setAdapter(this.adapter);
        // The ListView shows this empty view by itself whenever the adapter reports no items, so
        // showRecords does not need to handle an empty list.
        this.listView.setEmptyView(this.findViewById(R.id.empty_view));
        // The transparent selector and divider leave only spacing between rows. The 10dp gap is
        // converted to pixels for the divider height.
        this.listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
        this.listView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
        this.listView.setDividerHeight(ScreenMetrics.getInstance().dpToPixels(10.0F));
        this.presenter = new DiamondToGoldRecordPresenter(this);
        this.presenter.refresh();
    }

    /**
     * The ListView itself acts as the content layer here.
     */
    public void showContent() {
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
    }

    public void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
    }

    /**
     * A null or empty list leaves the adapter's previous records in place.
     */
    public void showRecords(List<ExchangeBean> records) {
        if (records != null && !records.isEmpty()) {
            this.adapter.setExchanges(records);
        }
    }
}
