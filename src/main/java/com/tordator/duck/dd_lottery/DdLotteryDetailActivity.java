/*
 * Shows the result of one lottery draw, opened through start with a draw id and an int type where
 * 0 is the normal type. onCreate binds the views, colours the header and labels by type, then
 * creates a DdLotteryDetailPresenter and calls loadDetail, which the retry button also reruns. The
 * public show methods switch between the loading, error and content views, and bindData fills the
 * content from a DdLotteryHistoryBean. The winUsers field is replaced before each
 * notifyDataSetChanged on the recycler's adapter. onClick reads the loaded bean from
 * presenter.loader.detail to open a lucky bag or show every winner.
 */
package com.tordator.duck.dd_lottery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;

import java.util.List;

public class DdLotteryDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Puts the draw id and type into the intent, where getLotteryId and isNormalType read them
     * back, so both should be passed here.
     */
    public static void start(Context context, String id, int type) {
        Intent intent = new Intent(context, DdLotteryDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public String getLotteryId() {
        return getIntent().getStringExtra("id");
    }

    /**
     * A missing type extra defaults to 0, which counts as the normal type.
     */
    public boolean isNormalType() {
        return getIntent().getIntExtra("type", 0) == 0;
    }

    DdLotteryDetailPresenter presenter;
    /**
     * Rows for the winner list: the first six winners after bindData, replaced by the full
     * avatars2 list when the more button is tapped.
     */
    List<DdLotteryWinUserInfo> winUsers;

    View loadingView;
    View netErrorView;
    View inviteSuccessView;
    View failButton;

    TextView tvTitleHead;
    TextView tvReward;
    TextView tvType;
    TextView tvRewardTotal;
    TextView tvAmount;
    TextView tvTime;
    TextView tvTitle;
    View layoutRewardDetail;
    TextView tvRewardDetail;
    TextView tvLevel;
    TextView tvLuckyBagTips;
    TextView tvPeriodInfo;

    View symbolUninvolved;

    View layoutTicket;
    View symbolInvolved;
    TicketView ticketView1;
    TicketView ticketView2;

    View layoutLuckyBag;
    View btnOpenLuckyBag;
    View ivLuckyBag;

    DdLotteryAvatarsLayout avatarsLayout;

    TextView tvWins;
    RecyclerView recyclerView;
    View btnMore;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.fail_btn:
                presenter.loadDetail();
                break;
            case R.id.btn_open_lucky_bag:
                // Reads the detail already held by the presenter's loader, so it relies on a
                // loaded bean with a lucky_bag. Nothing happens unless the bag is pending.
                DdLotteryHistoryBean bean = presenter.loader.detail;
                if (bean.lucky_bag.isPendingState()) {
                    // With a task attached, a video task is launched with DdLotteryRewardCallback
                    // for the outcome and a toast says a video comes first. Without a task, the
                    // bag is opened straight away with an empty second argument.
                    if (bean.lucky_bag.taskBean != null) {
                        DdLotteryApi.launchVideoTask((Activity) v.getContext(), bean.id, bean.lucky_bag.taskBean, new DdLotteryRewardCallback(this));
                        ToastUtils.showLong("福袋正在飞奔来的路上，先观看段视频吧");
                    } else {
                        DdLotteryApi.openLuckyBag(bean.id, "", new LotteryDetailCallback(this));
                    }
                }
                break;
            case R.id.btn_more:
                // Swaps in every winner from the loaded detail and hides the button, because after
                // this the list already holds all winners.
                winUsers = presenter.loader.detail.avatars2;
                recyclerView.getAdapter().notifyDataSetChanged();
                btnMore.setVisibility(View.GONE);
                break;
            case R.id.btn_share:
                DdLotteryShareActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_lottery_detail);

        CommonUtil.setStatusBarColor(this, R.color.pure_white);
        CommonUtil.setStatusBarLightMode(this, true);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        inviteSuccessView = findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setNestedScrollingEnabled(false);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        tvTitleHead = (TextView) findViewById(R.id.maintab_activity_head_middle);
        tvWins = (TextView) findViewById(R.id.tv_wins);
        tvReward = (TextView) findViewById(R.id.tv_reward);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvRewardTotal = (TextView) findViewById(R.id.tv_reward_total);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        layoutRewardDetail = findViewById(R.id.layout_reward_detail);
        tvRewardDetail = (TextView) findViewById(R.id.tv_reward_detail);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        tvLuckyBagTips = (TextView) findViewById(R.id.tv_lucky_bag_tips);
        tvPeriodInfo = (TextView) findViewById(R.id.tv_period_info);

        symbolUninvolved = findViewById(R.id.symbol_uninvolved);
        layoutTicket = findViewById(R.id.layout_ticket);
        layoutLuckyBag = findViewById(R.id.layout_lucky_bag);
        btnOpenLuckyBag = findViewById(R.id.btn_open_lucky_bag);
        ivLuckyBag = findViewById(R.id.iv_lucky_bag);
        symbolInvolved = findViewById(R.id.symbol_involved);
        btnMore = findViewById(R.id.btn_more);
        ticketView1 = (TicketView) findViewById(R.id.view_ticket1);
        ticketView2 = (TicketView) findViewById(R.id.view_ticket2);
        avatarsLayout = (DdLotteryAvatarsLayout) findViewById(R.id.view_avatars);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new WinUserAdapter(this));

        // Type 0 gets one header colour and label plus the winner list title. Any other type gets
        // a different colour and label and keeps the layout's own list title.
        if (isNormalType()) {
            inviteSuccessView.setBackgroundColor(Color.parseColor("#5A55F4"));
            tvType.setText("场次：高中奖率场");
            tvWins.setText("中奖者名单(展示500名)");
        } else {
            inviteSuccessView.setBackgroundColor(Color.parseColor("#FF3C66"));
            tvType.setText("场次：高奖金场");
        }

        // The presenter is created last, so every view field is already bound before loadDetail
        // starts.
        presenter = new DdLotteryDetailPresenter(this);
        presenter.loadDetail();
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

    public void bindData(DdLotteryHistoryBean bean) {
        // These texts are set before the branches, so they appear in every state.
        tvTitleHead.setText("第" + bean.id_for_show + "期开奖结果");
        tvReward.setText("每注中奖奖金：" + bean.reward);
        tvRewardTotal.setText(bean.reward_total);
        tvAmount.setText(bean.amount);
        tvTime.setText(bean.time);

        if (bean.haveTicket1()) {
            ticketView1.setData(bean.ticket1);
            ticketView1.setVisibility(View.VISIBLE);
        } else {
            ticketView1.setVisibility(View.GONE);
        }
        if (bean.haveTicket2()) {
            ticketView2.setData(bean.ticket2);
            ticketView2.setVisibility(View.VISIBLE);
        } else {
            ticketView2.setVisibility(View.GONE);
        }
        // Resets the open button, the tip text and the reward detail first. The branches below
        // only switch on what their state needs, so without this a second bindData call would keep
        // views from the previous bean.
        btnOpenLuckyBag.setVisibility(View.GONE);
        tvLuckyBagTips.setText("已入账滑板鸭可兑金币");
        layoutRewardDetail.setVisibility(View.GONE);

        // bean.state chooses the branch: 1 is a win, 2 is participated without winning, and any
        // other value means the user did not join.
        if (bean.win()) {
            symbolUninvolved.setVisibility(View.GONE);
            symbolInvolved.setVisibility(View.VISIBLE);
            symbolInvolved.setBackgroundResource(R.mipmap.tianle_seal_prize);

            String reward = bean.reward;
            // The prefix is five characters, so the first span colours indices 0–4 dark and the
            // second colours the reward from index 5. A reward of "8.8" spans 5 to 8.
            SpannableString sps = new SpannableString("恭喜您中奖" + reward);
            sps.setSpan(new ForegroundColorSpan(Color.parseColor("#383838")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sps.setSpan(new ForegroundColorSpan(Color.parseColor("#F41E1E")), 5, 5 + reward.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(sps);

            if (bean.haveLevelMultiple()) {
                layoutRewardDetail.setVisibility(View.VISIBLE);
                tvRewardDetail.setText(bean.rewardDetail);
                tvLevel.setText("LV." + bean.level);
            }

            ivLuckyBag.setBackgroundResource(R.mipmap.tianle_win_red_envelope_icon);
        } else if (bean.involved()) {
            symbolUninvolved.setVisibility(View.GONE);
            symbolInvolved.setVisibility(View.VISIBLE);
            symbolInvolved.setBackgroundResource(R.mipmap.tianle_seal_noprize);

            ivLuckyBag.setBackgroundResource(R.mipmap.tianle_fortunebag_icon);
            // Only a pending bag shows the open button. A gained bag shows its reward after a
            // six-character prefix, coloured the same way. Any other bag state keeps the defaults
            // set above.
            if (bean.lucky_bag.isPendingState()) {
                btnOpenLuckyBag.setVisibility(View.VISIBLE);
                tvLuckyBagTips.setText("很遗憾本期未中奖，领个福袋安慰一下吧～");
                tvTitle.setText("获得一个现金福袋");
            } else if (bean.lucky_bag.isGainedState()) {
                String reward = bean.lucky_bag.reward;
                SpannableString sps = new SpannableString("获得福袋奖励" + reward);
                sps.setSpan(new ForegroundColorSpan(Color.parseColor("#383838")), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sps.setSpan(new ForegroundColorSpan(Color.parseColor("#F41E1E")), 6, 6 + reward.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTitle.setText(sps);

                if (bean.lucky_bag.haveLevelMultiple()) {
                    layoutRewardDetail.setVisibility(View.VISIBLE);
                    tvRewardDetail.setText(bean.lucky_bag.rewardDetail);
                    tvLevel.setText("LV." + bean.lucky_bag.level);
                }
            }
        } else {
            // When the user did not join, both the ticket section and the lucky bag section are
            // hidden.
            symbolUninvolved.setVisibility(View.VISIBLE);
            symbolInvolved.setVisibility(View.GONE);
            layoutTicket.setVisibility(View.GONE);
            layoutLuckyBag.setVisibility(View.GONE);
        }
        // Starts with at most six winners and shows the more button, which swaps in the full list.
        winUsers = bean.getBasicUsers();
        btnMore.setVisibility(View.VISIBLE);
        recyclerView.getAdapter().notifyDataSetChanged();

        tvPeriodInfo.setText(bean.period_info);
        avatarsLayout.setData(bean.avatars);
    }

    /**
     * One winner row. bind marks the current user's row with a suffix and a grey background and
     * sets white for everyone else, because rows are recycled.
     */
    public static class WinnerViewHolder extends RecyclerView.ViewHolder {
        TextView tvId;
        TextView tvTicket;
        ImageView ivAvatar;
        View layoutRoot;

        public WinnerViewHolder(View itemView) {
            super(itemView);
            tvId = (TextView) itemView.findViewById(R.id.tv_id);
            tvTicket = (TextView) itemView.findViewById(R.id.tv_ticket);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv);
            layoutRoot = itemView.findViewById(R.id.layout_root);
        }

        public void bind(DdLotteryWinUserInfo bean) {
            tvTicket.setText(bean.ticket);
            ImageLoader.getInstance().loadIcon(bean.avatar, ivAvatar, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            if (bean.myself) {
                tvId.setText(bean.id + "（我）");
                layoutRoot.setBackgroundColor(Color.parseColor("#F7F7F7"));
            } else {
                tvId.setText(bean.id);
                layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }
}
