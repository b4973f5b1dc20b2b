/*
 * Shows the senior-tier auto-participation screen, where the user either reviews a running auto
 * setup or fills in a new one. onCreate binds every view, selects the default amount and mode, and
 * creates the controller last; onResume then asks the controller to refresh. The public show
 * methods switch between the loading, error and content layers, and bindSettingInfo and
 * showBalance fill in data; none of them is called from inside this class. bindSettingInfo also
 * swaps the submit button's listener depending on whether auto mode is running, while onClick
 * handles the header, retry, mode and amount toggles and reset.
 */
package com.tordator.duck.sslLottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common.util.NumberFormatUtil;
import com.tordator.duck.R;
import com.tordator.duck.customerview.ScrollViewWithListener;

/**
 * Registers itself as the click listener, so every view wired with setOnClickListener(this) ends
 * up in the onClick switch below; the submit button instead gets a separate listener object on
 * each bind.
 */
public class SslLotteryAutoSettingSeniorActivity extends BaseActivity implements View.OnClickListener {

    //刷新流程
    boolean firstLoad = true;

    /**
     * 顶部
     */
    View loadingView;
    View netErrorLayout;
    View failButton;

    TextView titleText;
    TextView subtitleText;
    TextView balanceText;

    /**
     * Passes firstLoad to the controller and then clears it, so only the first resume after
     * creation sends true; later resumes, such as coming back from another screen, send false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // settingPresenter is assigned at the end of onCreate, which always runs before onResume,
        // so it is non-null here.
        settingPresenter.refresh(firstLoad);
        firstLoad = false;
    }

    /**
     * Each of the three show methods leaves exactly one of the loading view, error layout and
     * content scroll view visible.
     */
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

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * 主界面
     */
    ScrollViewWithListener successLayout;
    RecyclerView ticketRecycler;
    TicketAdapter ticketAdapter;
    View settingLayout;
    View settingAlreadyLayout;

    TextView autoStateText;

    View participationInfoLayout;
    TextView participationTitleText;
    TextView participationSubtitleText;
    TextView participationAmountText;
    TextView participationExpendText;
    TextView participationGainText;

    //当前设定项目(未开始自动)
    View randomLayout;
    View customLayout;
    //随机/自定义
    View randomModeButton;
    View customModeButton;
    /**
     * Reads the selection state that the btn_rd1 and btn_rd2 cases of onClick keep opposite to
     * each other.
     */
    public boolean isCustomModeSelected() {
        return customModeButton.isSelected();
    }
    //通用
    View amount1Button;
    View amount5Button;
    //代购视图
    SslLotteryPurchaseView purchaseView;

    /**
     * 当前设定项目(自动中)
     */
    View settingAlreadyStopBalanceLayout;
    TextView randomAmountText;
    TextView amountPeriodText;
    TextView stopBalanceText;
    /**
     * 非自动中时
     */
    EditText stopGainInput;
    EditText amountPeriodInput;
    /**
     * 提交按钮
     */
    TextView submitText;

