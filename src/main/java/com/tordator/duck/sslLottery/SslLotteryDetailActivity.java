/*
 * Shows the details of one lottery period: my tickets, participants, an optional winner list and
 * the draw result. The intent extras "id" and "senior" choose the period and tier, and isSenior()
 * is read again wherever the tier matters (titles, background, ticket adapter flag, winner list
 * and result fields). onResume asks the presenter to refresh, and its public bind and show methods
 * fill each section from one SslLotteryDetailModelBean. onClick closes the page or opens the
 * history and participant screens for the same tier.
 */
package com.tordator.duck.sslLottery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.customerview.ScrollViewWithListener;

public class SslLotteryDetailActivity extends BaseActivity implements View.OnClickListener {

    //详情及参与流程
    boolean firstLoad = true;

    /**
     * 顶部
     */
    View loadingView;
    View netErrorLayout;
    View failButton;

    TextView titleText;
    TextView subtitleText;
    View headLayout;

    //期数
    TextView periodText;

    /**
     * 我的参与标题
     */
    //号码列表
    TextView myParticipationTitleText;
    TextView myParticipationText;
    View engageButton;
    RecyclerView ticketRecycler;
    TicketAdapter ticketAdapter;
    TextView moreTicketButton;

    /**
     * 参与的人
     */
    TextView participationPeopleAmountText;
    ImageView avatarView1;
    ImageView avatarView2;
    ImageView avatarView3;
    ImageView avatarView4;
    ImageView avatarView5;

    /**
     * 中奖名单
     */
    TextView winnerListTitleText;
    TextView winnerListInfoText;
    View winnerListLayout;
    RecyclerView winnerRecycler;
    WinnerAdapter winnerAdapter = new WinnerAdapter();
    TextView moreWinnerButton;

    /**
     * 结果
     */
    //中奖标题
    TextView winnerIdText;
    TextView winNumberText;

    TextView winNumberLabelText;
    TextView winAmountText;

    //奖励标题
    TextView winnerNameText;
    TextView rewardTotalText;

    TextView rewardLabelText;
    TextView rewardTitleText;

    //参与人信息
    TextView lotteryTimeText;
    TextView participateAmountText;

    //状态
    TextView resultText;
    View resultSymbolView;

    //奖池底部
    SslLotteryPoolNumbersView poolNumberView;

    /**
     * The "id" and "senior" keys must match the ones read by getLotteryId and isSenior.
     */
    public static Intent createIntent(String detailId, Context context, boolean isSenior) {
        Intent intent = new Intent(context, SslLotteryDetailActivity.class);
        intent.putExtra("id", detailId);
        intent.putExtra("senior", isSenior);
        return intent;
    }

    public static void start(String detailId, Context context, boolean isSenior) {
        context.startActivity(createIntent(detailId, context, isSenior));
    }

    public String getLotteryId() {
        return getIntent().getStringExtra("id");
    }

    /**
     * Defaults to false when the extra is missing, so an intent without it opens the normal tier.
     */
    public boolean isSenior() {
        return getIntent().getBooleanExtra("senior", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssl_lottery_detail);

        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        contentScroll = (ScrollViewWithListener) findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        //设置标题
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title1);
        subtitleText = (TextView) findViewById(R.id.tv_title2);
        moreTicketButton = (TextView) findViewById(R.id.btn_more);
        moreWinnerButton = (TextView) findViewById(R.id.btn_more_winner_list);

        //期数
        periodText = (TextView) findViewById(R.id.tv_period);

        //参与按钮，我已参与那边
        engageButton = findViewById(R.id.btn_engage);
        // The engage button is handled by onClick, which finishes this screen.
        engageButton.setOnClickListener(this);

        winnerIdText = (TextView) findViewById(R.id.tv_1);
        winNumberLabelText = (TextView) findViewById(R.id.tv_11);
        winNumberText = (TextView) findViewById(R.id.tv_win_number);

        participationPeopleAmountText = (TextView) findViewById(R.id.tv_participation_people_amount);
        myParticipationText = (TextView) findViewById(R.id.tv_my_participation);

        winnerListTitleText = (TextView) findViewById(R.id.tv_winner_list_info_title);
        winnerListLayout = findViewById(R.id.layout_winner_list);

        winnerListInfoText = (TextView) findViewById(R.id.tv_winner_list_info);

        rewardTotalText = (TextView) findViewById(R.id.tv_3);
        winnerNameText = (TextView) findViewById(R.id.tv_2);
        rewardLabelText = (TextView) findViewById(R.id.tv_22);

        resultText = (TextView) findViewById(R.id.tv_result);
        resultSymbolView = findViewById(R.id.symbol_result);
        winAmountText = (TextView) findViewById(R.id.tv_win_amount);

