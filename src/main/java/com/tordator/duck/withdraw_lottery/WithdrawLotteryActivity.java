/*
 * Runs the withdraw screen. The presenter is created at the end of onCreate, loads data on every
 * resume and calls back into the public show methods. showLoading, showNetError and
 * showInviteSuccess choose one of three top-level views. showWithdrawState and showLottery then
 * choose between a progress panel and the lottery grid, and each rewires the submit button. A
 * pulsing hand animation runs until onDestroy.
 */
package com.tordator.duck.withdraw_lottery;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;

import java.util.List;

public class WithdrawLotteryActivity extends BaseActivity implements View.OnClickListener {


    /**
     * A plain intent for this screen with no extras; start launches it from the given context.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, WithdrawLotteryActivity.class);
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    View loadingView;
    View netErrorLayout;
    ScrollView inviteSuccessLayout;
    View failButton;
    SudokuLotteryView lotteryView;

    /**
     * Shared by the close button and the back key; it only finishes the activity.
     */
    private void exit() {
        finish();
    }

    /**
     * SwitcherAdapter reads switcherList through this activity, so the field must be set before
     * notifyDataSetChanged rebinds the rows.
     */
    public void updateSwitchers(List<SwitcherBean> switchers) {
        switcherList = switchers;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Each of the three state methods sets the loading, error and content views together, so
     * exactly one of them is visible afterward.
     */
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        inviteSuccessLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void onClick(View view) {
        // fail_btn retries with loadHome(true), the same argument as the first resume. The
        // insufficient-balance id only shows a toast.
        switch (view.getId()) {
            case R.id.btn_close:
                exit();
                break;
            case R.id.fail_btn:
                requester.loadHome(true);
                break;
            case R.id.btn_insufficient:
                ToastUtils.showLong("余额不足，请先去赚金币");
                break;
            default:
                break;
        }
    }

    WithdrawLotteryPresenter requester;

    /**
     * Every view field is looked up before anything reads it. The presenter is created last, and
     * its first loadHome comes from onResume, which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_withdraw_lottery);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        inviteSuccessLayout = (ScrollView) findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        lotteryView = ((SudokuLotteryView) findViewById(R.id.sudokuLotteryView));
        sufficientLayout = findViewById(R.id.layout_sufficient);
        insufficientLayout = findViewById(R.id.layout_insufficient);
        progressGray = findViewById(R.id.progress_gray);
        progressYellow = findViewById(R.id.progress_yellow);
        requireAmountText = (TextView) findViewById(R.id.tv_require_amount);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        percentText = (TextView) findViewById(R.id.tv_percent);
        symbolHand = findViewById(R.id.symbol_hand);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SwitcherAdapter(this));
        // Thirteen keyframes over 3000 ms give twelve steps of 250 ms each. The hand scales 1,
        // 0.8, 1, 0.8, 1 during the first second and then holds at 1 for two seconds. A repeat
        // count of -1 (ValueAnimator.INFINITE) loops this.
        jumpAnimator = ValueAnimator.ofFloat(1, 0.8f, 1, 0.8f, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        jumpAnimator.setInterpolator(new LinearInterpolator());
        jumpAnimator.setDuration(3000L);
        jumpAnimator.addUpdateListener(new ButtonScaleListener(this));
        jumpAnimator.setRepeatCount(-1);
        jumpAnimator.start();
        requester = new WithdrawLotteryPresenter(this);
    }

    RecyclerView recyclerView;
    List<SwitcherBean> switcherList;
    ValueAnimator jumpAnimator;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the endless animator stops its scale updates to the hand once the activity is
        // destroyed.
        jumpAnimator.end();
        HostHolder.getHost().getHandler().removeCallbacks(pendingRunnable);
    }

    Runnable pendingRunnable;

    /**
     * True only before the first onResume, so loadHome gets true once and false on every later
     * resume.
     */
    boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        requester.loadHome(firstResume);
        firstResume = false;
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        inviteSuccessLayout.setVisibility(View.GONE);
    }

    public void showInviteSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        inviteSuccessLayout.setVisibility(View.VISIBLE);
    }

    TextView requireAmountText;
    TextView balanceText;
    TextView submitButton;
    TextView percentText;
    View progressGray;
    View progressYellow;
    View symbolHand;
    View sufficientLayout;
    View insufficientLayout;

    /**
     * Balance is divided by 10000 and shown with two decimals in the default locale, so 25000
     * shows as 2.50. At 100000 or more, the hand is hidden and the button only shows a toast.
     * Below that, the shortfall is shown in a colored span, (100000 - 25000) / 10000 = 7.50, and
     * the button leads to the home screen.
     */
    public void showWithdrawState(WithdrawLotteryModelBean bean) {
        insufficientLayout.setVisibility(View.VISIBLE);
        sufficientLayout.setVisibility(View.GONE);
        balanceText.setText(String.format("%.2f", bean.balance / 10_000D));
        if (bean.sufficient()) {
            symbolHand.setVisibility(View.INVISIBLE);
            requireAmountText.setText("恭喜您达标，明日将开启提现");
            submitButton.setText("立即提现");
            submitButton.setOnClickListener(new RegisterClickListener(this));
        } else {
            requireAmountText.setText(Html.fromHtml(String.format("仅差<font color = '#EC0A0D'>%.2f万</font>即可提现至微信", (100000D - bean.balance) / 10000D)));
            submitButton.setText("立即赚钱");
            submitButton.setOnClickListener(new GoHomeClickListener(this));
        }
        percentText.setText(bean.percent + "%");
        // getWidth() reads 0 until the gray bar is laid out, so the fill starts after a 500 ms
        // delay.
        HostHolder.getHost().getHandler().postDelayed(new ProgressStartRunnable(this, bean), 500L);
    }

    /**
     * Uses the same balance formatting as showWithdrawState. bean.lotteryData needs at least eight
     * entries for setData. The hand is made visible, and the submit button now starts a draw.
     */
    public void showLottery(WithdrawLotteryModelBean bean) {
        insufficientLayout.setVisibility(View.GONE);
        sufficientLayout.setVisibility(View.VISIBLE);
        lotteryView.setData(String.format("%.2f", bean.balance / 10_000D), bean.lotteryData);
        submitButton.setText("立即提现");
        symbolHand.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(new DrawClickListener(this));
    }


    /**
     * Row holder for the switcher list. bind sets all three texts and the avatar from one
     * SwitcherBean on every rebind, so a recycled row shows only the new bean's values.
     */
    static class SwitcherViewHolder extends RecyclerView.ViewHolder {

        View avatarView;
        TextView nicknameText;
        TextView msgText;
        TextView msg2Text;

        public SwitcherViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            msgText = (TextView) itemView.findViewById(R.id.tv_msg);
            msg2Text = (TextView) itemView.findViewById(R.id.tv_msg2);
        }

        public void bind(SwitcherBean bean) {
            nicknameText.setText(bean.nickname);
            msgText.setText(bean.msg);
            msg2Text.setText(bean.msg2);
            ImageLoader.getInstance().loadIcon(bean.avatar, avatarView);
        }
    }
}
