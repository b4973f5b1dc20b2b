/*
 * Shows the normal-tab auto-participation settings: AutoSettingPresenter, created in onCreate,
 * loads settings on each resume (with true only the first time) and on the retry button, and
 * bindData then switches between a running view with a stop button and an idle view with a start
 * button. The three show methods keep exactly one of the loading, error and content views visible.
 * The balance is written only through updateBalance, never by bindData.
 */
package com.tordator.duck.sslLottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common.util.NumberFormatUtil;
import com.tordator.duck.R;
import com.tordator.duck.customerview.ScrollViewWithListener;

public class SslLotteryAutoSettingActivity extends BaseActivity implements View.OnClickListener{
    View loadingBar;
    View netErrLayout;
    View failButton;
    TextView title1;
    TextView title2;
    TextView submitButton;
    TextView balanceText;
    TextView autoStateText;
    TextView approximateText;
    View stopBalanceLayout;
    TextView stopBalanceText;
    TextView periodAmountText;
    TextView amountPerPeriodText;
    TextView participationExpendText;
    TextView participationGainText;
    TextView participationAmountText;
    TextView participationAmountSubtitle;
    TextView participationTitle;
    View participationLayout;
    View settingLayout;
    View settingAlreadyLayout;
    ScrollViewWithListener inviteSuccessLayout;
    AutoSettingPresenter presenter;
    EditText amountPerPeriodInput;
    EditText periodAmountInput;
    EditText stopGainInput;
    /**
     * True only until the first onResume, so only the first load is called with true.
     */
    boolean firstResume = true;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SslLotteryAutoSettingActivity.class);
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }


    private void exitPage() {
        finish();
    }

    /**
     * Each of these three methods leaves exactly one of loading bar, error layout and scroll
     * content visible.
     */
    public void showNetError() {
        loadingBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        inviteSuccessLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        inviteSuccessLayout.setVisibility(View.GONE);
    }

    public void showInviteSuccess() {
        loadingBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        inviteSuccessLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
            case R.id.btn_close:
                exitPage();
                break;
            case R.id.fail_btn:
                // Retries with true, the same argument used on the first resume.
                presenter.loadSettings(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssl_lottery_auto_setting);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        loadingBar = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        inviteSuccessLayout = findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        title1 = findViewById(R.id.tv_title1);
        title2 = findViewById(R.id.tv_title2);
        balanceText = findViewById(R.id.tv_balance);
        autoStateText = findViewById(R.id.tv_auto_state);
        settingLayout = findViewById(R.id.layout_setting);
        settingAlreadyLayout = findViewById(R.id.layout_setting_already);
        participationLayout = findViewById(R.id.layout_participation_info);
        amountPerPeriodText = findViewById(R.id.tv_setting_already_amount_per_period);
        periodAmountText = findViewById(R.id.tv_setting_already_amount_period);
        stopBalanceText = findViewById(R.id.tv_setting_already_stop_balance);
        stopBalanceLayout = findViewById(R.id.layout_setting_already_stop_balance);
        participationTitle = findViewById(R.id.tv_title_participation_info);
        participationAmountSubtitle = findViewById(R.id.tv_participation_amount_subtitle);
        participationAmountText = findViewById(R.id.tv_participation_amount);
        participationGainText = findViewById(R.id.tv_participation_gain);
        participationExpendText = findViewById(R.id.tv_participation_expend);
        stopGainInput = findViewById(R.id.et_stop_gain);
        amountPerPeriodInput = findViewById(R.id.et_amount_per_period);
        approximateText = findViewById(R.id.tv_approximate);
        periodAmountInput = findViewById(R.id.et_amount_period);
        submitButton = findViewById(R.id.btn_submit);

        findViewById(R.id.maintab_activity_head_lay).setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
        // Both titles are fixed to the normal-tab text; SslLotteryActivity opens
        // SslLotteryAutoSettingSeniorActivity instead when its controller reports senior.
        title1.setText("自动参与-普通场");
        title2.setText("自动参与-普通场");

        // The watcher is attached before the presenter exists, so it can fire for edits made
        // before the first load finishes.
        amountPerPeriodInput.addTextChangedListener(new AmountTextWatcher(this));
        presenter = new AutoSettingPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings reload on every return to the screen, so changes made elsewhere show up.
        presenter.loadSettings(firstResume);
        firstResume = false;
    }

    /**
     * The running branch reads setting_info and current_participation_info without null checks;
     * the idle branch checks last_participation_info and hides the panel when it is null. Each
     * bind replaces the submit listener, so the button only ever carries a start or a stop
     * listener.
     */
    public void bindData(SslLotteryAutoSettingModelBean bean){
        if(bean.auto){//自动参与已开启
            autoStateText.setText("运行中");
            settingLayout.setVisibility(View.GONE);
            settingAlreadyLayout.setVisibility(View.VISIBLE);
            amountPerPeriodText.setText(bean.setting_info.amount_per_period);
            periodAmountText.setText(bean.setting_info.period_amount);
            // When CommonUtil.isEmpty reports no stop gain the whole row is hidden rather than
            // shown blank.
            if(CommonUtil.isEmpty(bean.setting_info.stop_gain))
                stopBalanceLayout.setVisibility(View.GONE);
            else {
                stopBalanceLayout.setVisibility(View.VISIBLE);
                stopBalanceText.setText(bean.setting_info.stop_gain);
            }
            participationLayout.setVisibility(View.VISIBLE);
            participationLayout.setBackgroundResource(R.drawable.public_pop_bg);
            participationTitle.setText("当前参与数据");
            participationAmountText.setText(bean.current_participation_info.participation_amount);
            participationAmountSubtitle.setText("已参与期数");
            participationExpendText.setText(bean.current_participation_info.expend);
            participationGainText.setText(bean.current_participation_info.gain);
            submitButton.setText("停止自动参与");
            submitButton.setBackgroundResource(R.drawable.round_535c6d);
            submitButton.setOnClickListener(new AutoStopClickListener(this));
        }else{//自动参与未开启
            autoStateText.setText("未运行");
            settingLayout.setVisibility(View.VISIBLE);
            settingAlreadyLayout.setVisibility(View.GONE);
            if(bean.last_participation_info == null){
                participationLayout.setVisibility(View.GONE);
            }else {
                participationLayout.setVisibility(View.VISIBLE);
                // The idle panel uses a different background from the running one so past data
                // looks distinct from current data.
                participationLayout.setBackgroundResource(R.drawable.round_e5ecf4);
                participationTitle.setText("上次自动参与数据");
                participationAmountText.setText(bean.last_participation_info.participation_amount);
                participationAmountSubtitle.setText("参与期数");
                participationExpendText.setText(bean.last_participation_info.expend);
                participationGainText.setText(bean.last_participation_info.gain);
            }
            submitButton.setText("开启自动参与");
            submitButton.setBackgroundResource(R.drawable.base_gradient_round);
            submitButton.setOnClickListener(new AutoStartClickListener(this));
        }
    }

    /**
     * The long is turned into a string before formatting, e.g. 12345 is passed to
     * NumberFormatUtil.format as "12345".
     */
    public void updateBalance(long balance){
        balanceText.setText(NumberFormatUtil.format("" + balance));
    }
}
