/*
 * Drives the daily sign-in screen. onCreate binds the views and adapters, registers the
 * reset-reminder receiver and builds a DailySignPresenter last, and each onResume asks that
 * presenter to refresh. The public methods then fill each part of the page: showLoading,
 * showContent and showNetError switch between three layouts; bindModel and bindSignState fill the
 * level and sign-in data; showRemainTime drives the countdown; showBroadcast and showGuide show
 * the banner and the overlay. The fold button's selected state marks a collapsed sign detail. The
 * expand and collapse helpers reach it through simulated clicks, so the click handler keeps the
 * text and the state together.
 */
package com.tordator.duck.daily_sign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.activity.BaseActivity;
import com.ff.common.custom_view.GifView;
import com.ff.common.host.HostHolder;
import com.ff.common.network.NetworkUtils;
import com.ff.common.permission.PermissionUtils;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.customerview.ScrollViewWithListener;
import com.tordator.duck.home.TaskAdapter;
import com.tordator.duck.home.TaskItemBean;
import com.tordator.duck.home.TaskProgressBarYellowView;
import com.tordator.duck.level_privilege.LevelPrivilegeActivity;

import java.util.List;

/**
 * Daily sign-in screen, written to be hosted as a tab; opened on its own (buildIntent), every
 * getParent() call casts to MainTabActivity inside a try/catch that ignores the failed cast.
 */
public class DailySignActivity extends BaseActivity implements View.OnClickListener {
    public static String noviceUpgradeUrl = "https://data.app.example/activity/noviceUpgrade?v=1";

    /**
     * The four adapters exist from construction, so onCreate only attaches them to their lists.
     */
    DailySignAdapter signAdapter = new DailySignAdapter();
    TaskAdapter noviceTaskAdapter = new TaskAdapter();
    TaskAdapter dailyTaskAdapter = new TaskAdapter();
    LevelPrivilegeAdapter levelPrivilegeAdapter = new LevelPrivilegeAdapter();
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while the activity
     * exists.
     */
    BroadcastReceiver resetReminderReceiver = new DailySignReceiver(this);
    /**
     * Stays true until the first onResume has run, so only that first refresh gets true.
     */
    boolean firstResume = true;

    View foldButton;
    TextView foldText;
    View countdownLayout;
    View remainTimeOrDayLayout;
    CountDownTextView countdownHour;
    TextView countdownMinute;
    TextView countdownSecond;
    View highLight3Layout;
    View highLight1Layout;
    View jumpMorePrivilegeButton;
    PartTransparentLayout guideLayout;
    View broadcastLayout;
    ImageView broadcastIcon;
    TextView broadcastText;
    View loadingView;
    View netErrorLayout;
    View failButton;
    ScrollViewWithListener homeSuccessLayout;
    View headLayout;
    View signDetailLayout;
    TextView privilegeHintText;
    TextView dailyTaskHintText;
    TextView hintText;
    TextView experienceTodayText;
    TextView experienceTotalText;
    TextView levelNameText;
    TextView experienceDetailText;
    RecyclerView levelPrivilegeRecycler;
    RecyclerView signRecycler;
    TaskProgressBarYellowView progressBar;
    GifView remainTimeGif;
    TextView signButton;
    View signReminderCheckBox;
    View noviceTaskLayout;
    TextView noviceTaskHintText;

    /**
     * Created last in onCreate with this activity. onResume and the retry button call its refresh.
     */
    DailySignPresenter dataLoader;
    RecyclerView noviceTaskRecycler;
    RecyclerView dailyTaskRecycler;
    /**
     * When set, the next onResume clears it and asks the parent tab to select section 1.
     */
    boolean guideShowPending;

    /**
     * Opens the growth centre itself; it is no tab of MainTabActivity.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, DailySignActivity.class);
    }

    public static void launch(Context context) {
        context.startActivity(buildIntent(context));
    }

    /**
     * Selected means collapsed, so a click is simulated only while the detail is hidden. The click
     * handler then shows the detail and updates the fold text.
     */
    private void expandSignDetail() {
        if (foldButton.isSelected()) {
            foldButton.performClick();
        }
    }