        avatarView1 = (ImageView) findViewById(R.id.iv1);
        avatarView2 = (ImageView) findViewById(R.id.iv2);
        avatarView3 = (ImageView) findViewById(R.id.iv3);
        avatarView4 = (ImageView) findViewById(R.id.iv4);
        avatarView5 = (ImageView) findViewById(R.id.iv5);

        poolNumberView = (SslLotteryPoolNumbersView) findViewById(R.id.pool_number_view);
        rewardTitleText = (TextView) findViewById(R.id.tv_33);

        myParticipationTitleText = (TextView) findViewById(R.id.tv_my_participation_title);

        lotteryTimeText = (TextView) findViewById(R.id.tv_lottery_time);
        participateAmountText = (TextView) findViewById(R.id.tv_participate_amount);

        headLayout = findViewById(R.id.maintab_activity_head_lay);
        headLayout.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
        // The senior tier gets its own titles and a tinted background on the content scroll view;
        // the normal tier keeps the layout's background.
        if (isSenior()) {
            titleText.setText("时时乐-高级场");
            subtitleText.setText("时时乐-高级场");
            contentScroll.setBackgroundColor(Color.parseColor("#D6A585"));
        } else {
            titleText.setText("时时乐-普通场");
            subtitleText.setText("时时乐-普通场");
        }

        // The scroll listener is given this activity so it can react to content scrolling.
        contentScroll.setOnScrollChangeListener(new DetailScrollListener(this));

        ticketRecycler = (RecyclerView) findViewById(R.id.rv);
        ticketRecycler.setNestedScrollingEnabled(false);
        ticketRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter is told the tier once here; it is not updated later.
        ticketAdapter = new TicketAdapter(isSenior());
        ticketRecycler.setAdapter(ticketAdapter);

        winnerRecycler = (RecyclerView) findViewById(R.id.rv_winner_list);
        winnerRecycler.setNestedScrollingEnabled(false);
        winnerRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Both lists are embedded in the scroll view with nested scrolling off, so they expand
        // inside it instead of scrolling on their own.
        winnerRecycler.setAdapter(winnerAdapter);