    /**
     * 业务逻辑
     */
    AutoSettingSeniorController settingPresenter;

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    /**
     * Carries no extras; the screen loads everything through its controller.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SslLotteryAutoSettingSeniorActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssl_lottery_auto_setting_senior);

        // A transparent status bar lets the header draw under it, which is why the header is
        // padded by the status bar height further down.
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = (ScrollViewWithListener) findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        // The retry button on the error layout is handled by the fail_btn case in onClick.
        failButton.setOnClickListener(this);

        //设置标题
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title1);
        subtitleText = (TextView) findViewById(R.id.tv_title2);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        autoStateText = (TextView) findViewById(R.id.tv_auto_state);

        settingLayout = findViewById(R.id.layout_setting);
        settingAlreadyLayout = findViewById(R.id.layout_setting_already);

        participationInfoLayout = findViewById(R.id.layout_participation_info);

        randomAmountText = (TextView) findViewById(R.id.tv_random_amount);
        amountPeriodText = (TextView) findViewById(R.id.tv_setting_already_amount_period);
        stopBalanceText = (TextView) findViewById(R.id.tv_setting_already_stop_balance);

        participationTitleText = (TextView) findViewById(R.id.tv_title_participation_info);
        participationSubtitleText = (TextView) findViewById(R.id.tv_participation_amount_subtitle);
        participationAmountText = (TextView) findViewById(R.id.tv_participation_amount);
        participationGainText = (TextView) findViewById(R.id.tv_participation_gain);
        participationExpendText = (TextView) findViewById(R.id.tv_participation_expend);

        settingAlreadyStopBalanceLayout = findViewById(R.id.layout_setting_already_stop_balance);
        stopGainInput = (EditText) findViewById(R.id.et_stop_gain);
        amountPeriodInput = (EditText) findViewById(R.id.et_amount_period);

        customModeButton = findViewById(R.id.btn_rd1);
        randomModeButton = findViewById(R.id.btn_rd2);

        amount1Button = findViewById(R.id.btn_random1);
        amount5Button = findViewById(R.id.btn_random5);
        // One-ticket amount is the default; the btn_random1 and btn_random5 cases keep exactly one
        // of the two buttons selected.
        amount1Button.setSelected(true);

        randomLayout = findViewById(R.id.layout_setting_random);
        customLayout = findViewById(R.id.layout_setting_custom);

        purchaseView = (SslLotteryPurchaseView) findViewById(R.id.purchase_view);

        submitText = (TextView) findViewById(R.id.btn_submit);

        // Top padding equal to the status bar height keeps the header content below the
        // transparent status bar.
        findViewById(R.id.maintab_activity_head_lay).setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
        titleText.setText("自动参与-高级场");
        subtitleText.setText("自动参与-高级场");

        ticketRecycler = (RecyclerView) findViewById(R.id.rv);
        // Nested scrolling is off so the grid scrolls together with the surrounding scroll view
        // instead of on its own.
        ticketRecycler.setNestedScrollingEnabled(false);
        ticketRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The detail screen passes isSenior() to this same constructor, so true here matches the
        // senior tier.
        ticketAdapter = new TicketAdapter(true);
        ticketRecycler.setAdapter(ticketAdapter);

        // Simulates a tap on the custom-mode button so that its click handling sets the starting
        // mode; it runs before settingPresenter exists, and the btn_rd1 case does not use it.
        customModeButton.performClick();
        settingPresenter = new AutoSettingSeniorController(this);
    }

    /**
     * bean.auto picks one of two complete layouts, and each branch sets every view it owns,
     * including the submit text, background and listener, so repeated binds never leave the
     * previous state mixed in.
     */
    public void bindSettingInfo(SslLotteryAutoSettingModelBean bean) {
        if (bean.auto) {
            autoStateText.setText("运行中");
            //去掉详细配置
            settingLayout.setVisibility(View.GONE);
            settingAlreadyLayout.setVisibility(View.VISIBLE);

            amountPeriodText.setText(bean.setting_info.period_amount);
            // An empty stop_gain means no stop-on-gain limit was set, so the whole row is hidden
            // instead of showing an empty value.
            if (CommonUtil.isEmpty(bean.setting_info.stop_gain)) {
                settingAlreadyStopBalanceLayout.setVisibility(View.GONE);
            } else {
                settingAlreadyStopBalanceLayout.setVisibility(View.VISIBLE);
                stopBalanceText.setText(bean.setting_info.stop_gain);
            }
            //列表
            if (bean.setting_info.my_ticket == null || bean.setting_info.my_ticket.isEmpty()) {
                randomAmountText.setVisibility(View.VISIBLE);
                randomAmountText.setText("随机" + bean.setting_info.my_ticket_random + "张");
                ticketAdapter.setData(null);
            } else {
                randomAmountText.setVisibility(View.GONE);
                ticketAdapter.setData(bean.setting_info.my_ticket);
            }

            //参与数据，带背景
            participationInfoLayout.setVisibility(View.VISIBLE);
            // Running mode uses the popup background, while the idle branch uses a rounded one, so
            // the same block looks different for current and last-run data.
            participationInfoLayout.setBackgroundResource(R.drawable.public_pop_bg);
            participationTitleText.setText("当前参与数据");
            participationAmountText.setText(bean.current_participation_info.participation_amount);
            participationSubtitleText.setText("已参与期数");
            participationExpendText.setText(bean.current_participation_info.expend);
            participationGainText.setText(bean.current_participation_info.gain);

            //底部按钮
            submitText.setText("停止自动参与");
            submitText.setBackgroundResource(R.drawable.round_535c6d);
            // A new listener wrapping this activity replaces the start listener, so the button now
            // stops auto participation.
            submitText.setOnClickListener(new StopAutoClickListener(this));

        } else {
            autoStateText.setText("未运行");
            //配置详情
            settingLayout.setVisibility(View.VISIBLE);
            settingAlreadyLayout.setVisibility(View.GONE);

            // With no previous run on record, the participation block is hidden entirely rather
            // than shown empty.
            if (bean.last_participation_info == null) {
                //无参与数据
                participationInfoLayout.setVisibility(View.GONE);
            } else {
                //有参与数据
                participationInfoLayout.setVisibility(View.VISIBLE);
                participationInfoLayout.setBackgroundResource(R.drawable.round_f6ece8);
                participationTitleText.setText("上次自动参与数据");
                participationAmountText.setText(bean.last_participation_info.participation_amount);
                participationSubtitleText.setText("参与期数");
                participationExpendText.setText(bean.last_participation_info.expend);
                participationGainText.setText(bean.last_participation_info.gain);
            }
            //底部按钮
            submitText.setText("开启自动参与");
            submitText.setBackgroundResource(R.drawable.base_gradient_round);
            // Replaces any earlier stop listener, so after a rebind the button starts auto
            // participation.
            submitText.setOnClickListener(new AutoSettingClickListener(this));
        }
    }

    public void showBalance(long balance) {
        // Concatenating with an empty string turns the long into its decimal text before
        // formatting, e.g. 12345 becomes "12345".
        balanceText.setText(NumberFormatUtil.format("" + balance));
    }

    private void closePage() {
        finish();
    }

    /**
     * Back follows the same path as the header close button and simply finishes the activity.
     */
    @Override
    public void onBackPressed() {
        closePage();
    }

    /**
     * Dispatches on view id; ids without a case fall into default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
            case R.id.btn_close:
                //关闭
                closePage();
                break;
            case R.id.fail_btn:
                //刷新
                settingPresenter.refresh(true);
                break;
            case R.id.btn_rd1:
                //自定义
                customModeButton.setSelected(true);
                randomModeButton.setSelected(false);
                randomLayout.setVisibility(View.GONE);
                customLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_rd2:
                //随机
                customModeButton.setSelected(false);
                randomModeButton.setSelected(true);
                randomLayout.setVisibility(View.VISIBLE);
                customLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_random1:
                //1张
                amount1Button.setSelected(true);
                amount5Button.setSelected(false);
                break;
            case R.id.btn_random5:
                //5张
                amount1Button.setSelected(false);
                amount5Button.setSelected(true);
                break;
            case R.id.btn_reset:
                //重置，重新选择
                purchaseView.resetAmounts();
                break;
            default:
                break;
        }
    }
}