    /**
     * Simulates a click only while the detail is shown, so a second call does nothing.
     */
    private void collapseSignDetail() {
        if (!foldButton.isSelected()) {
            foldButton.performClick();
        }
    }

    /**
     * The level text joins its parts without spaces: level "3" and levelName "Gold" give
     * "LV.3Gold".
     */
    public void bindModel(DailySignModelBean dailySignModelBean) {
        levelNameText.setText("LV." + dailySignModelBean.level + dailySignModelBean.levelName);
        experienceTodayText.setText(dailySignModelBean.experienceToday);
        experienceTotalText.setText(dailySignModelBean.experienceTotal);
        progressBar.setData(dailySignModelBean.percent);
        hintText.setText(dailySignModelBean.hint);
        experienceDetailText.setText(dailySignModelBean.experience_detail);
        privilegeHintText.setText(dailySignModelBean.privilege_hint);
        levelPrivilegeAdapter.setData(dailySignModelBean.privilegeData);
    }

    /**
     * Hides the parent tab's footer. showGuide calls it before showing the overlay.
     */
    public void refreshParentTab() {
        try {
            ((MainTabActivity) getParent()).hideFooter();
        } catch (Exception unused) {
        }
    }

    /**
     * Runs TabSignRefresher on the host handler 500 ms later.
     */
    public void scheduleDelayedRefresh() {
        HostHolder.getHost().getHandler().postDelayed(new TabSignRefresher(this), 500);
    }

    /**
     * A null or empty list hides the whole novice section. The adapter still receives the list
     * either way.
     */
    public void showNoviceTasks(List<TaskItemBean> list) {
        if (list == null || list.isEmpty()) {
            noviceTaskLayout.setVisibility(View.GONE);
        } else {
            noviceTaskLayout.setVisibility(View.VISIBLE);
        }
        noviceTaskAdapter.setData(list);
    }

    public void showDailyTasks(List<TaskItemBean> list) {
        dailyTaskAdapter.setData(list);
    }

