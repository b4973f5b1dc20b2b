/*
 * Lists past draws, started with a string type. Type "1" hides the tabs and shows the user's own
 * list. Otherwise two tabs switch between the blue and red lists held by presenter.loader.
 * onResume and the retry button both call presenter.refresh. showList stores the chosen list in
 * beans, toggles the empty view and notifies DdLotteryHistoryAdapter. Each row is a
 * HistoryViewHolder that opens its item through HistoryItemClickListener and can open a pending
 * lucky bag from the list.
 */
package com.tordator.duck.dd_lottery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.custom_view.GifView;
import com.tordator.duck.R;

import java.util.List;

public class DdLotteryHistoryActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, DdLotteryHistoryActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public String getType() {
        return getIntent().getStringExtra("type");
    }

    DdLotteryHistoryPresenter presenter;

    List<DdLotteryHistoryBean> beans;

    RecyclerView recyclerView;

    View loadingView;
    View netErrorView;
    View inviteSuccessView;
    View failButton;

    View layoutEmpty;

    View layoutTabs;
    View btnTab1;
    View btnTab2;
    GifView gifTab1;
    GifView gifTab2;

    /**
     * Reruns the handler of whichever tab is selected, so the list and badges are rebuilt from the
     * loader's current data. When neither tab is selected, it falls back to the first tab.
     */
    public void clickSelectedTab() {
        if (btnTab2.isSelected()) {
            btnTab2.performClick();
        } else {
            btnTab1.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tab 1 hides its own badge and shows tab 2's badge only while the loader has a
            // pending red entry. Tab 2 does the mirror image with pending blue entries.
            case R.id.btn_tab1:
                btnTab1.setSelected(true);
                btnTab2.setSelected(false);
                gifTab1.setVisibility(View.GONE);
                if (presenter.loader.hasPendingRed()) {
                    gifTab2.setVisibility(View.VISIBLE);
                } else {
                    gifTab2.setVisibility(View.GONE);
                }
                // With type "1", the first tab's handler shows the user's own list in place of the
                // blue list.
                if ("1".equals(getType())) {
                    showList(presenter.loader.myList);
                } else {
                    showList(presenter.loader.blueList);
                }
                break;
            case R.id.btn_tab2:
                btnTab2.setSelected(true);
                btnTab1.setSelected(false);
                gifTab2.setVisibility(View.GONE);
                if (presenter.loader.hasPendingBlue()) {
                    gifTab1.setVisibility(View.VISIBLE);
                } else {
                    gifTab1.setVisibility(View.GONE);
                }
                showList(presenter.loader.redList);
                break;
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.fail_btn:
                presenter.refresh();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_lottery_history);

        CommonUtil.setStatusBarColor(this, R.color.pure_white);
        CommonUtil.setStatusBarLightMode(this, true);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        inviteSuccessView = findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        layoutEmpty = findViewById(R.id.layout_empty);
        layoutTabs = findViewById(R.id.layout_tabs);
        btnTab1 = findViewById(R.id.btn_tab1);
        btnTab2 = findViewById(R.id.btn_tab2);
        gifTab1 = (GifView) findViewById(R.id.gif_tab1);
        gifTab2 = (GifView) findViewById(R.id.gif_tab2);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        // Type "1" changes the title and hides the tab bar. No tab is selected here.
        if ("1".equals(getType())) {
            ((TextView) findViewById(R.id.maintab_activity_head_middle)).setText("参与记录");
            layoutTabs.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new DdLotteryHistoryAdapter(this));

        // No load here: onResume runs after onCreate and calls refresh, so the first load and
        // every return to the screen take the same path.
        presenter = new DdLotteryHistoryPresenter(this);
    }

    /**
     * A null or empty list shows the empty view and still notifies the adapter, so it redraws
     * against the new beans value.
     */
    public void showList(List<DdLotteryHistoryBean> beans) {
        this.beans = beans;
        if (this.beans == null || this.beans.isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Each of the three show methods leaves exactly one of the loading, error and content views
     * visible.
     */
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        inviteSuccessView.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        inviteSuccessView.setVisibility(View.GONE);
    }

    public void showInviteSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        inviteSuccessView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.refresh();
    }

    /**
     * An inner class, so each holder reaches the activity. bind keeps the bean so the lucky bag
     * click knows which draw it acts on.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final DdLotteryHistoryActivity activity = DdLotteryHistoryActivity.this;

        TextView tvPeriod;
        TextView tvStatePhrase;
        TextView tvRewardTotal;
        TextView tvAmount;
        TextView tvTime;
        View layoutRoot;
        View symbolArrow;

        GifView gifLuckyBag;

        DdLotteryHistoryBean bean;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            gifLuckyBag = (GifView) itemView.findViewById(R.id.view_lucky_bag);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            tvRewardTotal = (TextView) itemView.findViewById(R.id.tv_reward_total);
            tvStatePhrase = (TextView) itemView.findViewById(R.id.tv_state_phrase);
            tvPeriod = (TextView) itemView.findViewById(R.id.tv_period);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            symbolArrow = itemView.findViewById(R.id.symbol_arrow);

            gifLuckyBag.setOnClickListener(this);
        }

        public void bind(DdLotteryHistoryBean bean) {
            this.bean = bean;
            tvPeriod.setText(bean.period);
            tvStatePhrase.setText(bean.state_phrase);
            tvRewardTotal.setText(bean.reward_total);
            tvAmount.setText(bean.amount);
            tvTime.setText(bean.time);

            if (bean.isBlue()) {
                layoutRoot.setBackgroundResource(R.drawable.bg_ddlottery_history_list_item_blue);
            } else {
                layoutRoot.setBackgroundResource(R.drawable.bg_ddlottery_history_list_item_red);
            }

            // A win (state 1) gets a highlight colour. Every other state is set back to white,
            // because holders are reused.
            if (bean.win()) {
                tvStatePhrase.setTextColor(Color.parseColor("#FFE097"));
            } else {
                tvStatePhrase.setTextColor(Color.parseColor("#ffffff"));
            }

            // A new listener on each bind ties the click to the row's current bean.
            layoutRoot.setOnClickListener(new HistoryItemClickListener(this, bean));

            // The badge shows one GIF for a gained bag and another for a pending bag, and is
            // hidden when there is no bag or the bag is in any other state.
            DdLotteryLuckyBagBean lucky_bag = bean.lucky_bag;
            if (lucky_bag == null) {
                gifLuckyBag.setVisibility(View.GONE);
            } else if (lucky_bag.isGainedState()) {
                gifLuckyBag.setVisibility(View.VISIBLE);
                gifLuckyBag.setMovieResource(R.raw.tianle_fortunebag_receive_have);
            } else if (bean.lucky_bag.isPendingState()) {
                gifLuckyBag.setVisibility(View.VISIBLE);
                gifLuckyBag.setMovieResource(R.raw.tianle_fortunebag_receive_yue);
            } else {
                gifLuckyBag.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The badge is hidden when lucky_bag is null, so this click only arrives with a bag
            // present. Only a pending bag reacts: with a task, a video launches with
            // HistoryMyRewardCallback; otherwise openLuckyBag runs at once with
            // HistoryWinRewardCallback.
            if (v.getId() == R.id.view_lucky_bag) {
                if (!bean.lucky_bag.isPendingState()) {
                    return;
                }
                if (bean.lucky_bag.taskBean != null) {
                    DdLotteryApi.launchVideoTask((Activity) v.getContext(), bean.id, bean.lucky_bag.taskBean, new HistoryMyRewardCallback(this));
                    ToastUtils.showLong("福袋正在飞奔来的路上，先观看段视频吧");
                } else {
                    DdLotteryApi.openLuckyBag(bean.id, "", new HistoryWinRewardCallback(this));
                }
            }
        }
    }
}