        // Created last so that onResume, which always follows onCreate, can call refresh on it.
        detailPresenter = new SslLotteryDetailPresenter(this);
    }

    /**
     * Appends the period suffix to the raw id, e.g. "105" becomes "105期".
     */
    public void setPeriod(String period) {
        periodText.setText(period + "期");
    }

    /**
     * Only the first resume sends true to refresh; later resumes send false, and retry sends true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        detailPresenter.refresh(firstLoad);
        firstLoad = false;
    }

    /**
     * Each show method leaves exactly one of the loading view, error layout and content visible.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        contentScroll.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        contentScroll.setVisibility(View.GONE);
    }

    /**
     * 主界面
     */
    ScrollViewWithListener contentScroll;
    /**
     * 业务逻辑
     */
    SslLotteryDetailPresenter detailPresenter;

    /**
     * More than 10 tickets shows only the first 10 and a more button whose listener keeps the
     * whole bean; e.g. 12 tickets fill the grid with tickets 0 to 9. Otherwise the more button is
     * hidden, and the participation count decides between showing the full list or the engage
     * button.
     */
    public void bindTickets(SslLotteryDetailModelBean bean) {
        myParticipationText.setText(bean.my_participation_info);
        if (bean.isTicketMoreThan10()) {
            ticketAdapter.setData(bean.getTicketTop10());
            moreTicketButton.setVisibility(View.VISIBLE);
            // The listener receives the bean, so the full ticket list is still available beyond
            // the 10 shown.
            moreTicketButton.setOnClickListener(new DetailTicketClickListener(this, bean));
        } else {
            moreTicketButton.setVisibility(View.GONE);
            if (bean.engaged()) {
                engageButton.setVisibility(View.GONE);
                ticketAdapter.setData(bean.my_ticket);
            } else {
                engageButton.setVisibility(View.VISIBLE);
                //没有参与过，所以是看不见的
                ticketRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills avatars in reverse, first URL into avatarView5 and fifth into avatarView1. With fewer
     * than five URLs, get throws at the first missing index and the catch ends the loop; e.g.
     * three URLs fill iv5, iv4 and iv3 and leave iv2 and iv1 unchanged. A null list throws before
     * any avatar loads.
     */
    public void bindParticipants(SslLotteryDetailModelBean bean) {
        //参与人信息
        participationPeopleAmountText.setText(bean.participation_people_amount);
        try {
            ImageLoader.getInstance().loadIcon(bean.participation_people_avatar.get(0), avatarView5);
            ImageLoader.getInstance().loadIcon(bean.participation_people_avatar.get(1), avatarView4);
            ImageLoader.getInstance().loadIcon(bean.participation_people_avatar.get(2), avatarView3);
            ImageLoader.getInstance().loadIcon(bean.participation_people_avatar.get(3), avatarView2);
            ImageLoader.getInstance().loadIcon(bean.participation_people_avatar.get(4), avatarView1);
        } catch (Exception e) {

        }
    }

    /**
     * Only the senior tier shows a winner list. The threshold is 6, not 10: e.g. 8 winners shows
     * the first 6 plus a more button, while 6 or fewer shows them all and, when there are none,
     * replaces the title with the no-winner text.
     */
    public void bindWinnerList(SslLotteryDetailModelBean bean) {
        if (isSenior()) {
            winnerListLayout.setVisibility(View.VISIBLE);
            winnerListInfoText.setText(bean.winner_list_info);
            //列表
            //超过6
            if (bean.isWinnerListMoreThan10()) {
                winnerAdapter.setData(bean.getWinnerTop10());
                moreWinnerButton.setVisibility(View.VISIBLE);
                moreWinnerButton.setOnClickListener(new DetailWinnerClickListener(this, bean));
            } else {
                //6或者更少
                winnerAdapter.setData(bean.winner_list);
                moreWinnerButton.setVisibility(View.GONE);
                if (!bean.haveWinner()) {
                    winnerListTitleText.setText("无用户中奖");
                }
            }
        } else {
            winnerListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Win takes priority over engaged, so a winning bean never shows the no-prize seal; the third
     * branch covers zero participation.
     */
    public void bindResult(SslLotteryDetailModelBean bean) {
        setPeriod(bean.periodId);

        //状态
        if (bean.win) {
            resultSymbolView.setBackgroundResource(R.mipmap.tianle_seal_prize);
            // Html.fromHtml reads the font tag so only this sentence is coloured; income is
            // inserted into it as is.
            resultText.setText(Html.fromHtml("<font color='#FF7A29'>恭喜您，中奖" + bean.income + "鲸钻！</font>"));
        } else if (bean.engaged()) {
            resultSymbolView.setBackgroundResource(R.mipmap.tianle_seal_noprize);
            resultText.setText("很遗憾，本期您未中奖");
        } else {
            resultSymbolView.setBackgroundResource(R.mipmap.tianle_seal_notparticipate);
            resultText.setText("本期您未参与");
        }

        // Only the value inside the font tag is coloured; the label keeps the view's own colour.
        participateAmountText.setText(Html.fromHtml("总奖券：<font color='#232337'>" + bean.participation_total + "张</font>"));
        lotteryTimeText.setText(Html.fromHtml("场次时间：<font color='#232337'>" + bean.lotteryTime + "</font>"));

        // The senior tier reuses the same label and value views for winning number, ticket count
        // and total prize, while the normal tier fills them with ticket number, winner name and
        // prize.
        if (isSenior()) {
            winNumberText.setVisibility(View.VISIBLE);
            winNumberText.setText(bean.win_number);
            //高级场不显示中奖券号
            winnerIdText.setVisibility(View.GONE);
            winNumberLabelText.setText("中奖数字");

            winnerNameText.setText(bean.win_amount + "张");
            rewardLabelText.setText("中奖券数");

            rewardTotalText.setText(bean.rewardTotal);
            rewardTitleText.setText("总奖金");

            winAmountText.setText(Html.fromHtml("中奖人数：<font color='#232337'>" + bean.win_people_amount + "人</font>"));

            poolNumberView.setVisibility(View.VISIBLE);
            poolNumberView.setData(bean.pool_numbers);
        } else {
            winNumberText.setVisibility(View.GONE);
            //普通场要显示
            winnerIdText.setText("NO." + bean.winnerId);
            winNumberLabelText.setText("中奖券号");

            winnerNameText.setText(bean.winnerName);
            rewardLabelText.setText("中奖者");

            rewardTotalText.setText(bean.rewardTotal);
            rewardTitleText.setText("中奖奖金");

            winAmountText.setVisibility(View.GONE);

            poolNumberView.setVisibility(View.GONE);
        }
    }

    private void closePage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    /**
     * The engage button shares the close path and just finishes this screen. The history and
     * participant screens receive the current tier, and the participant screen also receives this
     * period's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
            case R.id.btn_close:
            case R.id.btn_engage:
                //关闭，参与
                closePage();
                break;
            case R.id.btn_history:
                SslLotteryHistoryActivity.start(this, isSenior());
                break;
            case R.id.fail_btn:
                detailPresenter.refresh(true);
                break;
            case R.id.layout_participation_people:
                SslLotteryParticipationActivity.start(getLotteryId(), this, isSenior());
                break;
            default:
                break;
        }
    }
}