    /**
     * After each of showLoading, showContent and showNetError, exactly one of the loading, error
     * and content layouts is visible.
     */
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        homeSuccessLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Several views share one action. The three privilege views open LevelPrivilegeActivity,
        // and both experience views open the income detail.
        switch (view.getId()) {
            case R.id.btn_jump_more_privilege:
            case R.id.tv_hint:
            case R.id.tv_level_name:
                LevelPrivilegeActivity.start(this);
                return;
            case R.id.tv_experience_today:
            case R.id.tv_experience_today2:
                ExperienceIncomeDetailActivity.start(this);
                return;
            case R.id.btn_fold:
                // A selected fold button means the detail is collapsed, so a click expands it and
                // clears the selection. Otherwise the click collapses it and sets the selection.
                if (foldButton.isSelected()) {
                    signDetailLayout.setVisibility(View.VISIBLE);
                    foldText.setText("收起");
                    foldButton.setSelected(false);
                    return;
                }
                signDetailLayout.setVisibility(View.GONE);
                foldText.setText("展开");
                foldButton.setSelected(true);
                return;
            case R.id.fail_btn:
                // Retrying after a network error passes true, the same argument as the first
                // resume.
                dataLoader.refresh(true);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_daily_sign);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        homeSuccessLayout = (ScrollViewWithListener) findViewById(R.id.home_success_lay);
        // Starts hidden; only showContent, showLoading and showNetError change it here.
        homeSuccessLayout.setVisibility(View.GONE);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        headLayout = findViewById(R.id.layout_head);
        signButton = (TextView) findViewById(R.id.btn_sign);
        privilegeHintText = (TextView) findViewById(R.id.tv_privilege_hint);
        signReminderCheckBox = findViewById(R.id.checkbox_sign_reminder);
        // The reminder checkbox gets its own listener instead of going through the shared onClick
        // switch.
        signReminderCheckBox.setOnClickListener(new DailySignToggleListener(this));
        noviceTaskLayout = findViewById(R.id.layout_novice_task);
        levelNameText = (TextView) findViewById(R.id.tv_level_name);
        experienceTodayText = (TextView) findViewById(R.id.tv_experience_today);
        experienceTotalText = (TextView) findViewById(R.id.tv_experience_total);
        levelPrivilegeRecycler = (RecyclerView) findViewById(R.id.rv_level_privilege);
        signRecycler = (RecyclerView) findViewById(R.id.rv_sign);
        progressBar = (TaskProgressBarYellowView) findViewById(R.id.progress_bar);
        // The bar width is the real screen width minus 66 dp in pixels. If 66 dp is 198 px on a
        // 1080 px screen, the bar is 882 px wide.
        progressBar.setWidth(ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance().dpToPixels(66.0f));
        hintText = (TextView) findViewById(R.id.tv_hint);
        experienceDetailText = (TextView) findViewById(R.id.tv_experience_detail);
        countdownHour = (CountDownTextView) findViewById(R.id.countdown_hour);
        countdownMinute = (TextView) findViewById(R.id.countdown_minute);
        countdownSecond = (TextView) findViewById(R.id.countdown_second);
        remainTimeGif = (GifView) findViewById(R.id.gif_remain_time_bg);
        countdownLayout = findViewById(R.id.layout_countdown);
        remainTimeOrDayLayout = findViewById(R.id.layout_remain_time_or_day);
        // INVISIBLE, unlike GONE, keeps its space in the layout until showRemainTime decides what
        // to show.
        remainTimeOrDayLayout.setVisibility(View.INVISIBLE);
        highLight1Layout = findViewById(R.id.layout_high_light1);
        highLight3Layout = findViewById(R.id.layout_high_light3);
        jumpMorePrivilegeButton = findViewById(R.id.btn_jump_more_privilege);
        guideLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);
        foldText = (TextView) findViewById(R.id.tv_fold);
        noviceTaskHintText = (TextView) findViewById(R.id.tv_novice_task_hint);
        dailyTaskHintText = (TextView) findViewById(R.id.tv_daily_task_hint);
        foldButton = findViewById(R.id.btn_fold);
        signDetailLayout = findViewById(R.id.layout_sign_detail);
        this.foldButton.setOnClickListener(this);
        noviceTaskRecycler = (RecyclerView) findViewById(R.id.rv_novice_task);
        dailyTaskRecycler = (RecyclerView) findViewById(R.id.rv_daily_task);
        broadcastText = (TextView) findViewById(R.id.tv_broadcast);
        broadcastIcon = (ImageView) findViewById(R.id.iv_broadcast);
        broadcastLayout = findViewById(R.id.layout_broadcast);
        noviceTaskRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off on each list, so the list does not take part in nested
        // scrolling with the enclosing scroll view.
        noviceTaskRecycler.setNestedScrollingEnabled(false);
        noviceTaskRecycler.setAdapter(noviceTaskAdapter);
        dailyTaskRecycler.setLayoutManager(new LinearLayoutManager(this));
        dailyTaskRecycler.setNestedScrollingEnabled(false);
        dailyTaskRecycler.setAdapter(dailyTaskAdapter);
        // Orientation 0 is horizontal and not reversed, so the privileges scroll sideways.
        levelPrivilegeRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        levelPrivilegeRecycler.setNestedScrollingEnabled(false);
        levelPrivilegeRecycler.setAdapter(levelPrivilegeAdapter);
        // Seven columns per row, so fourteen sign-in entries fill two rows.
        signRecycler.setLayoutManager(new GridLayoutManager(this, 7));
        signRecycler.setNestedScrollingEnabled(false);
        signRecycler.setAdapter(signAdapter);
        // Only intents carrying this exact action reach the receiver.
        registerReceiver(resetReminderReceiver, new IntentFilter("com.tordator.duck.daily_sign_activity_reset_reminder"));
        // Called with false at startup, before dataLoader is assigned.
        setCalendarReminder(false);
        // Assigned last, so every view and adapter above is ready when the presenter is built.
        this.dataLoader = new DailySignPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(resetReminderReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes true only on the first resume; later resumes pass false.
        this.dataLoader.refresh(this.firstResume);
        this.firstResume = false;
        if (this.guideShowPending) {
            // The flag is cleared before the cast, so a failed cast outside a tab host still
            // consumes it.
            this.guideShowPending = false;
            try {
                ((MainTabActivity) getParent()).selectSection1();
            } catch (Exception unused) {
            }
        }
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        homeSuccessLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        homeSuccessLayout.setVisibility(View.VISIBLE);
    }

    // Key events are dispatched as usual
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * There are three paths. Online with both calendar permissions, ReminderStateLoader runs on
     * the host executor with z. Online without them, the parent tab is asked for calendar
     * permission. Offline, DailySignStarter runs and the checkbox is unselected. Any exception,
     * including a failed cast, is swallowed.
     */
    public void setCalendarReminder(final boolean z) {
        try {
            if (NetworkUtils.isAvailable()) {
                // Both the read and the write calendar permission are required; if either is
                // missing, the request path is taken.
                if (PermissionUtils.hasPermission(this, "android.permission.WRITE_CALENDAR") && PermissionUtils.hasPermission(this, "android.permission.READ_CALENDAR")) {
                    HostHolder.getHost().getExecutor().execute(new ReminderStateLoader(this, z));
                } else {
                    ((MainTabActivity) getParent()).requestCalendarPermission(new SignActivityCallback(this));
                }
            } else {
                HostHolder.getHost().getExecutor().execute(new DailySignStarter(this));
                // The checkbox is deselected at once on the calling thread while DailySignStarter
                // runs on the executor.
                this.signReminderCheckBox.setSelected(false);
            }
        } catch (Exception unused2) {
        }
    }

    public void bindSignState(DailySignModelBean dailySignModelBean) {
        signAdapter.setData(dailySignModelBean.signData);
        DailySignBean todayBean = dailySignModelBean.getTodayBean();
        // If today can be signed, the button becomes active, shows video progress and the detail
        // collapses. Otherwise the button is dimmed with no listener and the detail expands.
        if (todayBean.isCanSign()) {
            this.signButton.setOnClickListener(new SignTaskClickListener(this, todayBean));
            this.signButton.setAlpha(1.0f);
            int signTaskAmount = todayBean.getSignTaskAmount();
            // Progress shows only when there is more than one video: three videos with one
            // complete read (1/3). A single video shows the plain text.
            if (signTaskAmount > 1) {
                StringBuilder sb = new StringBuilder();
                sb.append("观看视频完成签到(");
                sb.append(todayBean.getSignedTaskAmount());
                sb.append("/");
                sb.append(signTaskAmount);
                sb.append(")");
                this.signButton.setText(sb.toString());
            } else {
                this.signButton.setText("观看视频完成签到");
            }
            collapseSignDetail();
            return;
        }
        // Clearing the listener makes taps do nothing while the button is dimmed.
        this.signButton.setOnClickListener(null);
        this.signButton.setAlpha(0.5f);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("已连续签到");
        // The count covers every state-2 entry in signData, so five signed entries show 5.
        sb2.append(dailySignModelBean.getSignedDay());
        sb2.append("天");
        this.signButton.setText(sb2.toString());
        expandSignDetail();
    }

    /**
     * Returns at once if the preference flag is true. Otherwise it hides the parent footer, resets
     * the overlay, then places two images and a click area relative to the remaining-time layout.
     */
    public void showGuide() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("daily_sign_activity_guide1", false)) {
            return;
        }
        refreshParentTab();
        this.guideLayout.reset();
        this.guideLayout.setPaddings(8, 8, 0, 8);
        // The first image is anchored to the remaining-time layout's rect as the overlay measures
        // it.
        RectF viewRect = this.guideLayout.getViewRect(this.remainTimeOrDayLayout, false);
        // A 330 by 160 dp image, shifted 150 dp left and 5 dp down from its anchor.
        PartTransparentLayout.HighlightItem highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide2_novice_02), ScreenMetrics.getInstance().dpToPixels(330.0f), ScreenMetrics.getInstance().dpToPixels(160.0f));
        this.guideLayout.addHighlight(highlightItem);
        highlightItem.setAnchorRect(viewRect);
        highlightItem.anchorMode = 3;
        highlightItem.x = ScreenMetrics.getInstance().dpToPixels(-150.0f);
        highlightItem.y = ScreenMetrics.getInstance().dpToPixels(5.0f);
        PartTransparentLayout.HighlightItem highlightItem3 = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_advance), ScreenMetrics.getInstance().dpToPixels(84.0f), ScreenMetrics.getInstance().dpToPixels(28.0f));
        this.guideLayout.addHighlight(highlightItem3);
        // Built only after the first image's anchor and offsets are set, so the second image is
        // placed from the first image's final bounds.
        RectF rectF2 = new RectF(highlightItem.getLeftPos(), highlightItem.getTopPos(), highlightItem.getRightPos(), highlightItem.getBottomPos());
        highlightItem3.setAnchorRect(rectF2);
        highlightItem3.anchorMode = 3;
        // The button image sits 220 dp right and 15 dp down from that anchor.
        highlightItem3.x = ScreenMetrics.getInstance().dpToPixels(220.0f);
        highlightItem3.y = ScreenMetrics.getInstance().dpToPixels(15.0f);
        // The click area copies the button image's bounds after its offsets are set, so tapping
        // the image runs DailySignGuideClickListener.
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(highlightItem3.getLeftPos(), highlightItem3.getTopPos(), highlightItem3.getRightPos(), highlightItem3.getBottomPos(), new DailySignGuideClickListener(this));
        this.guideLayout.addClickArea(clickArea);
        this.guideLayout.setVisibility(View.VISIBLE);
        // Redraws the overlay with the new highlights.
        this.guideLayout.invalidate();
    }

    /**
     * Shows the parent tab's footer again, swallowing a failed cast as the other parent calls do.
     */
    public void reloadParentTab() {
        try {
            ((MainTabActivity) getParent()).showFooter();
        } catch (Exception unused) {
        }
    }

    /**
     * An empty broadcast hides the banner. Otherwise the icon and text are set and
     * DailySignHideRunnable is posted.
     */
    public void showBroadcast(DailySignModelBean dailySignModelBean) {
        if (CommonUtil.isEmpty(dailySignModelBean.broadcast)) {
            broadcastLayout.setVisibility(View.GONE);
            return;
        }
        broadcastLayout.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadIcon(dailySignModelBean.broadcast_icon, broadcastIcon);
        broadcastText.setText(dailySignModelBean.broadcast);
        // Runs 6000 ms later; each call posts another runnable, so two quick calls schedule two.
        HostHolder.getHost().getHandler().postDelayed(new DailySignHideRunnable(this), 6000L);
    }

    /**
     * A positive i starts a countdown from i and sets the task hint texts. A negative i shows the
     * other animation without a countdown. Zero hides the section but keeps its space.
     */
    public void showRemainTime(int i) {
        // Stops any countdown already running before a new one may start.
        countdownHour.stopTimer();
        // The listener is attached in all three cases.
        this.remainTimeOrDayLayout.setOnClickListener(new OpenWebviewClickListener(this));
        if (i > 0) {
            this.dailyTaskHintText.setText("鲸验值x150%");
            this.noviceTaskHintText.setText("鲸验值x150%");
            this.remainTimeOrDayLayout.setVisibility(View.VISIBLE);
            this.remainTimeGif.setMovieResource(R.raw.novicedash_growup_right_24);
            this.countdownLayout.setVisibility(View.VISIBLE);
            // The hour view counts down from i with a 1000 ms interval, calling
            // CountdownTickListener.
            this.countdownHour.startCountDown(i, 1000L, new CountdownTickListener(this));
        } else if (i < 0) {
            this.dailyTaskHintText.setText("每日24点更新");
            this.noviceTaskHintText.setText("");
            this.remainTimeOrDayLayout.setVisibility(View.VISIBLE);
            this.remainTimeGif.setMovieResource(R.raw.novicedash_growup_right_24over);
            this.countdownLayout.setVisibility(View.GONE);
        } else {
            this.dailyTaskHintText.setText("每日24点更新");
            this.noviceTaskHintText.setText("");
            this.remainTimeOrDayLayout.setVisibility(View.INVISIBLE);
        }
    }
}
