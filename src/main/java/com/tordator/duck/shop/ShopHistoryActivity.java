/*
 * Shows the user's exchange history. A container swaps between an empty view and the list, inside
 * the usual loading, network error and content layouts. History loads once in onCreate, and the
 * retry button can load it again. setHistory stores the list and rebuilds the container. The inner
 * holder sets status text, color, account line and copy button for each row.
 */
package com.tordator.duck.shop;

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
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;

import java.util.List;

public class ShopHistoryActivity extends BaseActivity implements View.OnClickListener {
    View loadingLayout;
    View netErrorLayout;
    View successLayout;

    ViewGroup container;//包括空视图和非空列表

    TextView emptyTitleView;
    TextView emptySubtitleView;
    View emptyLayout;

    RecyclerView recyclerView;
    List<ShopHistoryBean> history;

    ShopHistoryPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShopHistoryActivity.class);
        context.startActivity(intent);
    }

    public void showEmpty() {
        // After this the container holds only the empty layout.
        container.removeAllViews();
        container.addView(emptyLayout);
    }

    public void refreshList() {
        // Null and empty lists both show the empty view.
        if (history == null || history.isEmpty()) {
            showEmpty();
        } else {
            container.removeAllViews();
            container.addView(recyclerView);
            // The adapter reads history straight from this activity, so it must be notified after
            // the field changes.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void showNetError() {
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fail_btn: //加载失败
                presenter.refresh();
                break;
            case R.id.maintab_activity_head_left_btn: //退出
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_history);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);

        this.loadingLayout = findViewById(R.id.loading_progressBar);
        this.netErrorLayout = findViewById(R.id.net_err_lay);
        this.successLayout = findViewById(R.id.success_lay);
        findViewById(R.id.fail_btn).setOnClickListener(this);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        this.container = (ViewGroup) findViewById(R.id.container_main_layout);
        this.emptyTitleView = (TextView) findViewById(R.id.tv_empty_title);
        this.emptySubtitleView = (TextView) findViewById(R.id.tv_empty_subtitle);
        this.emptyLayout = findViewById(R.id.layout_empty);
        // Forced visible because whether it shows is controlled by attaching it to the container,
        // not by its visibility.
        this.emptyLayout.setVisibility(View.VISIBLE);

        this.recyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager1);
        recyclerView.setAdapter(new HistoryAdapter(this));


        presenter = new ShopHistoryPresenter(this);
        // Loads only here, not in onResume, so history does not refresh when returning to the
        // screen.
        presenter.refresh();
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void setHistory(List<ShopHistoryBean> history) {
        this.history = history;
        // Touches views, so it has to be called on the main thread.
        refreshList();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView stateView;
        TextView targetAccountView;
        TextView expendView;
        TextView timeView;
        View iconView;
        View copyButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            expendView = (TextView) itemView.findViewById(R.id.tv_expend);
            timeView = (TextView) itemView.findViewById(R.id.tv_time_stamp);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
            targetAccountView = (TextView) itemView.findViewById(R.id.tv_target_account);
            iconView = itemView.findViewById(R.id.iv);
            copyButton = itemView.findViewById(R.id.btn_copy);
        }

        public void bind(ShopHistoryBean item) {
            titleView.setText(item.title);
            expendView.setText(item.expend);
            timeView.setText(item.time_stamp);
            ImageLoader.getInstance().loadIcon(item.img, iconView);
            // Reset on every bind because holders are recycled; otherwise a row without a code
            // would keep the previous row's copy button or account text.
            copyButton.setVisibility(View.GONE);

            targetAccountView.setText(null);

            // State 2 shows grey "failed" with a contact-support line; state 1 shows orange
            // "success"; any other value shows grey "processing" with a blank account line.
            if (item.isFail()) {
                stateView.setText("兑换失败");
                stateView.setTextColor(Color.parseColor("#696972"));
                targetAccountView.setText("可联系客服了解详情");
            } else if (item.isSuccess()) {
                stateView.setText("兑换成功");
                stateView.setTextColor(Color.parseColor("#FF7A29"));

                // A redeem code takes priority over the target account; when both are empty the
                // account line stays blank.
                if (!CommonUtil.isEmpty(item.redeem_code)) {
                    // 有兑换码时显示复制按钮和兑换码
                    copyButton.setVisibility(View.VISIBLE);
                    copyButton.setOnClickListener(new HistoryCopyClickListener(this, item));
                    targetAccountView.setText("兑换码:" + item.redeem_code);
                } else if (!CommonUtil.isEmpty(item.target_account)) {
                    targetAccountView.setText("兑换账户:" + item.target_account);
                }
            } else {
                stateView.setText("兑换处理中");
                stateView.setTextColor(Color.parseColor("#696972"));
            }
        }
    }
}
