/*
 * Runs a two-tab lottery screen. Each tab click marks one tab as selected and binds one of the
 * presenter loader's two models (primaryData or secondaryData) to the views through bindModel.
 * bindModel fills the countdown, tickets, hint GIFs, win and lucky-bag rows, and may show the
 * previous-period dialog. Tab selection is the shared state that getTab1Model, getTab2Model and
 * every dialog's colours read. The engage, success and failure dialogs pick a task from the
 * current model, pass clicks to listener classes and report views through EventReporter. onCreate
 * must run first, because it finds the views, sizes the scroll strip, builds the hand animator and
 * creates the presenter.
 */
package com.tordator.duck.dd_lottery;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.custom_view.GifView;
import com.ff.common.host.HostHolder;
import com.ff.common.http.EventReporter;
import com.tordator.duck.R;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.customerview.ScrollViewWithListener;
import com.tordator.duck.daily_sign.DailySignTaskBean;
import com.tordator.duck.hook.ClickListenerHook;

import java.util.HashMap;

/**
 * Implements View.OnClickListener so that one switch in onClick handles the header, tab, retry and
 * navigation buttons; onCreate itself registers only failBtn and the header back button.
 */
public class DdLotteryActivity extends BaseActivity
        implements View.OnClickListener
{
    /**
     * Created at the end of onCreate. Its loader holds primaryData and secondaryData, and the tab
     * getters below choose between them.
     */
    DdLotteryPresenter controller;

    /**
     * Timestamp in milliseconds. 0 means nothing is pending, so reloadIfStale does nothing until
     * another caller stores a time here.
     */
    public long lastRefreshTime;// 刷新时间

    View loadingView;
    View netErrView;//网络错误界面
    View failBtn;
    ScrollViewWithListener inviteSuccessLay;
    View headLay;

    TextView foreshowTitleText;
    TextView foreshowAmountText;
    TextView foreshowRewardText;
    TextView foreshowTimeText;

    TextView rewardText;
    TextView timeText;
    TextView levelMultipliedText;
    TextView periodInfoText;
    TextView winPeriodText;

    CountDownTextView countDownView;
    DdLotteryAvatarsLayout avatarsLayout;
    TicketView ticket1View;
    TicketView ticket2View;

    View tab1;
    View tab2;
    View contentAlphaBg;
    View contentBg;
    GifView tab1Gif;
    GifView tab2Gif;

    HorizontalScrollView scrollView;
    View blankLayout;
    View blankLayout2;
    View engageBtnLayout;

    View winLayout;
    View luckyBagLayout;
    GifView pendingLuckyBagGif;
    TextView luckyBagPeriodText;


    View engageBtn;
    View grayEngageBtnLayout;

    View symbolHand;
    /**
     * Infinite, 3-second keyframe animator built in onCreate. Its values feed
     * ScaleAnimatorListener; it is started by startHandAnimation and ended by hideHandAnimation.
     */
    ValueAnimator animator;

    /**
     * A quarter of 300 dp in pixels. The engage layouts are two units wide and each blank layout
     * one unit, and updateEngageButton scrolls by two units.
     */
    int unitWidth;

    /**
     * Lets only the first onResume pass true to controller.refresh.
     */
    boolean firstResume = true;

    private void closeActivity() {
        finish();
    }

    public static Intent newIntent(Context context) {
        Intent it = new Intent(context, DdLotteryActivity.class);
        return it;
    }

    public static void start(Context context) {
        context.startActivity(newIntent(context));
    }

    /**
     * Makes the hand visible and starts the animator only when it is idle. Calling start on a
     * running ValueAnimator would restart it, so repeated updateEngageButton calls would cut the
     * pulse short.
     */
    public void startHandAnimation(){
        symbolHand.setVisibility(View.VISIBLE);

        if(!animator.isRunning()){
            animator.start();
        }
    }

    public void showPreviousInfoIfNeeded(DdLotteryModelBean bean){
        // 显示中奖情况
        if(bean.previousInfo != null){
            // Both the stored value and the key include the tab state. Example: with id "102" and
            // tab1 selected, the key ends in "true" and the value is "102true". Each tab state
            // therefore remembers its own last shown period.
            String showTime = bean.id + tab1.isSelected();
            SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);
            String key = "dd_lottery_previous_info_dialog_show_time" + tab1.isSelected();
            String time = pre.getString(key, null);
            // A different stored value means this period's result has not been shown in this tab
            // state. The value is written only when a dialog is actually shown. If previousInfo is
            // neither won nor involved, nothing is stored and the check repeats on the next bind.
            if(!showTime.equals(time)){
                if(bean.previousInfo.win()){
                    //中奖了
                    showPreviousWinDialog(bean.previousInfo);

                    pre.edit().putString(key, showTime).apply();
                }else if(bean.previousInfo.involved()){
                    // 没中奖
                    showPreviousDonotWinDialog(bean.previousInfo);

                    pre.edit().putString(key, showTime).apply();
                }
            }
        }
    }

    public void reloadIfStale(){
        long now = System.currentTimeMillis();
        // 如果离上次刷新的时间超过了5秒，那么就刷新
        if(lastRefreshTime > 0L && now - lastRefreshTime > 5 * 1000) {
            // Cleared before the task is queued so that further calls, such as another onResume,
            // do not queue a second LotteryWaitTask until a new time is stored.
            lastRefreshTime = 0L;
            HostHolder.getHost().getExecutor().execute(new LotteryWaitTask(this));
        }
    }

    /**
     * Returns secondaryData when tab2 is selected and primaryData otherwise. The tab click
     * handlers bind this model. It is always the opposite of getTab1Model while exactly one tab is
     * selected. If neither tab is selected, both getters return primaryData.
     */
    public DdLotteryModelBean getTab2Model(){
        if(tab2.isSelected()){
            return controller.loader.secondaryData;
        }else {
            return controller.loader.primaryData;
        }
    }

    /**
     * Returns secondaryData when tab1 is selected and primaryData otherwise. bindModel,
     * showEngageSuccessDialog and updateEngageButton use it to inspect the model that is not
     * bound.
     */
    public DdLotteryModelBean getTab1Model(){
        if(tab1.isSelected()){
            return controller.loader.secondaryData;
        }else{
            return controller.loader.primaryData;
        }
    }

    public void hideHandAnimation(){
        symbolHand.setVisibility(View.GONE);
        animator.end();
    }

    /**
     * Clicks the tab that is already selected so that onClick rebinds its model. If no tab is
     * selected yet, it falls back to tab1.
     */
    public void clickSelectedTab(){
        if(tab1.isSelected()){
            tab1.performClick();
        }else if(tab2.isSelected()){
            tab2.performClick();
        }else {
            tab1.performClick();
        }
    }

    public void showEngageFailDialog(){
        if(CommonUtil.isActivityDestroyed(this)){
            return;
        }

        // The dialog is shown before setContentView. AlertDialog installs its default content when
        // first shown, and that would replace a view set earlier.
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.show();
        // Both flags are off, so only the cancel or confirm button can close this dialog.
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);

        View failView = View.inflate(this, R.layout.dialog_dd_lottery_engage_fail, null);

        View iconView = failView.findViewById(R.id.iv);
        TextView tipsText = (TextView) failView.findViewById(R.id.tv_tips);
        View rootLayout = failView.findViewById(R.id.layout_root);
        TextView confirmBtn = (TextView) failView.findViewById(R.id.btn_confirm);

        if(tab1.isSelected()){
            rootLayout.setBackgroundResource(R.drawable.tianle_pop_bg_gzj);
            confirmBtn.setBackgroundResource(R.drawable.dd_lottery_btn_bg_blue);
        }else {
            rootLayout.setBackgroundResource(R.drawable.tianle_pop_bg);
            confirmBtn.setBackgroundResource(R.drawable.dd_lottery_btn_bg_pink);
        }

        DailySignTaskBean task;
        // A model that already has the first ticket offers its second task to earn the second
        // ticket; otherwise it offers the first task.
        if(getTab2Model().haveTicket1()){
            task = getTab2Model().getSecondTaskBean();
        }else {
            task = getTab2Model().getFirstTaskBean();
        }

        // The tip text, example image, button label and reported event type all follow the task
        // kind: reward video or otherwise.
        if(task.isRewardVideo()){
            tipsText.setText("观看视频并点击推荐应用即可获得奖券");
            iconView.setBackgroundResource(R.mipmap.tianle_example_video);
            confirmBtn.setText("观看再获奖券");

            HashMap<String, String> params = new HashMap<>();
            params.put("type", "展示：失败弹框视频类型");
            EventReporter.report("dd_lottery", params);
        }else {
            tipsText.setText("抽奖并查看奖品即可获得奖券");
            iconView.setBackgroundResource(R.mipmap.tianle_example_luckdraw);
            confirmBtn.setText("抽奖再获奖券");

            HashMap<String, String> params = new HashMap<>();
            params.put("type", "展示：失败弹框抽奖类型");
            EventReporter.report("dd_lottery", params);
        }

        failView.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(this, alert));

        confirmBtn.setOnClickListener(new TaskClickListener(this, task, confirmBtn, alert));
        // The interceptor hook is attached after the confirm listener has been set on the same
        // button.
        ClickListenerHook.hookOnClickWithInterceptor(confirmBtn, new FailDialogHook(this, task));

        alert.setContentView(failView);
    }

    /**
     * showLoading, showContent and this method each show exactly one of the loading, error and
     * content views and hide the other two.
     */
    public void showNetError(){
        loadingView.setVisibility(View.GONE);
        netErrView.setVisibility(View.VISIBLE);
        inviteSuccessLay.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back press finishes at once, the same action as the header back and close buttons.
        closeActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
            case R.id.btn_close:
                closeActivity();
                break;
            case R.id.btn_strategy:
                // The rule page URL always comes from primaryData, whatever tab is selected.
                startActivity(MyWebview.newIntent(this, controller.loader.primaryData.url_rule, "normaltype"));
                break;

            case R.id.layout_lucky_bag:
                // 幸运锦囊
                DdLotteryDetailActivity.start(this, getTab2Model().lucky_bag_period_id, !tab1.isSelected()?1:0);
                break;

            case R.id.layout_win:
                // 中奖信息
                DdLotteryDetailActivity.start(this, getTab2Model().win_period_id, !tab1.isSelected()?1:0);
                break;

            case R.id.btn_rank:
                // 奖券排行榜
                DdLotteryRankActivity.start(this);
                break;

            case R.id.btn_history:
                // 开奖历史
                DdLotteryHistoryActivity.start(this, "0");
                break;

            case R.id.btn_participate_list:
                // 参与列表
                if(controller.loader.primaryData.haveRecord){
                    DdLotteryHistoryActivity.start(this, "1");
                }else {
                    ToastUtils.showLong("暂无参与记录");
                }
                break;
            case R.id.fail_btn:
                // 加载失败按钮
                controller.refresh(true);
                break;

            case R.id.btn_tab1:
                // Selection is set before bindModel runs. After a tab1 click, getTab2Model returns
                // primaryData; after a tab2 click, it returns secondaryData.
                tab1.setSelected(true);
                tab2.setSelected(false);
                bindModel(getTab2Model());
                break;
            case R.id.btn_tab2:
                tab2.setSelected(true);
                tab1.setSelected(false);
                bindModel(getTab2Model());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_lottery);
        // The status bar is made transparent, and the header gets top padding equal to its height
        // further below so content is not drawn under it.
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrView = findViewById(R.id.net_err_lay);
        inviteSuccessLay = (ScrollViewWithListener) findViewById(R.id.invite_success_lay);

        failBtn = findViewById(R.id.fail_btn);
        failBtn.setOnClickListener(this);

        View headLeftBtn = findViewById(R.id.maintab_activity_head_left_btn);
        headLeftBtn.setOnClickListener(this);

        foreshowTitleText = (TextView) findViewById(R.id.tv_fore_show_title);
        foreshowAmountText = (TextView) findViewById(R.id.tv_fore_show_amount);
        foreshowRewardText = (TextView) findViewById(R.id.tv_fore_show_reward);
        foreshowTimeText = (TextView) findViewById(R.id.tv_fore_show_time);


        rewardText = (TextView) findViewById(R.id.tv_lottery_reward);
        timeText = (TextView) findViewById(R.id.tv_time);
        levelMultipliedText = (TextView) findViewById(R.id.tv_level_multiplied);
        periodInfoText= (TextView) findViewById(R.id.tv_period_info);
        winPeriodText = (TextView) findViewById(R.id.tv_win_period);
        winLayout = findViewById(R.id.layout_win);
        luckyBagLayout = findViewById(R.id.layout_lucky_bag);
        pendingLuckyBagGif = (GifView) findViewById(R.id.gif_pending_lucky_bag);
        luckyBagPeriodText = (TextView) findViewById(R.id.tv_lucky_bag_period);

        engageBtn = findViewById(R.id.btn_engage);
        grayEngageBtnLayout = findViewById(R.id.layout_gray_engage_btn);
        // INVISIBLE keeps the layout's space in the strip until updateEngageButton decides what to
        // show.
        grayEngageBtnLayout.setVisibility(View.INVISIBLE);

        engageBtnLayout = findViewById(R.id.layout_engage_btn);
        engageBtnLayout.setVisibility(View.INVISIBLE);

        blankLayout = findViewById(R.id.layout_blank);
        blankLayout2 = findViewById(R.id.layout_blank2);
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);

        symbolHand = findViewById(R.id.symbol_hand);
        // A pivot of (0, 0) anchors any scaling of the hand at its top-left corner, so it pulses
        // away from its margin position.
        symbolHand.setPivotX(0);
        symbolHand.setPivotY(0);

        countDownView = (CountDownTextView) findViewById(R.id.tv_countdown);
        avatarsLayout = (DdLotteryAvatarsLayout) findViewById(R.id.view_avatars);
        ticket1View = (TicketView) findViewById(R.id.view_ticket1);
        ticket2View = (TicketView) findViewById(R.id.view_ticket2);

        headLay = findViewById(R.id.maintab_activity_head_lay);
        headLay.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);

        tab1Gif = (GifView) findViewById(R.id.gif_tab1);
        tab2Gif = (GifView) findViewById(R.id.gif_tab2);


        tab1 = findViewById(R.id.btn_tab1);
        tab2 = findViewById(R.id.btn_tab2);
        contentAlphaBg = findViewById(R.id.layout_content_alpha_bg);
        contentBg = findViewById(R.id.layout_content_bg);

        int width300 = ScreenMetrics.getInstance().dpToPixels(300);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) symbolHand.getLayoutParams();
        // The hand is placed half of 300 dp plus 26 dp from the left and 100 dp from the top.
        params.leftMargin = width300/2 + ScreenMetrics.getInstance().dpToPixels(26);
        params.topMargin = ScreenMetrics.getInstance().dpToPixels(100);
        symbolHand.setLayoutParams(params);

        // Example: if 300 dp were 900 px, unitWidth would be 225. Each engage layout would be 450
        // px and each blank 225 px, so the four units fill 900 px.
        unitWidth = width300/4;

        ViewGroup.LayoutParams params3 = grayEngageBtnLayout.getLayoutParams();
        params3.width = unitWidth * 2;
        grayEngageBtnLayout.setLayoutParams(params3);

        ViewGroup.LayoutParams params2 = engageBtnLayout.getLayoutParams();
        params2.width = unitWidth * 2;
        engageBtnLayout.setLayoutParams(params2);

        ViewGroup.LayoutParams params1 = blankLayout.getLayoutParams();
        params1.width = unitWidth;
        blankLayout.setLayoutParams(params1);

        ViewGroup.LayoutParams params0 = blankLayout2.getLayoutParams();
        params0.width = unitWidth;
        blankLayout2.setLayoutParams(params0);

        // ScrollSnapTouchListener receives all touches on the horizontal strip.
        scrollView.setOnTouchListener(new ScrollSnapTouchListener(this));

        // Thirteen evenly spaced values over 3000 ms with a linear interpolator give 250 ms per
        // step. The value goes 1 to 0.8 to 1 to 0.8 to 1 during the first second, then holds at 1
        // for two seconds.
        animator = ValueAnimator.ofFloat(1f, 0.8f, 1f, 0.8f, 1f, 1f, 1f,
                1f, 1f, 1f, 1f, 1f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);

        animator.addUpdateListener(new ScaleAnimatorListener(this));
        // Repeats forever, so it keeps running until hideHandAnimation calls end.
        animator.setRepeatCount(ValueAnimator.INFINITE);

        inviteSuccessLay.setOnScrollChangeListener(new ScrollVisibilityListener(this));
        // The presenter is created last, after every view field is assigned and the listeners are
        // in place.
        controller = new DdLotteryPresenter(this);
        HashMap<String, String> params4 = new HashMap<>();
        params4.put("type", "进入页面");
        EventReporter.report("dd_lottery", params4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the infinitely repeating animator and hides the hand when the screen is destroyed.
        hideHandAnimation();
        try{
            // Any exception from stopping the countdowns is ignored so that destruction still
            // completes.
            controller.loader.stopCountdowns();
        }catch (Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes true only on the first resume. Later resumes pass false and then may trigger the
        // stale reload below.
        controller.refresh(firstResume);
        firstResume = false;
        reloadIfStale();
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrView.setVisibility(View.GONE);
        inviteSuccessLay.setVisibility(View.GONE);
    }

    public void showContent(){
        loadingView.setVisibility(View.GONE);
        netErrView.setVisibility(View.GONE);
        inviteSuccessLay.setVisibility(View.VISIBLE);
    }

    public void showPreviousDonotWinDialog(DdLotteryHistoryBean bean){
        if(CommonUtil.isActivityDestroyed(this)){
            return;
        }

        AlertDialog alert = new AlertDialog.Builder(this).create();
        // As in the other dialogs, show() comes before setContentView; this dialog stays
        // cancelable.
        alert.show();

        View view = View.inflate(this, R.layout.dialog_dd_lottery_previous_donot_win, null);
        TextView periodText = (TextView) view.findViewById(R.id.tv_period);
        TextView confirmBtn = (TextView) view.findViewById(R.id.btn_confirm);
        View rootLayout = view.findViewById(R.id.layout_root);
        View topIcon = view.findViewById(R.id.iv_logo);

        if(tab1.isSelected()){
            topIcon.setBackgroundResource(R.mipmap.tianle_pop_top_zgj);
            rootLayout.setBackgroundResource(R.drawable.tianle_pop_bg_gzj);
            confirmBtn.setBackgroundResource(R.drawable.dd_lottery_btn_bg_blue);
        }else{
            topIcon.setBackgroundResource(R.mipmap.tianle_pop_top_zjj);
            rootLayout.setBackgroundResource(R.drawable.tianle_pop_bg);
            confirmBtn.setBackgroundResource(R.drawable.dd_lottery_btn_bg_pink);
        }

        // The period label is the history bean's id followed by the period suffix.
        periodText.setText(bean.id + "期");

        // Confirm reports and dismisses; cancel only dismisses. Both classes receive the activity
        // and the dialog.
        confirmBtn.setOnClickListener(new ReportAndDismissListener(this,alert));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogListener(this,alert));

        alert.setContentView(view);

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "报名下一场展示");
        // Reports the same event type as showPreviousWinDialog.
        EventReporter.report("dd_lottery_v2", params);
    }

    public void bindModel(DdLotteryModelBean model){

        // Both hint GIFs are hidden first, so at most one is visible after the branches below.
        tab1Gif.setVisibility(View.GONE);
        tab2Gif.setVisibility(View.GONE);

        rewardText.setText(model.reward);

        if(model.haveLevelMultiple()){
            levelMultipliedText.setVisibility(View.VISIBLE);
            // The level and multiplier are wrapped in font tags so Html.fromHtml colours them.
            levelMultipliedText.setText(Html.fromHtml("您是<font color='#FFE097'>LV." + model.level
                    + "</font>，中奖再享<font color='#FFE097'>" + model.levelMultiplied + "基础加成</font>"));
        }else {
            levelMultipliedText.setVisibility(View.GONE);
        }

        timeText.setText(model.title);

        // The hint GIF goes on the tab that is not selected and depends on getTab1Model, the other
        // model. If it lacks ticket1, one GIF shows; else if it lacks ticket2, a second; else if
        // it has a lucky bag, a third; otherwise none.
        if(tab1.isSelected()){
            contentBg.setBackgroundResource(R.drawable.bg_ddlottery_blue);
            contentAlphaBg.setBackgroundResource(R.mipmap.tianle_money_gzj);
            if(!getTab1Model().haveTicket1()){
                tab2Gif.setMovieResource(R.raw.tianle_tab_tips_dbm);
                tab2Gif.setVisibility(View.VISIBLE);
            }else if(!getTab1Model().haveTicket2()){
                tab2Gif.setMovieResource(R.raw.tianle_tab_tips_zcyz);
                tab2Gif.setVisibility(View.VISIBLE);
            }else if(getTab1Model().haveLuckyBag()){
                tab2Gif.setMovieResource(R.raw.tianle_tab_tips_zcyz_lqfd);
                tab2Gif.setVisibility(View.VISIBLE);
            }

        }else{
            contentBg.setBackgroundResource(R.drawable.bg_ddlottery_red);
            contentAlphaBg.setBackgroundResource(R.mipmap.tianle_money_gjj);
            if(!getTab1Model().haveTicket1()){
                tab1Gif.setMovieResource(R.raw.tianle_tab_tips_dbm);
                tab1Gif.setVisibility(View.VISIBLE);
            }else if(!getTab1Model().haveTicket2()){
                tab1Gif.setMovieResource(R.raw.tianle_tab_tips_zcyz);
                tab1Gif.setVisibility(View.VISIBLE);
            }else if(getTab1Model().haveLuckyBag()){
                tab1Gif.setMovieResource(R.raw.tianle_tab_tips_zcyz_lqfd);
                tab1Gif.setVisibility(View.VISIBLE);
            }
        }

        // Detaches the other model's countdown callback so that only the bound model updates
        // countDownView after a tab switch.
        getTab1Model().setCountdownCallback(null);

        // Writes the current remaining time at once, so the text is right before the first
        // callback from the model.
        countDownView.setText(model.period + "开奖还剩:" + CommonUtil.formatCountdown(model.countDown));
        model.setCountdownCallback(new CountdownListener(this, model));

        periodInfoText.setText(model.period_info);

        // 预告的文字
        foreshowTitleText.setText(model.foreshow.title);
        foreshowTimeText.setText(model.foreshow.time);
        foreshowRewardText.setText(model.foreshow.reward);
        foreshowAmountText.setText(model.foreshow.amount);

        if(model.haveWinPeriod()){
            winLayout.setVisibility(View.VISIBLE);
            winPeriodText.setText(model.win_period + "期已中奖，查看详情");
        }else {
            winLayout.setVisibility(View.GONE);
        }

        // The lucky-bag GIF colour follows the selected tab, like the dialog themes.
        if(model.haveLuckyBag()){
            luckyBagLayout.setVisibility(View.VISIBLE);

            if(tab1.isSelected()){
                pendingLuckyBagGif.setMovieResource(R.raw.tianle_fortunebag_icon);
            }else {
                pendingLuckyBagGif.setMovieResource(R.raw.tianle_fortunebag_icon_red);
            }
            luckyBagPeriodText.setText(model.lucky_bag_period + "期未中奖，");
        }else{
            luckyBagLayout.setVisibility(View.GONE);
        }


        // 参与者
        avatarsLayout.setData(model.avatars);

        // 奖券
        if(model.haveTicket()){
            if(model.haveTicket1()){
                ticket1View.setData(model.ticket1);
                ticket1View.setVisibility(View.VISIBLE);
            }else{
                ticket1View.setVisibility(View.GONE);
            }

            if(model.haveTicket2()){
                ticket2View.setData(model.ticket2);
                ticket2View.setVisibility(View.VISIBLE);
            }else{
                ticket2View.setVisibility(View.GONE);
            }
        }else {
            ticket1View.setVisibility(View.GONE);
            ticket2View.setVisibility(View.GONE);
        }

        // ShowLotteryRunnable runs 50 ms later on the host handler, after the views above have
        // been updated.
        HostHolder.getHost().getHandler().postDelayed(new ShowLotteryRunnable(this, model), 50);

        // Runs on every bind, so switching tabs or showing the success dialog can also bring up
        // the previous-result dialog once per period.
        showPreviousInfoIfNeeded(model);
    }

    public void showEngageSuccessDialog(LotteryReportResultBean result){
        if(CommonUtil.isActivityDestroyed(this)){
            return;
        }

        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.show();
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);

        View view = View.inflate(this, R.layout.dialog_dd_lottery_engage_success, null);

        View rootLayout = view.findViewById(R.id.layout_root);
        View topIcon = view.findViewById(R.id.iv_logo);
        TicketViewSmall ticketView = (TicketViewSmall) view.findViewById(R.id.view_ticket);
        TextView titleText = (TextView) view.findViewById(R.id.tv_title);
        TextView timeText = (TextView) view.findViewById(R.id.tv_time);
        TextView tipsText = (TextView) view.findViewById(R.id.tv_tips);
        TextView confirmBtn = (TextView) view.findViewById(R.id.btn_confirm);

        ((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(new DismissDialogListener2(this,alert));

        ticketView.setData(result.ticket);
        timeText.setText(result.time);

        if(tab1.isSelected()){
            topIcon.setBackgroundResource(R.mipmap.tianle_pop_top_zgj);
            rootLayout.setBackgroundResource(R.drawable.tianle_pop_bg_gzj);
        }else {
            topIcon.setBackgroundResource(R.mipmap.tianle_pop_top_zjj);
            rootLayout.setBackgroundResource(R.drawable.tianle_pop_bg);
        }

        // A first ticket is stored as ticket1 of the bound model, and the tip describes the second
        // task by its kind. Otherwise the ticket becomes ticket2.
        if(result.isFirstTicket()){
            getTab2Model().ticket1 = result.ticket;

            titleText.setText("恭喜获得1张奖券");

            DailySignTaskBean task = getTab2Model().getSecondTaskBean();
            if(task.isRewardVideo()){
                tipsText.setText("观看视频并点击推荐应用可再获1张奖券");
            }else {
                tipsText.setText("抽奖并查看奖品可再获1张奖券");
            }

            if(tab1.isSelected()){
                confirmBtn.setBackgroundResource(R.drawable.dd_lottery_btn_bg_blue);
            }else{
                confirmBtn.setBackgroundResource(R.drawable.dd_lottery_btn_bg_pink);
            }

            confirmBtn.setText("点我中奖率翻倍");

            confirmBtn.setOnClickListener(new DailySignTaskClickListener(this, task, confirmBtn, alert));
            ClickListenerHook.hookOnClickWithInterceptor(confirmBtn, new DailySignHookTask(this, task));
        }else {
            getTab2Model().ticket2 = result.ticket;

            titleText.setText("恭喜又获得1张奖券");



            // Checks the other model. If it still lacks ticket2, the button advertises the other
            // tab's jackpot in that tab's button colour: pink when tab1 is selected, blue
            // otherwise.
            if(!getTab1Model().haveTicket2()){

                if(tab1.isSelected()){
                    tipsText.setText("还有88888金币等你来中奖，快去参加吧");
                    confirmBtn.setText("去抽88888金币大奖");
                    confirmBtn.setBackgroundResource(R.drawable.dd_lottery_btn_bg_pink);
                    confirmBtn.setOnClickListener(new Jackpot88888ClickListener(this, alert));

                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "去抽88888金币大奖展示");
                    EventReporter.report("dd_lottery_v2", params);
                }else {

                    tipsText.setText("还有888金币等你来中奖，快去参加吧");
                    confirmBtn.setText("去抽888金币大奖");
                    confirmBtn.setBackgroundResource(R.drawable.dd_lottery_btn_bg_blue);
                    confirmBtn.setOnClickListener(new Jackpot888ClickListener(this, alert));

                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "去抽888金币大奖展示");
                    EventReporter.report("dd_lottery_v2", params);
                }
            }else {
                // When both models hold ticket2, the button offers the coin reward and keeps the
                // background set in the layout.
                tipsText.setText("完成鲸彩乐，奖您456金币！");
                confirmBtn.setText("去领金币");
                confirmBtn.setOnClickListener(new GoldBoxClickListener(this, alert));

                HashMap<String, String> params = new HashMap<>();
                params.put("type", "完成鲸彩乐，奖您456金币-展示");
                EventReporter.report("dd_lottery_v2", params);
            }
        }

        // Rebinds after the ticket is stored on the model, so the ticket views and hint GIFs show
        // the new ticket.
        bindModel(getTab2Model());

        alert.setContentView(view);
    }

    public void showPreviousWinDialog(DdLotteryHistoryBean bean){
        if(CommonUtil.isActivityDestroyed(this)){
            return;
        }

        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.show();

        View view = View.inflate(this, R.layout.dialog_dd_lottery_previous_win, null);

        TextView periodText = (TextView) view.findViewById(R.id.tv_period);
        TextView rewardText = (TextView) view.findViewById(R.id.tv_reward);
        TextView confirmBtn = (TextView) view.findViewById(R.id.btn_confirm);
        View rootLayout = view.findViewById(R.id.layout_root);
        View topIcon = view.findViewById(R.id.iv_logo);

        View rewardDetailLayout = view.findViewById(R.id.layout_reward_detail);
        TextView rewardDetailText = (TextView) view.findViewById(R.id.tv_reward_detail);
        TextView levelText = (TextView) view.findViewById(R.id.tv_level);
        // The reward detail and level row appear only for results with a level multiplier.
        if(bean.haveLevelMultiple()){
            rewardDetailLayout.setVisibility(View.VISIBLE);
            rewardDetailText.setText(bean.rewardDetail);
            levelText.setText("LV." +bean.level);
        }else {
            rewardDetailLayout.setVisibility(View.GONE);
        }

        if(tab1.isSelected()){
            topIcon.setBackgroundResource(R.mipmap.tianle_pop_top_zgj);
            rootLayout.setBackgroundResource(R.drawable.tianle_pop_bg_gzj);
            confirmBtn.setBackgroundResource(R.drawable.dd_lottery_btn_bg_blue);
        }else{
            topIcon.setBackgroundResource(R.mipmap.tianle_pop_top_zjj);
            rootLayout.setBackgroundResource(R.drawable.tianle_pop_bg);
            confirmBtn.setBackgroundResource(R.drawable.dd_lottery_btn_bg_pink);
        }

        periodText.setText(bean.id + "期");
        rewardText.setText(bean.reward);

        // Confirm and cancel listeners both receive the dialog so they can close it.
        confirmBtn.setOnClickListener(new SignUpClickListener(this, alert));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new CloseDialogListener(this,alert));


        alert.setContentView(view);


        HashMap<String, String> params = new HashMap<>();
        params.put("type", "报名下一场展示");
        EventReporter.report("dd_lottery_v2", params);
    }

    public void updateEngageButton(DdLotteryModelBean model){
        startHandAnimation();
        // Scrolls the strip by two units. With the widths from onCreate, this moves the one-unit
        // blank and one more unit out of view.
        scrollView.scrollTo(unitWidth * 2, 0);

        grayEngageBtnLayout.setVisibility(View.INVISIBLE);
        engageBtnLayout.setVisibility(View.VISIBLE);

        // Three states: no ticket (first task), both tickets (gray layout plus a navigation
        // button), or only the first ticket (second task).
        if(!model.haveTicket()){
            final DailySignTaskBean task = model.getFirstTaskBean();

            // The button image depends on whether the first sub-task needs a click. If tasks is
            // null or empty, the exception selects the plain sign-up image.
            try{
                if(task.tasks.get(0).needClick){
                    engageBtn.setBackgroundResource(R.mipmap.tianle_btn_signup_video_two);
                }else {
                    engageBtn.setBackgroundResource(R.mipmap.tianle_btn_signup_video);
                }
            }catch (Exception e){
                engageBtn.setBackgroundResource(R.mipmap.tianle_btn_signup);
            }

            // First-task clicks use ActivityCallback, while second-task clicks below use
            // ActivityNoopCallback. Each is hooked with its own step interceptor.
            engageBtn.setOnClickListener(new DdLotteryTaskClickListener(this, task, new ActivityCallback(this)));
            ClickListenerHook.hookOnClickWithInterceptor(engageBtn, new StepOneHook(this, task));
        }else {
            if(model.haveTicket2()){
                grayEngageBtnLayout.setVisibility(View.VISIBLE);

                // If the other model also holds ticket2, the button leads to the small box.
                // Otherwise it leads to the other tab's prize, chosen by which tab is selected.
                if(getTab1Model().haveTicket2()){
                    engageBtn.setBackgroundResource(R.mipmap.tianle_btn_cqg);
                    engageBtn.setOnClickListener(new SmallBoxClickListener(this));

                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "圈圈-去小鲸库展示");
                    EventReporter.report("dd_lottery_v2", params);
                }else if(tab1.isSelected()){
                    engageBtn.setBackgroundResource(R.mipmap.tianle_btn_gjj);
                    engageBtn.setOnClickListener(new HighPrizeClickListener(this));

                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "圈圈-去高奖金展示");
                    EventReporter.report("dd_lottery_v2", params);
                }else {
                    engageBtn.setBackgroundResource(R.mipmap.tianle_btn_gzj);
                    engageBtn.setOnClickListener(new MidPrizeClickListener(this));

                    HashMap<String, String> params= new HashMap<>();
                    params.put("type", "圈圈-去高中奖展示");
                    EventReporter.report("dd_lottery_v2", params);
                }
            }else {
                final DailySignTaskBean task = model.getSecondTaskBean();

                // Webview tasks get the luck images and other tasks the video images. Either falls
                // back to the plain image when the first sub-task cannot be read.
                if(task.isWebview()){
                    try{
                        if(task.tasks.get(0).needClick){
                            engageBtn.setBackgroundResource(R.mipmap.tianle_btn_again_luck_two);
                        }else {
                            engageBtn.setBackgroundResource(R.mipmap.tianle_btn_again_luck);
                        }
                    }catch (Exception e){
                        engageBtn.setBackgroundResource(R.mipmap.tianle_btn_again);
                    }
                }else {
                    try{
                        if(task.tasks.get(0).needClick){
                            engageBtn.setBackgroundResource(R.mipmap.tianle_btn_again_video_two);
                        }else {
                            engageBtn.setBackgroundResource(R.mipmap.tianle_btn_again_video);
                        }
                    }catch (Exception e){
                        engageBtn.setBackgroundResource(R.mipmap.tianle_btn_again);
                    }
                }

                engageBtn.setOnClickListener(new DdLotteryTaskClickListener(this, task,new ActivityNoopCallback(this)));
                ClickListenerHook.hookOnClickWithInterceptor(engageBtn, new StepTwoHook(this, task));
            }
        }
    }
}
