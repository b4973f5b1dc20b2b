/*
 * Runs one lottery-period screen in either the normal or the senior room, chosen by the "senior"
 * intent extra; it also reads back the "id" extra and an optional "guideMode" extra. onCreate
 * binds every view and restyles the titles, colors and buttons for the senior room. It then builds
 * the two-column ticket grid and the SslLotteryEngageController that receives this activity, and
 * starts a RefreshTimer that onStop pauses and onResume resumes before asking the controller to
 * refresh. The public show, set and update methods copy SslLotteryEngageModelBean fields into the
 * views and switch among the loading, error and content states. The engage button opens a bottom
 * purchase dialog for the current room; its data comes from presenter.model.engageInfo, and its
 * own countdown ends 10 before the main countdown.
 */
package com.tordator.duck.sslLottery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.ff.common.util.NumberFormatUtil;
import com.ff.common.timer.RefreshTimer;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.customerview.ScrollViewWithListener;

public class SslLotteryEngageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True only until the first onResume, so presenter.refresh receives true once and false on
     * every later resume.
     */
    boolean firstResume = true;

    View loadingView;
    View netErrorView;
    ScrollViewWithListener inviteSuccessLayout;
    View failButton;
    View headLayout;
    View backgroundView;
    View strategyButton;
    View historyButton;
    View trendButton;
    View autoButton;
    View engageButton;
    View increaseWinRateSymbol;

    SslLotteryEngageController presenter;
    TextView title1;
    TextView title2;
    TextView btnMore;
    TextView winRateSubText;
    TextView engageTitle;
    TextView engageSubtitle;
    TextView myParticipationTitle;

    RecyclerView rv;
    TicketAdapter adapter;

    TextView tvRewardPool;
    TextView tvParticipationTotal;
    TextView tvPeriod;
    TextView tvWinRate;
    TextView tvTopMsg;
    TextView tvMyParticipation;
    TextView tvParticipation;
    TextView tvParticipationPeopleAmount;
    CountDownTextView tvCountdown;
    PartTransparentLayout layoutPartTransparent;
    View layoutHighLight1;
    View layoutHighLight2;

    ImageView ivAvatar1;
    ImageView ivAvatar2;
    ImageView ivAvatar3;
    ImageView ivAvatar4;
    ImageView ivAvatar5;
    SslLotteryPoolNumbersView poolNumbersView;
    RefreshTimer recycleTimer;
    /**
     * Read only through isDataReady; it starts as false.
     */
    boolean dataOk;

    /**
     * @param senior 普通场为false
     */
    public static void start(String coinId, Context context, boolean senior) {
        context.startActivity(createIntent(coinId, context, senior));
    }

    /**
     * Stores coinId under "id" and the room under "senior"; getId and isSenior read these same
     * keys back, and an intent without "senior" is treated as the normal room.
     */
    public static Intent createIntent(String coinId, Context context, boolean senior) {
        Intent intent = new Intent(context, SslLotteryEngageActivity.class);
        intent.putExtra("id", coinId);
        intent.putExtra("senior", senior);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssl_lottery_engage);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        inviteSuccessLayout = findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        title1 = findViewById(R.id.tv_title1);
        title2 = findViewById(R.id.tv_title2);
        btnMore = findViewById(R.id.btn_more);
        tvTopMsg = findViewById(R.id.tv_top_msg);
        tvPeriod = findViewById(R.id.tv_period);
        engageButton = findViewById(R.id.btn_engage);
        engageButton.setOnClickListener(this);
        layoutPartTransparent = findViewById(R.id.layout_part_transparent);
        layoutHighLight1 = findViewById(R.id.layout_high_light1);
        layoutHighLight2 = findViewById(R.id.layout_high_light2);

        tvRewardPool = findViewById(R.id.tv_reward_pool);
        tvParticipationTotal = findViewById(R.id.tv_participation_total);
        tvParticipationPeopleAmount = findViewById(R.id.tv_participation_people_amount);
        tvMyParticipation = findViewById(R.id.tv_my_participation);
        tvWinRate = findViewById(R.id.tv_win_rate);
        tvParticipation = findViewById(R.id.tv_participation);
        tvCountdown = findViewById(R.id.tv_countdown);
        ivAvatar1 = findViewById(R.id.iv1);
        ivAvatar2 = findViewById(R.id.iv2);
        ivAvatar3 = findViewById(R.id.iv3);
        ivAvatar4 = findViewById(R.id.iv4);
        ivAvatar5 = findViewById(R.id.iv5);
        backgroundView = findViewById(R.id.iv);
        poolNumbersView = findViewById(R.id.pool_number_view);
        winRateSubText = findViewById(R.id.tv_win_rate_sub);
        engageTitle = findViewById(R.id.btn_engage_title);
        engageSubtitle = findViewById(R.id.btn_engage_subtitle);
        myParticipationTitle = findViewById(R.id.tv_my_participation_title);
        strategyButton = findViewById(R.id.btn_strategy);
        historyButton = findViewById(R.id.btn_history);
        trendButton = findViewById(R.id.btn_trend);
        autoButton = findViewById(R.id.btn_auto);
        increaseWinRateSymbol = findViewById(R.id.symbol_increase_win_rate);

        headLayout = findViewById(R.id.maintab_activity_head_lay);
        // The status bar was made transparent above, so this top padding keeps the header content
        // out from under it.
        headLayout.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
        // Only the senior room changes backgrounds, button images, the trend button, the win-rate
        // symbol and the engage texts; the normal room keeps the layout defaults and only sets its
        // titles.
        if (isSenior()) {
            title1.setText("时时乐-高级场");
            title2.setText("时时乐-高级场");
            inviteSuccessLayout.setBackgroundColor(Color.parseColor("#D6A585"));
            backgroundView.setBackgroundResource(R.mipmap.happytime_info_senior_bg);
            strategyButton.setBackgroundResource(R.mipmap.happytime_info_senior_bar_rule);
            historyButton.setBackgroundResource(R.mipmap.happytime_info_senior_bar_record);
            autoButton.setBackgroundResource(R.mipmap.happytime_info_senior_bar_auto);
            trendButton.setVisibility(View.VISIBLE);
            increaseWinRateSymbol.setVisibility(View.GONE);
            engageTitle.setText("获取数字");
            engageSubtitle.setText("1个仅需1880鲸钻");
            myParticipationTitle.setText("我的数字详情");
        } else {
            title1.setText("时时乐-普通场");
            title2.setText("时时乐-普通场");
        }

        // Both titles get the same text above; this listener, given the activity, reacts to
        // scrolling of the content layout.
        inviteSuccessLayout.setOnScrollChangeListener(new ScrollTitleListener(this));
        rv = findViewById(R.id.rv);
        // The grid sits inside the scrolling content layout; with nested scrolling off it moves
        // with that outer scroll instead of scrolling on its own.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter is told the room once here; isSenior cannot change for this intent
        // afterwards.
        adapter = new TicketAdapter(isSenior());
        rv.setAdapter(adapter);
        presenter = new SslLotteryEngageController(this);

        // 定时刷新
        recycleTimer = new RefreshTimer(new EngageRefreshRunnable(this));
        recycleTimer.start(5000);
        // A one-shot runnable posted on the shared host handler 5000 ms from now, separate from
        // the repeating timer started just above.
        HostHolder.getHost().getHandler().postDelayed(new EngageStopRunnable(this), 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown cancels the repeating refresh; the countdown stop is wrapped so an exception
        // from the countdown view cannot abort the rest of onDestroy.
        recycleTimer.cancel();
        try {
            tvCountdown.stopTimer();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with setPaused(true) in onStop, so the timer resumes each time the screen returns
        // to the foreground.
        recycleTimer.setPaused(false);
        // Only the first resume passes true; the fail button on the error view also passes true on
        // every tap.
        presenter.refresh(firstResume);
        firstResume = false;
    }

    /**
     * Each of the three state methods makes exactly one of the spinner, the error view or the
     * scrolling content visible and hides the other two.
     */
    public void showLoading() {
        // 显示圈圈的界面
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        inviteSuccessLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        inviteSuccessLayout.setVisibility(View.VISIBLE);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        inviteSuccessLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        recycleTimer.setPaused(true);
    }

    @Override
    public void onBackPressed() {
        // Back, the header's left button and btn_close all end in closeActivity.
        closeActivity();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.fail_btn:
                presenter.refresh(true);
                break;
            case R.id.maintab_activity_head_left_btn:
            case R.id.btn_close:
                closeActivity();
                break;
            case R.id.btn_engage: {
                // The dialog countdown is the main left time minus 10. The check below works on
                // the original left time: 11 gives a dialog with 1 left, while 10 or less shows
                // the toast and opens nothing.
                int time = tvCountdown.getLeftTime() - 10;
                if ((time + 10) < 11) {
                    ToastUtils.showLong("开奖前10秒停止获取奖券");
                    return;
                }
                if (isSenior()) {
                    // Both dialogs read the controller's current engageInfo, so they show data
                    // from the latest refresh.
                    showSeniorEngageDialog(time, presenter.model.engageInfo);
                } else {
                    showNormalEngageDialog(time, presenter.model.engageInfo);
                }
            }
            break;
            case R.id.btn_trend:
                SslLotteryTrendActivity.start(this);
                break;
            case R.id.btn_strategy:
                // The rules page URL also comes from engageInfo and opens in MyWebview with the
                // "normaltype" mode string.
                String urlStrategy = presenter.model.engageInfo.url_rule;
                intent = MyWebview.createIntent(this, urlStrategy, "normaltype");
                startActivity(intent);
                break;
            case R.id.btn_history:
                SslLotteryHistoryActivity.start(this, isSenior());
                break;
            case R.id.btn_auto:
                if (isSenior()) {
                    SslLotteryAutoSettingSeniorActivity.start(this);
                } else {
                    SslLotteryAutoSettingActivity.start(this);
                }
                break;
            case R.id.layout_participation_people:
                SslLotteryParticipationActivity.start(getId(), this, isSenior());
                break;
        }
    }

    private void closeActivity() {
        finish();
    }

    public void removeGuideModeExtra() {
        // Clearing the extra makes isGuideMode false afterwards, so the guide shown from the
        // normal dialog runs at most once per intent.
        getIntent().removeExtra("guideMode");
    }

    public String getId() {
        return getIntent().getStringExtra("id");
    }

    public boolean isGuideMode() {
        return getIntent().getBooleanExtra("guideMode", false);
    }

    public boolean isDataReady() {
        return dataOk;
    }

    public boolean isSenior() {
        return getIntent().getBooleanExtra("senior", false);
    }

    /**
     * Anchors a 330x160dp guide image and a 54dp hand image to the on-screen rect of
     * layoutHighLight1. The guide image's x is half of the rect width minus 330dp; a 360dp-wide
     * rect gives 15dp. A click area covering that same rect is routed to ProxyClickListener.
     */
    public void showNormalGuide() {
        layoutPartTransparent.reset();
        RectF rect = layoutPartTransparent.getViewRect(layoutHighLight1, false);
        PartTransparentLayout.HighlightItem highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_happytime_03), ScreenMetrics.getInstance().dpToPixels(330), ScreenMetrics.getInstance().dpToPixels(160));
        layoutPartTransparent.addHighlight(highlightItem);
        highlightItem.setAnchorRect(rect);
        highlightItem.anchorMode = 3;
        highlightItem.x = (int) ((rect.right - rect.left - ScreenMetrics.getInstance().dpToPixels(330)) / 2f);
        highlightItem.y = ScreenMetrics.getInstance().dpToPixels(10);

        highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.pig_hand_blue), ScreenMetrics.getInstance().dpToPixels(54), ScreenMetrics.getInstance().dpToPixels(54));
        layoutPartTransparent.addHighlight(highlightItem);
        highlightItem.setAnchorRect(rect);
        highlightItem.anchorMode = 3;
        highlightItem.x = ScreenMetrics.getInstance().dpToPixels(225);
        highlightItem.y = ScreenMetrics.getInstance().dpToPixels(-30);

        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(rect.left, rect.top, rect.right, rect.bottom, new ProxyClickListener(this));
        layoutPartTransparent.addClickArea(clickArea);
        layoutPartTransparent.setVisibility(View.VISIBLE);
        layoutPartTransparent.invalidate();
    }

    public void showSeniorGuide() {
        layoutPartTransparent.reset();
        RectF rect = layoutPartTransparent.getViewRect(layoutHighLight2, false);
        PartTransparentLayout.HighlightItem highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_happytime_05), ScreenMetrics.getInstance().dpToPixels(330), ScreenMetrics.getInstance().dpToPixels(220));
        layoutPartTransparent.addHighlight(highlightItem);
        highlightItem.setAnchorRect(rect);
        highlightItem.anchorMode = 3;
        highlightItem.x = (int) ((rect.right - rect.left - ScreenMetrics.getInstance().dpToPixels(330)) / 2f);
        highlightItem.y = ScreenMetrics.getInstance().dpToPixels(10);
        // The senior guide's click area uses the guide image's own bounds rather than the anchor
        // rect. These bounds are read only after the anchor, x and y are assigned above, and taps
        // there go to EngageCloseClickListener.
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(highlightItem.getLeftPos(), highlightItem.getTopPos(), highlightItem.getRightPos(), highlightItem.getBottomPos(), new EngageCloseClickListener(this));
        layoutPartTransparent.addClickArea(clickArea);
        layoutPartTransparent.setVisibility(View.VISIBLE);
        layoutPartTransparent.invalidate();
    }

    public void showSeniorEngageDialog(int leftTime, SslLotteryEngageModelBean model) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // AlertDialog installs its own layout when first shown, so the custom content view is set
        // only after show() further down.
        dialog.show();

        View dialogView = View.inflate(this, R.layout.ssllottery_dialog_engage_senior, null);
        CountDownTextView tvCountdown = dialogView.findViewById(R.id.tv_countdown);
        TextView tvGainInfo = dialogView.findViewById(R.id.tv_gain_info);
        TextView tvBalance = dialogView.findViewById(R.id.tv_balance);
        TextView btnConfirm = dialogView.findViewById(R.id.btn_confirm);
        View btnRandom1 = dialogView.findViewById(R.id.btn_random1);
        View btnRandom5 = dialogView.findViewById(R.id.btn_random5);
        View btnReset = dialogView.findViewById(R.id.btn_reset);
        SslLotteryPurchaseView purchaseView = dialogView.findViewById(R.id.purchase_view);
        // The purchase view's amount changes, the random-1, random-5 and reset buttons, and the
        // confirm button all act on the same purchaseView instance.
        purchaseView.setOnChangeListener(new PurchaseAmountListener(this, btnConfirm, model));
        btnRandom1.setOnClickListener(new PurchaseOneClickListener(this, purchaseView));
        btnRandom5.setOnClickListener(new PurchaseFiveClickListener(this, purchaseView));
        btnReset.setOnClickListener(new PurchaseResetClickListener(this, purchaseView));

        dialogView.findViewById(R.id.btn_close).setOnClickListener(new DismissAlertListener(this, dialog));
        // The dialog's own countdown starts from leftTime with a 1000 ms tick, and its listener
        // holds the dialog it belongs to.
        tvCountdown.startCountDown(leftTime, 1000, new CountDownDialogListener(this, tvCountdown, dialog));

        tvGainInfo.setText("本期已获取张数：" + model.participation);
        // The coupon part of the balance line appears only when coupon_senior is above zero.
        tvBalance.setText("当前鲸钻余额：" + model.balance + ((model.coupon_senior > 0) ? "   抵用券:" + model.coupon_senior + "(当天有效)" : ""));

        btnConfirm.setOnClickListener(new PurchaseClickListener(this, purchaseView, model, tvBalance, dialog));

        // The dialog spans the full screen width and wraps its height; with BOTTOM gravity it sits
        // at the bottom edge.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(MyApp.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        //noinspection ConstantConditions
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Clearing FLAG_ALT_FOCUSABLE_IM above lets input fields inside an AlertDialog raise the
        // soft keyboard. ADJUST_PAN then shifts the window rather than resizing it when the
        // keyboard opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void showNormalEngageDialog(int leftTime, SslLotteryEngageModelBean model) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        View dialogView = View.inflate(this, R.layout.ssllottery_dialog_engage_normal, null);
        CountDownTextView tvCountdown = dialogView.findViewById(R.id.tv_countdown);
        View layout1 = dialogView.findViewById(R.id.layout_1);
        View layout5 = dialogView.findViewById(R.id.layout_5);
        View layout10 = dialogView.findViewById(R.id.layout_10);
        View layout20 = dialogView.findViewById(R.id.layout_20);
        View layout50 = dialogView.findViewById(R.id.layout_50);
        View layout100 = dialogView.findViewById(R.id.layout_100);
        TextView tvEstimate1 = dialogView.findViewById(R.id.tv_estimate1);
        TextView tvEstimate5 = dialogView.findViewById(R.id.tv_estimate5);
        TextView tvEstimate10 = dialogView.findViewById(R.id.tv_estimate10);
        TextView tvEstimate20 = dialogView.findViewById(R.id.tv_estimate20);
        TextView tvEstimate50 = dialogView.findViewById(R.id.tv_estimate50);
        TextView tvEstimate100 = dialogView.findViewById(R.id.tv_estimate100);
        TextView tvEstimateCustom = dialogView.findViewById(R.id.tv_estimate_custom);
        TextView tvGainInfo = dialogView.findViewById(R.id.tv_gain_info);
        TextView tvBalance = dialogView.findViewById(R.id.tv_balance);
        EditText et = dialogView.findViewById(R.id.et);
        TextView btnConfirm = dialogView.findViewById(R.id.btn_confirm);

        // The one-ticket listener must be attached before performClick, which runs it at once, so
        // the 1 option starts selected. The other five options are wired afterwards.
        layout1.setOnClickListener(new CouponOption1ClickListener(this, et, layout1, layout5, layout10, layout20, layout50, layout100, btnConfirm, model));
        layout1.performClick();

        layout5.setOnClickListener(new CouponOption5ClickListener(this, et, layout1, layout5, layout10, layout20, layout50, layout100, btnConfirm, model));
        layout10.setOnClickListener(new SelectAmount10Listener(this, et, layout1, layout5, layout10, layout20, layout50, layout100, btnConfirm, model));
        layout20.setOnClickListener(new SelectAmount20Listener(this, et, layout1, layout5, layout10, layout20, layout50, layout100, btnConfirm, model));
        layout50.setOnClickListener(new SelectAmount50Listener(this, et, layout1, layout5, layout10, layout20, layout50, layout100, btnConfirm, model));
        layout100.setOnClickListener(new SelectAmount100Listener(this, et, layout1, layout5, layout10, layout20, layout50, layout100, btnConfirm, model));

        dialogView.findViewById(R.id.btn_close).setOnClickListener(new AlertDialogDismissListener(this, dialog));
        tvCountdown.startCountDown(leftTime, 1000, new SslLotteryEngageCountDownListener(this, tvCountdown, dialog));

        // Each preset option shows its own precomputed win rate from the model.
        tvEstimate1.setText("预估中奖率" + model.win_rate1);
        tvEstimate5.setText("预估中奖率" + model.win_rate5);
        tvEstimate10.setText("预估中奖率" + model.win_rate10);
        tvEstimate20.setText("预估中奖率" + model.win_rate20);
        tvEstimate50.setText("预估中奖率" + model.win_rate50);
        tvEstimate100.setText("预估中奖率" + model.win_rate100);

        tvGainInfo.setText("本期已获取张数：" + model.participation);
        tvBalance.setText("当前鲸钻余额：" + model.balance + ((model.coupon_normal > 0) ? "   抵用券:" + model.coupon_normal + "(当天有效)" : ""));

        // Typing a custom amount updates the custom estimate and the confirm button, and receives
        // all six option layouts.
        et.addTextChangedListener(new SslLotteryRateTextWatcher(this, model, tvEstimateCustom, btnConfirm, layout1, layout5, layout10, layout20, layout50, layout100));
        btnConfirm.setOnClickListener(new SslLotteryCouponClickListener(this, layout1, layout5, layout10, layout20, layout50, layout100, btnConfirm, model, tvBalance, dialog));

        // The extra is removed before the delayed setup is posted, so reopening the dialog skips
        // the guide. The 500 ms delay runs after the dialog has been shown.
        if (isGuideMode()) {
            removeGuideModeExtra();
            HostHolder.getHost().getHandler().postDelayed(new GuideSetupRunnable(this, dialogView, btnConfirm), 500);
        }

        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(MyApp.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        //noinspection ConstantConditions
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void startCountdown(int countdown) {
        // The main countdown ticks every 1000 ms; its left time is what the engage button later
        // checks.
        tvCountdown.startCountDown(countdown, 1000, new CountdownListener(this));
    }

    public void showParticipants(SslLotteryEngageModelBean model) {
        tvParticipationPeopleAmount.setText(model.participation_people_amount);
        try {
            // Avatars map in reverse: index 0 goes to ivAvatar5 and index 4 to ivAvatar1. With
            // only three avatars, iv5, iv4 and iv3 load, get(3) throws, and iv2 and iv1 keep their
            // previous images.
            ImageLoader.getInstance().loadIcon(model.participation_people_avatar.get(0), ivAvatar5);
            ImageLoader.getInstance().loadIcon(model.participation_people_avatar.get(1), ivAvatar4);
            ImageLoader.getInstance().loadIcon(model.participation_people_avatar.get(2), ivAvatar3);
            ImageLoader.getInstance().loadIcon(model.participation_people_avatar.get(3), ivAvatar2);
            ImageLoader.getInstance().loadIcon(model.participation_people_avatar.get(4), ivAvatar1);
        } catch (Exception e) {
        }
    }

    public void updateMyParticipation(SslLotteryEngageModelBean model) {
        tvMyParticipation.setText(model.my_participation_info);
        // With 12 tickets the grid shows the first 10 and the more button appears; with 10 or
        // fewer it shows the whole list and hides the button.
        if (model.isTicketMoreThan10()) {
            adapter.setData(model.getTicketTop10());
            btnMore.setVisibility(View.VISIBLE);
            btnMore.setOnClickListener(new TicketClickListener(this, model));
        } else {
            adapter.setData(model.my_ticket);
            btnMore.setVisibility(View.GONE);
        }
    }

    public void setTopMsg(String topMsg) {
        tvTopMsg.setText(topMsg);
    }

    /**
     * Coupons are used before diamonds. Price 1880, quantity 5 and 2 coupons gives (5-2)*1880 =
     * 5640 diamonds plus 2 coupons. With 5 or more coupons only 5 coupons are needed, and with no
     * coupons the cost is 5*1880 = 9400.
     */
    public void updateCostText(TextView tv, int unitPrice, int quantity, int couponQuantity) {
        if (couponQuantity > 0) {
            if (couponQuantity >= quantity) {
                tv.setText("需消耗抵用券" + quantity + "张");
            } else {
                tv.setText("需消耗" + ((quantity - couponQuantity) * unitPrice) + "鲸钻+抵用券" + couponQuantity + "张");
            }
        } else {
            tv.setText("需消耗" + quantity * unitPrice + "鲸钻");
        }
    }

    public void setPeriod(String periodId) {
        tvPeriod.setText("当前奖池鲸钻(" + periodId + "期)");
    }

    public void setRewardPool(String rewardPool) {
        tvRewardPool.setText(NumberFormatUtil.format(rewardPool));
    }

    public void updateStats(SslLotteryEngageModelBean model) {
        tvParticipationTotal.setText(model.participation_total + "张");
        tvParticipation.setText(model.participation + "张");
        // The senior room reuses the win-rate slot for the previous winning number and shows the
        // pool numbers. The normal room hides the pool view and shows the estimated win rate.
        if (isSenior()) {
            tvWinRate.setText(model.win_number_previous_period);
            winRateSubText.setText("上期中奖数字");
            poolNumbersView.setVisibility(View.VISIBLE);
            poolNumbersView.setData(model.pool_numbers);
        } else {
            poolNumbersView.setVisibility(View.GONE);
            tvWinRate.setText(model.win_rate);
            winRateSubText.setText("预估当前中奖率");
        }
    }
}
