/*
 * Runs the gold race screen: two swipeable period cards, a stage line, a list of past records, and
 * bottom dialogs for joining, joining successfully, winning, failing and lacking gold. onCreate
 * wires the views, the pager and a GoldRaceController. Each onResume and the retry button call
 * raceController.load. The public showLoadingState, showNetErrorState, showContentState and
 * applyData methods switch between the three page states and bind a loaded GoldRaceModelBean.
 * applyData fills both PeriodPanels and then calls handleAutoEngage, which picks a tab. The
 * selected tab button is the only record of which period currentPeriod and otherPeriod return, so
 * those methods depend on a model having been loaded.
 */
package com.tordator.duck.gold_race;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.activity.BaseActivity;
import com.ff.common.http.AdListener;
import com.ff.common.http.EventReporter;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.customerview.ScrollViewWithListener;
import com.tordator.duck.dd_lottery.DdLotteryActivity;
import com.tordator.duck.gold_box.GoldBoxActivity;
import com.tordator.duck.model.HomeEntryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoldRaceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loading, error and content form three exclusive states: showLoadingState, showNetErrorState
     * and showContentState each leave exactly one of these three views visible.
     */
    View loadingView;
    View netErrorView;
    ScrollViewWithListener inviteSuccessLayout;
    View failButton;
    View headLayout;
    View entry1View, entry2View;
    ViewPager pager;
    /**
     * Filled in onCreate in pager order: index 0 is firstPanel's page and index 1 is
     * secondPanel's.
     */
    List<View> pageViews = new ArrayList<>();

    /**
     * applyData binds firstPanel to period1 and secondPanel to period2, each with three further
     * periods for its join dialog.
     */
    PeriodPanel firstPanel, secondPanel;

    TextView stageText;

    /**
     * The selected flag on these buttons is the only tab state kept; currentPeriod and otherPeriod
     * read tab1Button alone.
     */
    View tab1Button, tab2Button;

    View engageMoreLayout, engageMoreHintButton;
    View emptyView;
    RecyclerView recyclerView;

    GoldRaceController raceController;
    /**
     * Replaced on every applyData from bean.record before the history adapter is notified; null or
     * empty makes emptyView visible.
     */
    List<GoldRacePeriodBean> periodRecords;

    /**
     * True only until the first onResume, so load receives true once and false on every later
     * resume.
     */
    boolean firstResume = true;

    /**
     * Removing the extra makes auto engage one-shot: later data binds in the same activity take
     * the normal tab-choosing path in handleAutoEngage.
     */
    private void clearAutoEngageExtra() {
        getIntent().removeExtra("autoEngage");
    }

    private boolean readIsType1Extra() {
        return getIntent().getBooleanExtra("isType1", false);
    }

    private void closeScreen() {
        finish();
    }

    private boolean readAutoEngageExtra() {
        return getIntent().getBooleanExtra("autoEngage", false);
    }

    /**
     * The key is written by showRuleDialog, so the rule dialog appears at most once per default
     * preference store.
     */
    private boolean shouldShowRuleDialog() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean have = preferences.getBoolean("have_show_gold_race_rule_dialog", false);
        if (have) return false;
        return true;
    }

    /**
     * Both extras are read in handleAutoEngage after the first data bind; isType1 true targets the
     * first card, false the second.
     */
    public static void start(Context context, boolean autoEngageFirstAvailablePeriod, boolean autoEngageIsType1) {
        Intent intent = createIntent(context);
        intent.putExtra("autoEngage", autoEngageFirstAvailablePeriod);
        intent.putExtra("isType1", autoEngageIsType1);
        context.startActivity(intent);
    }

    /**
     * No extras are set, so both getBooleanExtra reads default to false and handleAutoEngage takes
     * the normal tab-choosing path.
     */
    public static void startGoldRace(Context context) {
        context.startActivity(createIntent(context));
    }

    /**
     * Loads the prefixed banner URL into entry2View and replaces any earlier click listener on it
     * with one that carries the bean.
     */
    public void bindEntry2Banner(HomeEntryBean bean) {
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(bean.url), entry2View,
                ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
        entry2View.setOnClickListener(new GoldRaceEntryTapListener(this, bean));
    }

    /**
     * Reads the controller's current model, so the result follows the last load; tab1 selected
     * gives period1, and any other case, including neither tab selected, gives period2.
     */
    public GoldRacePeriodBean currentPeriod() {
        if (tab1Button.isSelected()) return raceController.repository.model.period1;
        return raceController.repository.model.period2;
    }

    /**
     * Mirror of currentPeriod: tab1 selected gives period2, otherwise period1.
     */
    public GoldRacePeriodBean otherPeriod() {
        if (tab1Button.isSelected()) return raceController.repository.model.period2;
        return raceController.repository.model.period1;
    }

    /**
     * Selection flags are set before showResultDialog so that currentPeriod already resolves to
     * period1 and the dialog checks that period's previousInfo.
     */
    public void selectTab1() {
        tab1Button.setSelected(true);
        tab2Button.setSelected(false);
        pager.setCurrentItem(0);

        showResultDialog(currentPeriod().previousInfo);
    }

    /**
     * Same order as selectTab1. Any exception from reading the period or showing the dialog is
     * printed and swallowed; the tab flags and pager page have already changed by then.
     */
    public void selectTab2() {
        tab2Button.setSelected(true);
        tab1Button.setSelected(false);
        pager.setCurrentItem(1);

        try {
            showResultDialog(currentPeriod().previousInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is shown first and its content is replaced afterwards. The seen flag is written
     * when the dialog opens, not when it is dismissed, so leaving mid-dialog still counts as seen.
     */
    public void showRuleDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        View dialogView = View.inflate(this, R.layout.gold_race_dialog_rule, null);

        TextView tv = (TextView) dialogView.findViewById(R.id.tv);

        // The font tag becomes a red span through Html.fromHtml on the next line.
        String text = "该场次结束后，达标用户进行总奖池瓜分(<font color='#CA1A17'>只要达标，必可赚取>2倍押金奖金，瓜分奖池时必有等级金币加成</font>)";
        tv.setText(Html.fromHtml(text));

        // Closing goes through the cancel listener, and dismissal by any route reaches
        // GoldRaceDialogDismissListener.
        dialogView.findViewById(R.id.btn_close).setOnClickListener(new ActivityDialogCancelListener(this, dialog));

        dialog.setOnDismissListener(new GoldRaceDialogDismissListener(this));

        dialog.setContentView(dialogView);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit().putBoolean("have_show_gold_race_rule_dialog", true).apply();
    }

    /**
     * Called from handleAutoEngage only when the rule dialog is not shown. It acts only on the
     * first page and at most once per 24 hours.
     */
    public void maybeAutoSwitchPage() {

        // 只有当前页面是“第一场”的时候才有自动切换的动画
        if (pager.getCurrentItem() != 0) return;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        long lastTime = sp.getLong("gold_race_auto_switch_anim_time", 0);

        // 一天滑动一次
        if (System.currentTimeMillis() - lastTime < 24 * 3600 * 1000) return;

        // The timestamp is stored before the runnable is posted, so a second call within the 500
        // ms delay sees the new time and posts nothing.
        sp.edit().putLong("gold_race_auto_switch_anim_time", System.currentTimeMillis()).apply();

        pager.postDelayed(new ViewPagerDelayedResetRunnable(this), 500);
    }

    public void showNetErrorState() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        inviteSuccessLayout.setVisibility(View.GONE);
    }

    /**
     * Back finishes the activity directly through closeScreen.
     */
    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /**
     * Dispatches by view id. The entry and history branches report a "gold_race" event whose
     * "type" value names the target.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close: {
                closeScreen();
                break;
            }
            case R.id.maintab_activity_head_left_btn: {
                closeScreen();
                break;
            }
            case R.id.fail_btn: {
                // Retry passes true, the same flag the first resume uses.
                raceController.load(true);
                break;
            }
            case R.id.btn_entry1: {
                DdLotteryActivity.start(this);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "鲸彩乐");
                EventReporter.report("gold_race", map);
                break;
            }
            case R.id.btn_entry2: {
                GoldBoxActivity.start(this);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "小鲸库");
                EventReporter.report("gold_race", map);
                break;
            }
            case R.id.btn_rule: {
                // Opens url_rule from the last loaded model in the web view, so it relies on a
                // model already being present.
                startActivity(MyWebview.createIntent(this, raceController.repository.model.url_rule, "normaltype"));
                break;
            }
            case R.id.btn_close_engage_more_hint: {
                engageMoreLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.btn_history: {
                GoldRaceHistoryActivity.start(this);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "参与记录");
                EventReporter.report("gold_race", map);
                break;
            }
            case R.id.btn_tab1: {
                selectTab1();
                break;
            }
            case R.id.btn_tab2: {
                selectTab2();
                break;
            }
        }
    }

    /**
     * Views, panels and adapters are all set up before the controller is created. load is first
     * called from onResume, which the lifecycle runs after onCreate, so every view exists by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_race);

        // The status bar is made transparent with light mode off. The header is therefore padded
        // by the status bar height below so that its content starts under the bar.
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        inviteSuccessLayout = (ScrollViewWithListener) findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        headLayout = findViewById(R.id.maintab_activity_head_lay);
        headLayout.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
        tab1Button = findViewById(R.id.btn_tab1);
        tab2Button = findViewById(R.id.btn_tab2);

        entry1View = findViewById(R.id.btn_entry1);
        entry2View = findViewById(R.id.btn_entry2);

        inviteSuccessLayout.setOnScrollChangeListener(new ScrollVisibilityListener(this));

        stageText = (TextView) findViewById(R.id.tv_stage);

        pager = (ViewPager) findViewById(R.id.vp);
        // Both pages inflate the same layout; PeriodPanel with index 1 recolours the second one.
        View firstPageView = View.inflate(this, R.layout.gold_race_vp_ui, null);
        firstPanel = new PeriodPanel(firstPageView, 0);
        View secondPageView = View.inflate(this, R.layout.gold_race_vp_ui, null);
        secondPanel = new PeriodPanel(secondPageView, 1);
        pageViews.add(firstPageView);
        pageViews.add(secondPageView);

        // Page scaling is delegated to ScalePageTransformer, with reverse drawing order off.
        pager.setPageTransformer(false, new ScalePageTransformer(this));
        pager.setAdapter(new GoldRacePagerAdapter(this));
        pager.addOnPageChangeListener(new GoldRacePageChangeListener(this));

        engageMoreLayout = findViewById(R.id.layout_engage_more);
        engageMoreHintButton = findViewById(R.id.btn_close_engage_more_hint);

        emptyView = findViewById(R.id.layout_empty);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Nested scrolling is turned off so that the list moves with the outer
        // ScrollViewWithListener instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new GoldRaceHistoryAdapter2(this));

        // Created last so that anything it touches on this activity is already initialised.
        raceController = new GoldRaceController(this);

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "进入页面");
        EventReporter.report("gold_race", map);
    }

    /**
     * Stops both card countdowns so they do not keep ticking after destroy; any exception is
     * ignored so destroy cannot fail here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            firstPanel.countDownText.stopTimer();
            secondPanel.countDownText.stopTimer();
        } catch (Exception e) {
        }
    }

    /**
     * Reloads on every return to the screen, passing true only the first time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        raceController.load(firstResume);
        firstResume = false;
    }

    public void showLoadingState() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        inviteSuccessLayout.setVisibility(View.GONE);
    }

    public void showContentState() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        inviteSuccessLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each card gets its main period plus three more: period3 to period5 for the first card,
     * period6 to period8 for the second. handleAutoEngage runs last so tabs are chosen only after
     * both cards are bound.
     */
    public void applyData(GoldRaceModelBean bean) {
        this.firstPanel.bindPeriod(bean, bean.period1, bean.period3, bean.period4, bean.period5);
        this.secondPanel.bindPeriod(bean, bean.period2, bean.period6, bean.period7, bean.period8);
        this.stageText.setText(bean.stage_info);

        this.periodRecords = bean.record;
        this.recyclerView.getAdapter().notifyDataSetChanged();

        if (periodRecords == null || periodRecords.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // The width left after 352 dp is split into quarters, with integer division truncating.
        // Example: a 1080 px screen at density 3 gives 1056 px for 352 dp, so (1080 - 1056) / 4 =
        // 6 px.
        int margins = (ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance().dpToPixels(352.0f)) / 4;

        // The hint is shown only when one period is in the normal state and the other is ongoing.
        // It sits at the left margin for period1, or is shifted past a 166 dp card for period2:
        // with the numbers above, 6 + 498 + 12 = 516 px.
        if (bean.period1.isNormalState() && bean.period2.isOnGoingState()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) engageMoreLayout.getLayoutParams();
            params.leftMargin = margins;
            engageMoreLayout.setLayoutParams(params);
            engageMoreLayout.setVisibility(View.VISIBLE);
        } else if (bean.period1.isOnGoingState() && bean.period2.isNormalState()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) engageMoreLayout.getLayoutParams();
            params.leftMargin = margins + ScreenMetrics.getInstance().dpToPixels(166.0f) + margins * 2;
            engageMoreLayout.setLayoutParams(params);
            engageMoreLayout.setVisibility(View.VISIBLE);
        } else {
            engageMoreLayout.setVisibility(View.GONE);
        }

        handleAutoEngage(bean);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, GoldRaceActivity.class);
        return intent;
    }

    /**
     * With the autoEngage extra, the extra is cleared first and then the target tab is selected.
     * That card's engageButton is then clicked, running whatever listener bindPeriod attached for
     * its state. Otherwise period2 takes priority when it alone is ongoing, or when period1 alone
     * has not started. If neither holds, the already-selected tab is clicked again, and tab1 is
     * clicked on a first bind with nothing selected.
     */
    public void handleAutoEngage(GoldRaceModelBean rb) {
        if (readAutoEngageExtra()) {
            clearAutoEngageExtra();
            boolean isType1 = readIsType1Extra();
            if (isType1) {
                selectTab1();
                firstPanel.engageButton.performClick();
            } else {
                selectTab2();
                secondPanel.engageButton.performClick();
            }
        } else {
            // Example: both periods ongoing fails the first test because period1 is ongoing. It
            // fails the second test because period1 has started, so the current selection decides.
            if (rb.period2.isOnGoingState() && !rb.period1.isOnGoingState()) {
                // performClick runs the tab button's own click listener rather than calling
                // selectTab1 or selectTab2 directly.
                tab2Button.performClick();
            } else if (rb.period1.isHaveNotStartState() && !rb.period2.isHaveNotStartState()) {
                tab2Button.performClick();
            } else if (tab1Button.isSelected()) {
                tab1Button.performClick();
            } else if (tab2Button.isSelected()) {
                tab2Button.performClick();
            } else {
                tab1Button.performClick();
            }

            // The rule dialog and the auto page switch never run on the same bind, and the
            // auto-engage path skips both.
            if (shouldShowRuleDialog()) {
                showRuleDialog();
            } else {
                maybeAutoSwitchPage();
            }
        }
    }

    /**
     * Same as bindEntry2Banner but with GoldRaceEntryClickListener on entry1View.
     */
    public void bindEntry1Banner(HomeEntryBean bean) {

        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(bean.url), entry1View,
                ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);

        entry1View.setOnClickListener(new GoldRaceEntryClickListener(this, bean));
    }

    /**
     * period drives the title, subtitle and confirm button; period1 to period3 each fill one of
     * the three bottom tiles. fee and goldNum are passed on to the sign-up listener only when
     * period has started.
     */
    public void showEngageDialog(final int fee, final int goldNum,
                                 final GoldRacePeriodBean period, final GoldRacePeriodBean period1,
                                 final GoldRacePeriodBean period2, final GoldRacePeriodBean period3) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The fast-click check comes after the dialog is created, so a rapid repeat builds a
        // dialog that is simply never shown.
        if (CommonUtil.isFastClick(this)) return;
        dialog.show();

        View dv = View.inflate(this, R.layout.gold_race_dialog_engage, null);
        TextView title = (TextView) dv.findViewById(R.id.tv_title);
        TextView subtitle = (TextView) dv.findViewById(R.id.tv_subtitle);
        TextView button = (TextView) dv.findViewById(R.id.btn_confirm);
        TextView myGold = (TextView) dv.findViewById(R.id.tv_my_gold);

        TextView tv1 = (TextView) dv.findViewById(R.id.tv1);
        View l1 = dv.findViewById(R.id.layout_1);
        View v1 = dv.findViewById(R.id.view1);
        TextView tv2 = (TextView) dv.findViewById(R.id.tv2);
        View l2 = dv.findViewById(R.id.layout_2);
        View v2 = dv.findViewById(R.id.view2);
        TextView tv3 = (TextView) dv.findViewById(R.id.tv3);
        View l3 = dv.findViewById(R.id.layout_3);
        View v3 = dv.findViewById(R.id.view3);

        View close = dv.findViewById(R.id.btn_close);

        close.setOnClickListener(new GoldRaceCancelClickListener(this, dialog));
        myGold.setText("我的金币：" + goldNum + "金币");

        // A not-started period gets the "tomorrow" wording and a half-transparent button, and no
        // listener is attached here. Otherwise the button is fully opaque and signs up through
        // GoldRaceSignUpClickListener.
        if (period.isHaveNotStartState()) {
            String str = "明日" + period.overTime + "瓜分奖池";
            title.setText(str);
            subtitle.setText("赚" + period.targetGold + "金币退还押金并瓜分总奖池");
            button.setText(period.deposit + "金币押金尚未开始");
            button.setAlpha(0.5f);
        } else {
            String str = "今日" + period.overTime + "瓜分奖池";
            title.setText(str);
            subtitle.setText(Html.fromHtml("赚" + period.targetGold + "金币<font color='#D0021B'>退还押金</font>并瓜分总奖池"));
            button.setText(period.deposit + "金币押金报名");
            button.setAlpha(1.0f);
            button.setOnClickListener(new GoldRaceSignUpClickListener(this, period, goldNum, dialog, fee));
        }

        // Not-started periods use the "completed" drawables and others use "becompleted"; the tile
        // text is overTime in both branches.
        if (period1.isHaveNotStartState()) {
            l1.setBackgroundResource(R.drawable.challenge_pop_completed);
            v1.setBackgroundResource(R.mipmap.challenge_pop_completed_top);
            tv1.setText(period1.overTime);
        } else {
            l1.setBackgroundResource(R.drawable.challenge_pop_becompleted);
            v1.setBackgroundResource(R.mipmap.challenge_pop_becompleted_top);
            tv1.setText(period1.overTime);
        }

        if (period2.isHaveNotStartState()) {
            l2.setBackgroundResource(R.drawable.challenge_pop_completed);
            v2.setBackgroundResource(R.mipmap.challenge_pop_completed_top);
            tv2.setText(period2.overTime);
        } else {
            l2.setBackgroundResource(R.drawable.challenge_pop_becompleted);
            v2.setBackgroundResource(R.mipmap.challenge_pop_becompleted_top);
            tv2.setText(period2.overTime);
        }

        if (period3.isHaveNotStartState()) {
            l3.setBackgroundResource(R.drawable.challenge_pop_completed);
            v3.setBackgroundResource(R.mipmap.challenge_pop_completed_top);
            tv3.setText(period3.overTime);
        } else {
            l3.setBackgroundResource(R.drawable.challenge_pop_becompleted);
            v3.setBackgroundResource(R.mipmap.challenge_pop_becompleted_top);
            tv3.setText(period3.overTime);
        }

        // Content width is the full screen width so the bottom-gravity dialog spans the screen.
        dialog.setContentView(dv, new ViewGroup.LayoutParams(MyApp.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only periods in the pending-reward or fail state produce a dialog. Pending reward is checked
     * first, so it wins if both states report true.
     */
    public void showResultDialog(GoldRacePeriodBean period) {
        if (period == null) return;
        boolean win = period.isPendingRewardState();
        boolean fail = period.isFailState();

        if (win || fail) {
            // A (type, id) pair already marked by showWinDialog or showFailDialog is skipped, so
            // each result pops up at most once per GoldRaceCacheUtil record.
            if (GoldRaceCacheUtil.isShown(period.type, period.id)) return;

            if (period.isPendingRewardState()) {
                showWinDialog(this, period, new GoldRaceJoinCallback(this, period));
            } else if (period.isFailState()) {
                showFailDialog(period);
            }
        }
    }

    /**
     * goldNum and fee appear only as text. The confirm button hands the dialog to
     * GoldRaceBoxClickListener, and close hides it through ActivityDialogHideListener.
     */
    public void showInsufficientGoldDialog(int goldNum, int fee) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();

        View dialogView = View.inflate(this, R.layout.gold_race_dialog_insufficient_gold, null);

        TextView subtitle = (TextView) dialogView.findViewById(R.id.tv_subtitle);
        TextView confirmButton = (TextView) dialogView.findViewById(R.id.btn_confirm);
        TextView myGold = (TextView) dialogView.findViewById(R.id.tv_my_gold);
        View closeButton = dialogView.findViewById(R.id.btn_close);

        closeButton.setOnClickListener(new ActivityDialogHideListener(this, dialog));
        myGold.setText("我的金币：" + goldNum + "金币");
        subtitle.setText("报名需" + fee + "金币押金，挑战成功可退还押金并瓜分总奖池，快去赚金币参赛吧");
        confirmButton.setOnClickListener(new GoldRaceBoxClickListener(this, dialog));

        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(MyApp.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * num and time fill the three info lines, with time used both as the end of the task window
     * and as the split time.
     */
    public void showEngageSuccessDialog(int num, String time) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();

        View dialogView = View.inflate(this, R.layout.gold_race_dialog_engage_success, null);

        TextView btn = (TextView) dialogView.findViewById(R.id.btn_confirm);
        TextView btn2 = (TextView) dialogView.findViewById(R.id.tv_another);
        TextView tv = (TextView) dialogView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) dialogView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) dialogView.findViewById(R.id.tv3);

        View closeButton = dialogView.findViewById(R.id.btn_close);

        closeButton.setOnClickListener(new GoldRaceCloseClickListener(this, dialog));

        tv.setText("任务时间：报名后-" + time);
        tv2.setText("需赚取金币数：" + num);
        tv3.setText("瓜分时间：" + time);

        // The other card is offered only if it is in the normal state and the gold left after the
        // current tab's deposit strictly exceeds its deposit. Example: 3000 available, 1000
        // current deposit and 2000 other deposit gives 2000 > 2000, which is false, so only
        // dismiss is offered; 3001 available would offer it.
        if (otherPeriod().isNormalState() && (raceController.repository.model.gold_available - currentPeriod().deposit) > otherPeriod().deposit) {
            btn2.setVisibility(View.VISIBLE);
            btn.setText("继续报名" + otherPeriod().targetGold + "金币赛");
            btn.setOnClickListener(new GoldRaceTabSwitchListener(this, dialog));
        } else {
            btn2.setVisibility(View.GONE);
            btn.setOnClickListener(new ActivityDialogDismissListener(this, dialog));
        }

        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(MyApp.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Static, so a GoldBoxActivity context can show it too. The period is marked before the dialog
     * is shown. In GoldBoxActivity the dialog sits at the bottom without dimming and is sized to
     * the real screen width.
     */
    public static void showWinDialog(Context context, GoldRacePeriodBean period, AdListener adListener) {
        GoldRaceCacheUtil.markShown(period.type, period.id);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        boolean inGoldBox = context instanceof GoldBoxActivity;
        if (inGoldBox) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();

        View dialogView = View.inflate(context, R.layout.gold_race_dialog_win, null);

        TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView period_tv = (TextView) dialogView.findViewById(R.id.tv_period);
        View logo = dialogView.findViewById(R.id.layout_root);
        TextView subtitle = (TextView) dialogView.findViewById(R.id.tv_subtitle);
        TextView confirmButton = (TextView) dialogView.findViewById(R.id.btn_confirm);
        View closeButton = dialogView.findViewById(R.id.btn_close);

        closeButton.setOnClickListener(new DialogDismissClickListener(dialog));

        title.setText(period.targetGold + "金币赛" + period.overTime + "达标啦");
        period_tv.setText("第" + period.period_id + "期");

        // When a next race exists, the text changes and a "show_" event is reported on each
        // display.
        if (period.haveNext) {
            subtitle.setText("押金已退回账户，" + period.overTime + "进行总奖池瓜分，再试试下一场挑战赛吧");
            confirmButton.setText("报名下一场");
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "show_报名下场");
            EventReporter.report("gold_race", map);
        } else {
            subtitle.setText("押金已退回账户，" + period.overTime + "进行总奖池瓜分");
            confirmButton.setText("我知道了");
        }

        // Confirm passes the period and the caller's AdListener to JoinDialogClickListener
        // together with the dialog.
        confirmButton.setOnClickListener(new JoinDialogClickListener(period, adListener, dialog));

        if (inGoldBox) {
            ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
            layoutParams.width = ScreenMetrics.getInstance().getRealWidthPixels();
            logo.setLayoutParams(layoutParams);
            dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ScreenMetrics.getInstance().getRealWidthPixels(), ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            dialog.setContentView(dialogView);
        }

    }

    /**
     * Reuses the win layout and swaps the iv_logo background to the fail icon. It is marked shown
     * before display, like showWinDialog.
     */
    public void showFailDialog(GoldRacePeriodBean period) {
        GoldRaceCacheUtil.markShown(period.type, period.id);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        View dialogView = View.inflate(this, R.layout.gold_race_dialog_win, null);

        TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView period_tv = (TextView) dialogView.findViewById(R.id.tv_period);
        View logo = dialogView.findViewById(R.id.iv_logo);
        logo.setBackgroundResource(R.mipmap.pig_exchange_fail_icon);
        TextView subtitle = (TextView) dialogView.findViewById(R.id.tv_subtitle);
        TextView confirmButton = (TextView) dialogView.findViewById(R.id.btn_confirm);
        View closeButton = dialogView.findViewById(R.id.btn_close);

        closeButton.setOnClickListener(new ActivityDialogCloseListener(this, dialog));
        title.setText(period.targetGold + "金币赛" + period.overTime + "挑战失败");
        period_tv.setText("第" + period.period_id + "期");

        if (period.haveNext) {
            subtitle.setText("再多赚一点金币就成功啦，再试试下一场挑战赛吧");
            confirmButton.setText("报名下一场");
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "show_报名下场");
            EventReporter.report("gold_race", map);
        } else {
            subtitle.setText("再多赚一点金币就成功啦，继续努力");
            confirmButton.setText("我知道了");
        }

        confirmButton.setOnClickListener(new JoinAndDismissClickListener(this, period, dialog));

        dialog.setContentView(dialogView);
    }

    /**
     * Holds the views of one card. Each bind stores the period and passes this panel to the
     * listeners and the countdown callback it creates.
     */
    public class PeriodPanel {
        final GoldRaceActivity activity = GoldRaceActivity.this;

        View rootView;
        int index;
        TextView periodText;
        TextView levelText;
        CountDownTextView countDownText;
        TextView raceAmountText;
        TextView participateText;
        TextView tipsText;
        TextView engageButton;
        TextView previousInfoText;
        TextView titleText;

        private GoldRacePeriodBean boundPeriod;

        /**
         * The rootView field is the R.id.root child, while the lookups search the whole inflated
         * page passed in. Index 1 switches the text colours and the card background.
         */
        public PeriodPanel(View rootView, int index) {
            this.rootView = rootView.findViewById(R.id.root);
            this.index = index;
            periodText = (TextView) rootView.findViewById(R.id.tv_period);
            levelText = (TextView) rootView.findViewById(R.id.tv_level_multiplied);
            countDownText = (CountDownTextView) rootView.findViewById(R.id.tv_over_time);
            raceAmountText = (TextView) rootView.findViewById(R.id.tv_race_amount);
            participateText = (TextView) rootView.findViewById(R.id.tv_participate_amount);
            tipsText = (TextView) rootView.findViewById(R.id.tv_tips);
            engageButton = (TextView) rootView.findViewById(R.id.btn_engage);
            previousInfoText = (TextView) rootView.findViewById(R.id.tv_previous_info);
            titleText = (TextView) rootView.findViewById(R.id.tv_title);

            if (this.index == 1) {
                periodText.setTextColor(Color.parseColor("#FC740C"));
                levelText.setTextColor(Color.parseColor("#FC740C"));
                countDownText.setTextColor(Color.parseColor("#FC740C"));
                raceAmountText.setTextColor(Color.parseColor("#FF760E"));
                this.rootView.setBackgroundResource(R.mipmap.challenge_envelopes_1000);
            }
        }

        /**
         * Alpha, animation and button background are reset on every call because panels are reused
         * across loads; otherwise a card faded for a not-started period would stay faded.
         */
        public void bindPeriod(GoldRaceModelBean model, GoldRacePeriodBean period, GoldRacePeriodBean period1, GoldRacePeriodBean period2, GoldRacePeriodBean period3) {
            this.boundPeriod = period;

            periodText.setText("第" + period.period_id + "期");
            tipsText.setText(Html.fromHtml(period.tips));
            previousInfoText.setText(period.previous_info);
            rootView.setAlpha(1.0f);
            engageButton.clearAnimation();
            engageButton.setBackgroundResource(R.mipmap.challenge_public_btn);

            if (model.haveLevelMultiple()) {
                levelText.setText("您是LV." + model.level + "，瓜分再享" + model.levelMultiplied + "基础加成");
            } else {
                levelText.setText("您是LV." + model.level + "，抓紧提升等级享瓜分加成哦");
            }

            // A pulse from 1.0 to 1.05 scale around the centre, 500 ms each way, repeating forever
            // in reverse. Only the normal and ongoing states start it, and clearAnimation above
            // removes it for not-started cards.
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(500);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setRepeatCount(-1);
            animation.setRepeatMode(Animation.REVERSE);

            if (period.isNormalState()) {
                countDownText.setText("今日" + period.overTime + "瓜分奖池");
                titleText.setText("金币总奖池");
                raceAmountText.setText(period.race_amount);
                raceAmountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 44);
                participateText.setText(period.participate_amount);
                engageButton.setText("立即报名 瓜分奖池");
                engageButton.startAnimation(animation);
                engageButton.setOnClickListener(new GoldRaceVpClickListener(this, model, period, period1, period2, period3));

                HashMap<String, String> map = new HashMap<>();
                // The card index is appended to the type, giving for example "vp_show_报名0" for the
                // first card.
                map.put("type", "vp_show_报名" + index);
                EventReporter.report("gold_race", map);
            } else if (period.isOnGoingState()) {
                // The text is set once from overTimeSec, then startCountDown ticks every 1000 ms
                // with a callback holding this panel; onDestroy stops it.
                countDownText.setText("距离瓜分" + CommonUtil.formatCountdown(period.overTimeSec));
                countDownText.startCountDown(period.overTimeSec, 1000L, new GoldRaceCountdownCallback(this));
                titleText.setText("金币总奖池");
                raceAmountText.setText(period.race_amount);
                raceAmountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 44);
                participateText.setText(period.participate_amount);
                engageButton.setBackgroundResource(R.mipmap.challenge_btn_earn);
                engageButton.setText("去赚金币");
                engageButton.startAnimation(animation);
                engageButton.setOnClickListener(new GoldRaceToBoxClickListener(this));

                HashMap<String, String> map = new HashMap<>();
                map.put("type", "vp_show_去赚金币" + index);
                EventReporter.report("gold_race", map);
            } else if (period.isHaveNotStartState()) {
                countDownText.setText("明日" + period.overTime + "瓜分奖池");
                titleText.setText("今日挑战已完成");
                // Not-started cards use 28 dip text instead of 44 and are faded to half alpha.
                raceAmountText.setText("00:00开始报名");
                raceAmountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                participateText.setText("报名尚未开始");
                rootView.setAlpha(0.5f);
                engageButton.setText("查看明日场次");
                engageButton.setOnClickListener(new GoldRaceRewardClickListener(this, model, period, period1, period2, period3));
            }
        }
    }

}
