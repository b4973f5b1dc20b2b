/*
 * Drives a two-tab screen (normal and senior) whose list, balance, coupon labels and
 * auto-participation badge are filled by bindData from data that SslLotteryController loads.
 * onResume asks the controller to refresh, passing true only on the first resume, and the
 * RefreshTimer built in onCreate is paused in onStop, unpaused in onResume and cancelled in
 * onDestroy. Tab clicks flip the selected flags, clear the list and refresh, so getSelectedTab
 * reports the tab the next load is for. Public methods switch between loading, error and content
 * states, and build the full and mini result dialogs for a finished period.
 */
package com.tordator.duck.sslLottery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.activity.BaseActivity;
import com.ff.common.util.NumberFormatUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;
import com.ff.common.permission.PermissionRequest;
import com.ff.common.timer.RefreshTimer;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.customerview.PartTransparentLayout;

public class SslLotteryActivity extends BaseActivity implements View.OnClickListener {
    View loadingBar;
    View netErrLayout;
    View inviteSuccessLayout;
    View failButton;
    View headLayout;
    PermissionRequest permissionHelper;
    TextView balanceText;
    TextView couponNormalText;
    TextView couponSeniorText;
    View avatarView;
    SslLotteryController presenter;
    RecyclerView recyclerView;
    /**
     * Built at field initialisation, before any view exists; it only gets its controller in
     * onCreate, after the controller is created.
     */
    SslLotteryAdapter listAdapter = new SslLotteryAdapter(this);
    View normalTab;
    View seniorTab;
    View iconView;
    View autoStateView;
    View normalTrySymbol;
    View seniorTrySymbol;
    View trendButton;
    RefreshTimer refreshTimer;
    PartTransparentLayout transparentLayout;
    /**
     * True until the first onResume, so only that first refresh is called with true; later resumes
     * pass false.
     */
    boolean firstResume = true;
    /**
     * Set true in onResume and false in onStop, so it tracks whether the screen is between those
     * two callbacks.
     */
    boolean resumed2 = true;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SslLotteryActivity.class);
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    /**
     * The current helper sees the result first; the superclass handles it only when no request has
     * been made or the helper returns false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null == permissionHelper || !permissionHelper.onPermissionResult(requestCode, permissions, grantResults))
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void exitPage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Any state other than the senior tab being selected counts as the normal tab, so this returns
     * 2 for senior and 1 otherwise, including right after onCreate.
     */
    public int getSelectedTab(){
        if(seniorTab.isSelected())
            return 2;
        else
            return 1;
    }

    /**
     * Each call replaces the previous helper, so results are routed to the most recent request
     * only.
     */
    public void requestPermissions(AdListener testLister) {
        permissionHelper = new PermissionRequest(SslLotteryActivity.this,
                new PermissionCallback(this, testLister));
        permissionHelper.requestPermissions();
    }

    /**
     * Runs at most once per install: the preference flag is checked and then written before the
     * overlay is built, so any later call returns at the first line.
     */
    public void showGuide(){
        if(PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).getBoolean("ssl_activity_guide", false))
            return;
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit().putBoolean("ssl_activity_guide", true).apply();

        RectF rect = transparentLayout.getViewRect(recyclerView,false);
        transparentLayout.reset();
        // The highlight keeps the list's left and right edges but is cut to 240dp below the list's
        // top; the padded rect returned here anchors both images and the click area.
        rect = transparentLayout.addPaddedRect(new RectF(rect.left, rect.top, rect.right, rect.top + ScreenMetrics.getInstance().dpToPixels(240.0F)));
        PartTransparentLayout.HighlightItem item1 = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_happytime_02), ScreenMetrics.getInstance().dpToPixels(300.0F), ScreenMetrics.getInstance().dpToPixels(170.0F));
        transparentLayout.addHighlight(item1);
        // Both images share the same anchor rect but use different anchor modes and dp offsets, so
        // moving the rect moves them together.
        item1.setAnchorRect(rect);
        item1.anchorMode = 1;
        item1.x = ScreenMetrics.getInstance().dpToPixels(20.0F);
        item1.y = ScreenMetrics.getInstance().dpToPixels(-10.0F);

        PartTransparentLayout.HighlightItem item2 = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.pig_hand_blue), ScreenMetrics.getInstance().dpToPixels(54.0F), ScreenMetrics.getInstance().dpToPixels(54.0F));
        transparentLayout.addHighlight(item2);
        item2.setAnchorRect(rect);
        item2.anchorMode = 2;
        item2.x = ScreenMetrics.getInstance().dpToPixels(-55.0F);
        item2.y = ScreenMetrics.getInstance().dpToPixels(35.0F);

        // The clickable area matches the highlighted rect exactly.
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(rect.left, rect.top, rect.right, rect.bottom, new GuideClickListener(this));
        transparentLayout.addClickArea(clickArea);

        // Made visible and invalidated after all items are added so the overlay draws with the new
        // highlights.
        transparentLayout.setVisibility(View.VISIBLE);
        transparentLayout.invalidate();
    }

    /**
     * The three state methods each leave exactly one of loading bar, error layout and content
     * visible.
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

    /**
     * Static and non-cancellable, so it closes only through its two buttons; on a destroyed
     * activity the dialog is returned without being shown or given content. show() runs before the
     * window background and content view are set, and both buttons wrap the same click listener
     * and dialog in different wrapper classes.
     */
    public static AlertDialog showResultDialog(final Activity activity, final SslLotteryBean bean, boolean isSenior, final View.OnClickListener clickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (CommonUtil.isActivityDestroyed(activity)) {
            return dialog;
        }
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparency_drawable);
        View view = View.inflate(activity, R.layout.dialog_ssl_lottery_result, null);
        TextView tvPeriod = (TextView) view.findViewById(R.id.tv_period);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvSubtitle = (TextView) view.findViewById(R.id.tv_subtitle);
        TextView tvWinId = (TextView) view.findViewById(R.id.tv_winner_id);
        TextView tvWinNum = (TextView) view.findViewById(R.id.tv_win_number);
        TextView tvWinName = (TextView) view.findViewById(R.id.tv_winner_name);
        TextView tvWinReward = (TextView) view.findViewById(R.id.tv_win_reward);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tvConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        // Senior results show the winning number and a ticket count with a "张" suffix and relabel
        // the three captions; normal results show the winner's id and name. The winner id text is
        // still set below even when hidden for senior.
        if (isSenior) {
            tvWinNum.setVisibility(View.VISIBLE);
            tvWinId.setVisibility(View.GONE);
            tvWinNum.setText("" + bean.win_number);
            tvWinName.setText("" + bean.win_amount + "张");
            tv1.setText("中奖数字");
            tv2.setText("中奖券数");
            tv3.setText("总奖金");
            tvPeriod.setBackgroundResource(R.mipmap.happytime_pop_public_senior_top);
        } else {
            tvWinNum.setVisibility(View.GONE);
            tvWinId.setVisibility(View.VISIBLE);
            tvWinName.setText(bean.winnerName);
            tvPeriod.setBackgroundResource(R.mipmap.happytime_pop_public_ordinary_top);
        }
        tvPeriod.setText(bean.periodId + "期开奖结果");
        tvWinId.setText("NO." + bean.winnerId);
        tvWinReward.setText(bean.rewardTotal);

        // A winner sees the income in the title; otherwise the title turns grey and its text
        // depends on whether the user took part in the period.
        if (bean.win) {
            tvTitle.setText("恭喜您，中奖" + bean.income + "鲸钻");
        } else {
            tvTitle.setTextColor(Color.parseColor("#383838"));

            if (bean.engaged()) {
                tvTitle.setText("很遗憾，本期您未中奖");
                tvSubtitle.setText("快去试试新一场手气吧");
            } else {
                tvTitle.setText("本期您未参与");
                tvSubtitle.setText("新场次再接再厉吧");
            }
        }

        tvConfirm.setOnClickListener(new DismissWrapperListener(clickListener, dialog));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new ClickDismissListener(clickListener, dialog));
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Unlike showResultDialog it sets no cancelable flags and has no buttons; senior shows the
     * number view, normal passes winnerId to the ticket view.
     */
    public AlertDialog showMiniResultDialog(final Activity activity, final SslLotteryBean bean, boolean isSenior) {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();
        if (CommonUtil.isActivityDestroyed(activity)) {
            return dialog;
        }
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparency_drawable);
        View view = View.inflate(activity, R.layout.dialog_ssl_lottery_result_mini, null);
        TextView tvPeriod = (TextView) view.findViewById(R.id.tv_period);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        SslLotteryTicketView ticketView1 = (SslLotteryTicketView) view.findViewById(R.id.layout_type1);
        View ticketView2 = view.findViewById(R.id.layout_type2);
        TextView tvWinNum = (TextView) view.findViewById(R.id.tv_win_number);
        if (isSenior) {
            ticketView2.setVisibility(View.VISIBLE);
            ticketView1.setVisibility(View.GONE);
            tvWinNum.setText("" + bean.win_number);
        } else {
            ticketView2.setVisibility(View.GONE);
            ticketView1.setVisibility(View.VISIBLE);
            ticketView1.setData(bean.winnerId);
        }

        tvPeriod.setText(bean.periodId + "期开奖结果");

        if (bean.win) {
            tvTitle.setText("恭喜您，中奖" + bean.income + "鲸钻");
        } else {
            tvTitle.setTextColor(Color.parseColor("#383838"));

            if (bean.engaged()) {
                tvTitle.setText("很遗憾，本期您未中奖");
            } else {
                // A non-participant sees the period's reward total instead, with a different
                // prefix per tab.
                if (isSenior)
                    tvTitle.setText("总奖金" + bean.rewardTotal);
                else
                    tvTitle.setText("中奖奖金" + bean.rewardTotal);
            }
        }

        dialog.setContentView(view);

        // Dismiss the mini result dialog automatically after three seconds
        HostHolder.getHost().getHandler().postDelayed(new DismissDialogRunnable(this, dialog), 3000);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
            case R.id.btn_close:
                exitPage();
                break;
            case R.id.fail_btn:
                // Retries with true, the same argument as the first resume.
                presenter.refresh(true);
                break;
            case R.id.btn_strategy:
                // Relies on presenter.model.model having been loaded before this button is
                // tapped.
                startActivity(MyWebview.createIntent(this, presenter.model.model.url_rule, "normaltype"));
                break;
            case R.id.btn_gold_to_diamond:
                new ExchangeDialog(this, new RefreshCallback(this)).show();
                break;
            case R.id.btn_title_right:
                DiamondIncomeDetailActivity.start(this);
                break;
            // The icon, trend button, list and refresh change only when switching tabs, so tapping
            // the selected tab reloads nothing. The try markers update on every tap: the normal
            // marker is hidden and the senior one shows unless engage_senior is set.
            case R.id.btn_tab1:
                if (!normalTab.isSelected()) {
                    normalTab.setSelected(true);
                    seniorTab.setSelected(false);
                    iconView.setBackgroundResource(R.mipmap.happytime_list_ordinary_text);
                    trendButton.setVisibility(View.GONE);
                    // Clearing before refresh keeps the previous tab's rows from showing while the
                    // new tab loads.
                    listAdapter.setData(null);
                    presenter.refresh(false);
                }
                normalTrySymbol.setVisibility(View.GONE);
                if(presenter.model.model.engage_senior)
                    seniorTrySymbol.setVisibility(View.GONE);
                else
                    seniorTrySymbol.setVisibility(View.VISIBLE);
                break;
            // Mirror of the normal tab: the trend button is shown only for senior, and the normal
            // marker reappears unless engage_normal is set.
            case R.id.btn_tab2:
                if (!seniorTab.isSelected()) {
                    seniorTab.setSelected(true);
                    normalTab.setSelected(false);
                    iconView.setBackgroundResource(R.mipmap.happytime_list_senior_text);
                    trendButton.setVisibility(View.VISIBLE);
                    listAdapter.setData(null);
                    presenter.refresh(false);
                }
                seniorTrySymbol.setVisibility(View.GONE);
                if(presenter.model.model.engage_normal)
                    normalTrySymbol.setVisibility(View.GONE);
                else
                    normalTrySymbol.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_auto:
                // The controller, not the tab views, decides which auto-setting screen opens.
                if (presenter.isSenior())
                    SslLotteryAutoSettingSeniorActivity.start(this);
                else
                    SslLotteryAutoSettingActivity.start(this);
                break;
            case R.id.btn_history:
                // The history screen receives which tab is selected at the moment of the tap.
                SslLotteryHistoryActivity.start(this, seniorTab.isSelected());
                break;
            case R.id.btn_trend:
                SslLotteryTrendActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssl_lottery);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        loadingBar = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        inviteSuccessLayout = findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        balanceText = findViewById(R.id.tv_balance);
        couponSeniorText = findViewById(R.id.tv_coupon_senior);
        couponNormalText = findViewById(R.id.tv_coupon_normal);
        headLayout = findViewById(R.id.maintab_activity_head_lay);
        // The status bar is made transparent above, so the header is padded by its height to sit
        // below it.
        headLayout.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
        normalTab = findViewById(R.id.btn_tab1);
        seniorTab = findViewById(R.id.btn_tab2);
        iconView = findViewById(R.id.iv);
        autoStateView = findViewById(R.id.symbol_auto_state);
        normalTrySymbol = findViewById(R.id.symbol_try_normal);
        seniorTrySymbol = findViewById(R.id.symbol_try_senior);
        avatarView = findViewById(R.id.iv_avatar);
        transparentLayout = findViewById(R.id.layout_part_transparent);
        trendButton = findViewById(R.id.btn_trend);

        recyclerView = findViewById(R.id.rv);
        // Turned off so the list does not run its own nested scrolling and scrolls with its
        // enclosing container.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listAdapter);
        // The adapter and controller must both exist before the first onResume, which calls
        // presenter.refresh.
        presenter = new SslLotteryController(this);
        listAdapter.setController(presenter);

        // Selecting the normal tab here makes getSelectedTab return 1 for the first refresh.
        normalTab.setSelected(true);

        // Both the timer start and the posted runnable use a 5000 ms delay.
        refreshTimer = new RefreshTimer(new ReloadRunnable(this));
        refreshTimer.start(5000);
        HostHolder.getHost().getHandler().postDelayed(new ClearRunnable(this), 5000);
    }

    /**
     * Pausing the timer here and unpausing it in onResume keeps timed reloads from running while
     * the screen is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        refreshTimer.setPaused(true);
        resumed2 = false;


    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed2 = true;
        refreshTimer.setPaused(false);
        presenter.refresh(firstResume);
        firstResume = false;
    }

    /**
     * Coupon labels appear only for counts above zero, e.g. coupon_normal 3 gives "抵用券x3" and 0
     * hides the label; the list is replaced with bean.list, and the badge image follows bean.auto.
     */
    public void bindData(SslLotteryModelBean bean){
        ImageLoader.getInstance().loadIcon(bean.avatar, avatarView);
        balanceText.setText(NumberFormatUtil.format(bean.balance));
        listAdapter.setData(bean.list);
        if(bean.coupon_normal > 0){
            couponNormalText.setVisibility(View.VISIBLE);
            couponNormalText.setText("抵用券x" + bean.coupon_normal);
        }else{
            couponNormalText.setVisibility(View.GONE);
        }
        if(bean.coupon_senior > 0){
            couponSeniorText.setVisibility(View.VISIBLE);
            couponSeniorText.setText("抵用券x" + bean.coupon_senior);
        }else{
            couponSeniorText.setVisibility(View.GONE);
        }
        if(bean.auto){
            autoStateView.setBackgroundResource(R.mipmap.happytime_list_label_open);
        }else{
            autoStateView.setBackgroundResource(R.mipmap.happytime_list_label_close);
        }
    }

    /**
     * The timer and the adapter's count-downs are stopped so neither keeps running after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshTimer.cancel();
        listAdapter.cancelCountDowns();
    }
}
