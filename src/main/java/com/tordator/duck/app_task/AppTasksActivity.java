/*
 * Activity for the app tasks tab, which runs inside MainTabActivity and gets its data through an
 * AppTasksController. onCreate binds every view, registers refreshReceiver for the
 * start_dialog_task broadcast and creates the controller; each onResume then calls refresh, and
 * only the first resume passes true. The public update methods take parts of the model, such as
 * gold labels, float entries, novice gifts and recommended tasks, and fill the matching views.
 * showLoading, showNetError and showContent switch which of the three state views is visible.
 * One-time guides are tracked by boolean flags in default SharedPreferences, and each call to the
 * parent tab sits in a try block so that a failed cast is swallowed.
 */
package com.tordator.duck.app_task;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.InviteCodeDialog;
import com.ff.common.ScreenMetrics;
import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.ff.common.model.UserInfo;
import com.ff.imgloader.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.tordator.duck.R;
import com.tordator.duck.activity.CplTaskActivity;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.customerview.ScrollViewWithListener;
import com.tordator.duck.daily_red_package.DailyRedPackageStateBean;
import com.tordator.duck.home.HomeEntryBgBean;
import com.tordator.duck.level_privilege.LevelPrivilegeActivity;
import com.tordator.duck.level_privilege.UpgradeDialog;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.section_middle.NoviceRankGiftBean;
import com.tordator.duck.section_middle.SectionMiddleActivity;

import java.util.ArrayList;
import java.util.List;

public class AppTasksActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Acquire-task animation view. Its on-screen rect is also the anchor and the click area of the
     * guide overlay.
     */
    SVGAImageView acquireTaskSvga;
    CountDownTextView floatCountdown;
    CountDownTextView floatCountdown2;
    ImageView floatIcon;
    ImageView floatIcon2;
    View floatEntryLayout;
    View floatEntryLayout2;
    View loadingView;
    View netErrorView;
    View failButton;
    ScrollViewWithListener successLayout;
    TextView goldTv;
    TextView goldApproximateTv;
    TextView nicknameTv;
    AlertDialog inviteDialog;
    AppTasksController taskController;
    PartTransparentLayout guideLayout;
    android.support.v7.app.AlertDialog alertDialog;
    /**
     * True until the first onResume, which passes it to refresh and then clears it.
     */
    boolean firstLoad = true;
    public InviteCodeDialog inviteCodeDialog;

    View layoutEntry1;
    View layoutEntry2;
    View recommendLayout;

    /**
     * Returns at once if the guide flag is already set; otherwise it sets the flag before drawing,
     * so later calls return early. Open dialogs are dismissed and the parent footer is hidden, so
     * the overlay is not covered. The 330x160 dp guide image is anchored to the acquire-task view
     * with anchor mode 3 and an offset of -220 dp in x and 5 dp in y. A click area over the same
     * rect runs ReloadClickListener.
     */
    public void showGuideOverlay() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("app_tasks_activity_guide1", false))
            return;
        dismissInviteDialog();
        if (alertDialog != null) alertDialog.dismiss();
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit()
                .putBoolean("app_tasks_activity_guide1", true)
                .apply();
        refreshMainTabTasks();
        guideLayout.reset();
        RectF itemRect1 = guideLayout.getViewRect(acquireTaskSvga, false);
        PartTransparentLayout.HighlightItem highlightItem3 = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_task_02),
                ScreenMetrics.getInstance().dpToPixels(330),
                ScreenMetrics.getInstance().dpToPixels(160));
        guideLayout.addHighlight(highlightItem3);
        highlightItem3.setAnchorRect(itemRect1);
        highlightItem3.anchorMode = 3;
        highlightItem3.x = ScreenMetrics.getInstance().dpToPixels(-220);
        highlightItem3.y = ScreenMetrics.getInstance().dpToPixels(5);
        PartTransparentLayout.ClickArea clickArea1 = new PartTransparentLayout.ClickArea(itemRect1.left, itemRect1.top,
                itemRect1.right,
                itemRect1.bottom,
                new ReloadClickListener(this));
        guideLayout.addClickArea(clickArea1);
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    /**
     * Dismisses any earlier invite code dialog first. The new dialog cannot be closed by Back or
     * by an outside touch; its cancel control goes to RefreshClickListener and its confirm control
     * to InviteCodeClickListener.
     */
    public void showInviteCodeDialog() {
        dismissInviteCodeDialog();
        inviteCodeDialog = new InviteCodeDialog(AppTasksActivity.this);
        inviteCodeDialog.setCanceledOnTouchOutside(false);
        inviteCodeDialog.setCancelable(false);
        inviteCodeDialog.setCancelListener(new RefreshClickListener(this));
        inviteCodeDialog.setConfirmListener(new InviteCodeClickListener(this));
        inviteCodeDialog.show();
    }

    /**
     * Stops the countdown first, so a timer started for an earlier entry is stopped before the
     * view is reused. A null entry hides the layout. Otherwise the icon is loaded, a countdown
     * above zero starts with 1000 ms ticks, and zero or less clears the text.
     */
    public void updateFloatEntry(HomeEntryBean floatEntry) {
        floatCountdown.stopTimer();
        if (floatEntry == null) {
            floatEntryLayout.setVisibility(View.GONE);
        } else {
            floatEntryLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(floatEntry.url), floatIcon, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            if (floatEntry.countdown > 0) {
                floatCountdown.startCountDown(floatEntry.countdown, 1000, new FirstCountdownListener(this));
            } else {
                floatCountdown.setText("");
            }
            floatIcon.setOnClickListener(new HomeEntryOpenClickListener(this, floatEntry));
        }
    }

    /**
     * Same flow as updateFloatEntry for the second float slot. It uses its own countdown listener
     * and puts a HomeEntryStartClickListener on the icon.
     */
    public void updateFloatEntry2(HomeEntryBean floatEntry2) {
        floatCountdown2.stopTimer();
        if (floatEntry2 == null) {
            floatEntryLayout2.setVisibility(View.GONE);
        } else {
            floatEntryLayout2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(floatEntry2.url), floatIcon2, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            if (floatEntry2.countdown > 0) {
                floatCountdown2.startCountDown(floatEntry2.countdown, 1000, new SecondCountdownListener(this));
            } else {
                floatCountdown2.setText("");
            }
            floatIcon2.setOnClickListener(new HomeEntryStartClickListener(this, floatEntry2));
        }
    }

    /**
     * Returns without a dialog when the entry is null or the activity is finishing, so no window
     * is shown for an activity that is going away. Any previous invite dialog is dismissed first,
     * so this field holds only the latest one.
     */
    public void showInviteDialog(HomeEntryBean dialogEntry) {
        if (dialogEntry == null) return;
        if (isFinishing()) return;
        dismissInviteDialog();
        inviteDialog = new AlertDialog.Builder(this).create();
        inviteDialog.setCanceledOnTouchOutside(false);
        // Window animations are set before show so that they apply when the dialog appears.
        inviteDialog.getWindow().setWindowAnimations(R.style.home_activity_dialog_style);
        inviteDialog.show();

        View contentView = View.inflate(this, R.layout.home_activity_invite_dialog, null);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        TextView tv_subtitle = (TextView) contentView.findViewById(R.id.tv_subtitle);
        tv_subtitle.setText(dialogEntry.subtitle);
        CountDownTextView tv_countdown = (CountDownTextView) contentView.findViewById(R.id.tv_countdown);
        // A positive countdown ticks every 1000 ms; otherwise the countdown text is cleared.
        if (dialogEntry.countdown > 0) {
            tv_countdown.startCountDown(dialogEntry.countdown, 1000, new CountDownTextListener(this, tv_countdown));
        } else {
            tv_countdown.setText(null);
        }
        iv_close.setOnClickListener(new CloseClickListener(this));

        ImageView iv_icon = (ImageView) contentView.findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(new HomeEntryDialogClickListener(this, dialogEntry));
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(dialogEntry.url), iv_icon, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
        inviteDialog.setContentView(contentView);
    }

    /**
     * Does nothing if no invite dialog has been created yet.
     */
    public void dismissInviteDialog() {
        if (inviteDialog != null) {
            inviteDialog.dismiss();
        }
    }

    /**
     * inviteCodeDialog stays null until showInviteCodeDialog runs. The catch absorbs the
     * NullPointerException from a call made before that, and any other exception thrown by
     * dismiss.
     */
    public void dismissInviteCodeDialog() {
        try {
            inviteCodeDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Novice gift section: five slots, each with a text, an icon and a clickable layout, filled by
     * updateNoviceRankGifts.
     */
    View noviceGiftLayout;
    TextView redPackageTv1, redPackageTv2, redPackageTv3, redPackageTv4, redPackageTv5;
    View redPackageIv1, redPackageIv2, redPackageIv3, redPackageIv4, redPackageIv5;
    View redPackageLayout1, redPackageLayout2, redPackageLayout3, redPackageLayout4, redPackageLayout5;

    /**
     * A null or empty list hides the section. Otherwise slots are filled in list order, and every
     * slot's click reaches the same NoviceGiftClickListener through a different wrapper. A gift
     * already in the received state is dimmed to 0.6 alpha; the others get full alpha. All five
     * slots sit in one try block, so a list shorter than five stops at the first missing index.
     * For example, with three gifts, slots 1 to 3 update, list.get(3) throws, and slots 4 and 5
     * keep what they showed before.
     */
    public void updateNoviceRankGifts(List<NoviceRankGiftBean> list) {
        if (list == null || list.isEmpty()) {
            noviceGiftLayout.setVisibility(View.GONE);
        } else {
            noviceGiftLayout.setVisibility(View.VISIBLE);
            NoviceGiftClickListener listener = new NoviceGiftClickListener(this);
            NoviceRankGiftBean gift1 = list.get(0);
            try {
                ImageLoader.getInstance().loadIcon(gift1.icon, redPackageIv1);
                redPackageLayout1.setOnClickListener(new ThrottledClickListener(this, listener));
                if (gift1.isReceivedRewardState()) {
                    redPackageIv1.setAlpha(0.6f);
                    redPackageTv1.setAlpha(0.6f);
                } else {
                    redPackageIv1.setAlpha(1.0f);
                    redPackageTv1.setAlpha(1.0f);
                }
                NoviceRankGiftBean gift2 = list.get(1);
                ImageLoader.getInstance().loadIcon(gift2.icon, redPackageIv2);
                redPackageLayout2.setOnClickListener(new DebouncedClickListener(this, listener));
                if (gift2.isReceivedRewardState()) {
                    redPackageIv2.setAlpha(0.6f);
                    redPackageTv2.setAlpha(0.6f);
                } else {
                    redPackageIv2.setAlpha(1.0f);
                    redPackageTv2.setAlpha(1.0f);
                }
                NoviceRankGiftBean gift3 = list.get(2);
                ImageLoader.getInstance().loadIcon(gift3.icon, redPackageIv3);
                redPackageLayout3.setOnClickListener(new TrackedClickListener(this, listener));
                if (gift3.isReceivedRewardState()) {
                    redPackageIv3.setAlpha(0.6f);
                    redPackageTv3.setAlpha(0.6f);
                } else {
                    redPackageIv3.setAlpha(1.0f);
                    redPackageTv3.setAlpha(1.0f);
                }
                NoviceRankGiftBean gift4 = list.get(3);
                ImageLoader.getInstance().loadIcon(gift4.icon, redPackageIv4);
                redPackageLayout4.setOnClickListener(new LoggedClickListener(this, listener));
                if (gift4.isReceivedRewardState()) {
                    redPackageIv4.setAlpha(0.6f);
                    redPackageTv4.setAlpha(0.6f);
                } else {
                    redPackageIv4.setAlpha(1.0f);
                    redPackageTv4.setAlpha(1.0f);
                }
                NoviceRankGiftBean gift5 = list.get(4);
                ImageLoader.getInstance().loadIcon(gift5.icon, redPackageIv5);
                redPackageLayout5.setOnClickListener(new GuardedClickListener(this, listener));
                if (gift5.isReceivedRewardState()) {
                    redPackageIv5.setAlpha(0.6f);
                    redPackageTv5.setAlpha(0.6f);
                } else {
                    redPackageIv5.setAlpha(1.0f);
                    redPackageTv5.setAlpha(1.0f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a DelayedLoadRunnable on the host handler to run 500 ms later; handleInviteGuide calls
     * this when after is false.
     */
    public void scheduleRefresh() {
        HostHolder.getHost().getHandler().postDelayed(new DelayedLoadRunnable(this), 500);
    }

    public void bindEntry1Click() {
        layoutEntry1.setOnClickListener(new CouponClickListener(this));
    }


    public void bindEntry2Click() {
        layoutEntry2.setOnClickListener(new ThirdPartyTaskClickListener(this));
    }

    /**
     * Shows only the error view. showLoading and showContent do the same for the loading and
     * content views, so exactly one of the three is visible.
     */
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * Returns false without calling super, so this activity's default key event handling is
     * skipped.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;

    }

    /**
     * Several ids share one destination. fail_btn forces a refresh with true, while
     * btn_acquire_task reloads through AppTasksController with false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_cpl:
            case R.id.entry_cpl:
                CplTaskActivity.start(this);
                break;
            case R.id.btn_jump_more_privilege:
            case R.id.tv_level_name:
            case R.id.tv_hint:
                LevelPrivilegeActivity.start(this);
                break;
            case R.id.fail_btn:
                taskController.refresh(true);
                break;
            case R.id.btn_acquire_task:
                AppTasksController.reload(this, false);
                break;
            case R.id.tv_hidden_entry:
                // Opens SectionMiddleActivity with novice_gift_mode set to true.
                Intent intent = new Intent(this, SectionMiddleActivity.class);
                intent.putExtra("novice_gift_mode", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Outside the tab host, getParent is null or not a MainTabActivity; the resulting exception is
     * swallowed and the call is skipped. notifyParentTabStop, updateHomeEntryBg and
     * refreshMainTabTasks follow the same pattern.
     */
    final void notifyParentTabStart() {
        try {
            ((MainTabActivity) getParent()).showUserGuide();
        } catch (Exception e) {
        }
    }

    public void notifyParentTabStop() {
        try {
            ((MainTabActivity) getParent()).showFooter();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tasks);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successLayout = (ScrollViewWithListener) findViewById(R.id.home_success_lay);
        // Content stays hidden until showContent is called.
        successLayout.setVisibility(View.GONE);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        layoutEntry1 = findViewById(R.id.layout_entry1);
        layoutEntry2 = findViewById(R.id.layout_entry2);
        noviceGiftLayout = findViewById(R.id.layout_novice_gift);

        goldApproximateTv = (TextView) findViewById(R.id.tv_gold_approximate);
        goldTv = (TextView) findViewById(R.id.tv_gold);
        nicknameTv = (TextView) findViewById(R.id.tv_nickname);

        nicknameTv.setText("Hi," + UserInfo.getUserInfo().getWXOfficialAccounts());
        acquireTaskSvga = (SVGAImageView) findViewById(R.id.btn_acquire_task);
        floatEntryLayout = findViewById(R.id.layout_float_entry);
        floatEntryLayout2 = findViewById(R.id.layout_float_entry2);
        floatCountdown = (CountDownTextView) findViewById(R.id.tv_countdown_float_entry);
        floatCountdown2 = (CountDownTextView) findViewById(R.id.tv_countdown_float_entry2);
        floatIcon = (ImageView) findViewById(R.id.iv_float);
        floatIcon2 = (ImageView) findViewById(R.id.iv_float2);
        redPackageTv1 = (TextView) findViewById(R.id.tv1_red_package);
        redPackageTv2 = (TextView) findViewById(R.id.tv2_red_package);
        redPackageTv3 = (TextView) findViewById(R.id.tv3_red_package);
        redPackageTv4 = (TextView) findViewById(R.id.tv4_red_package);
        redPackageTv5 = (TextView) findViewById(R.id.tv5_red_package);
        redPackageIv1 = findViewById(R.id.iv1_red_package);
        redPackageIv2 = findViewById(R.id.iv2_red_package);
        redPackageIv3 = findViewById(R.id.iv3_red_package);
        redPackageIv4 = findViewById(R.id.iv4_red_package);
        redPackageIv5 = findViewById(R.id.iv5_red_package);
        redPackageLayout1 = findViewById(R.id.layout1_red_package);
        redPackageLayout2 = findViewById(R.id.layout2_red_package);
        redPackageLayout3 = findViewById(R.id.layout3_red_package);
        redPackageLayout4 = findViewById(R.id.layout4_red_package);
        redPackageLayout5 = findViewById(R.id.layout5_red_package);

        guideLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);

        recommendLayout = findViewById(R.id.layout_recommend);
        // Hidden until updateRecommendTasks receives a non-empty list.
        recommendLayout.setVisibility(View.GONE);
        RecyclerView recommendRecyclerView = (RecyclerView) findViewById(R.id.lv_recommend);
        // Nested scrolling is turned off so the list moves with the outer ScrollViewWithListener,
        // and the list is made non-focusable.
        recommendRecyclerView.setNestedScrollingEnabled(false);
        recommendRecyclerView.setFocusable(false);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // recommendAdapter is a field initializer, so it already exists when this line runs.
        recommendRecyclerView.setAdapter(recommendAdapter);
        SVGAParser parser = new SVGAParser(this);
        // Parses the yaya2.svga asset; SvgaParseCallback receives the result.
        parser.parse("yaya2.svga", new SvgaParseCallback(this));
        // refreshReceiver is built when the activity object is constructed, before onCreate. It is
        // registered here and unregistered in onDestroy.
        registerReceiver(refreshReceiver, new IntentFilter("com.tordator.duck.home_activity.start_dialog_task"));
        // Created last, after every view is bound; it is first used in onResume.
        taskController = new AppTasksController(this);
    }


    /**
     * Built when the activity object is created, so onCreate can attach it and
     * updateRecommendTasks can later fill it.
     */
    TaskAdapter recommendAdapter = new TaskAdapter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Every resume refreshes, but firstLoad makes only the first call pass true. The upgrade check
     * also runs on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        taskController.refresh(firstLoad);
        firstLoad = false;
        UpgradeDialog.checkUpgrade(this);
    }

    BroadcastReceiver refreshReceiver = new TaskReceiver(this);

    /**
     * Starts MainTabActivity rather than this class, asking for page 0 through the currentPage
     * extra.
     */
    public static void launch(Context context) {
        Intent it = new Intent(context, MainTabActivity.class);
        int page = 0;
        it.putExtra("currentPage", page);
        context.startActivity(it);
    }

    public void applyModel(AppTasksModelBean model) {
    }


    /**
     * With after true, it closes the invite dialog and returns if the novice reward guide flag is
     * already set. Otherwise it sets the flag and shows the invite code dialog when the cached
     * model's remaining time is above zero, or else asks the parent tab to show its user guide.
     * The flag is written before that branch, so neither path repeats.
     * AppTasksRepository.cachedModel is read without a null check. With after false, it only
     * schedules a reload 500 ms later.
     */
    public void handleInviteGuide(boolean after) {
        if (after) {
            dismissInviteDialog();
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("home_activity_novice_reward_guide1", false))
                return;
            PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit()
                    .putBoolean("home_activity_novice_reward_guide1", true)
                    .apply();
            if (AppTasksRepository.cachedModel.input_invite_code_remain_time > 0) {
                showInviteCodeDialog();
            } else {
                notifyParentTabStart();
            }
        } else {
            scheduleRefresh();
        }
    }


    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The gold label always shows the prefix followed by gold_today. The approximate label is
     * hidden when CommonUtil.isEmpty reports its text as empty.
     */
    public void updateGoldLabels(String gold_today, String gold_today_approximate) {
        goldTv.setText("可提现金币:" + gold_today);
        if (CommonUtil.isEmpty(gold_today_approximate)) {
            goldApproximateTv.setVisibility(View.GONE);
        } else {
            goldApproximateTv.setVisibility(View.VISIBLE);
            goldApproximateTv.setText(gold_today_approximate);
        }
    }

    /**
     * Static, and it takes its views as parameters, so it never touches this activity's fields.
     * States are checked in order and the first match wins; if none match, the views keep their
     * earlier text and style. The pending-finish text includes the required count:
     * requireTaskAmount 3 puts 3 into the button text. The pending-finish and received states dim
     * the button to 0.6 alpha.
     */
    public static void updateRedPackageButton(DailyRedPackageStateBean stateBean, TextView bt, TextView tv_hint) {
        if (stateBean.isNormalState()) {
            bt.setText("立即领取1元惊喜红包");
            bt.setAlpha(1.0f);
            bt.setBackgroundResource(R.drawable.circle_ff284b_c32039);
            tv_hint.setText("先领取红包再完成任务才算哦");
        } else if (stateBean.isPendingFinishState()) {
            bt.setText("再完成" + stateBean.requireTaskAmount + "个任务即可提现");
            bt.setAlpha(0.6f);
            bt.setBackgroundResource(R.drawable.circle_ff284b_c32039);
            tv_hint.setText("请在今日24点前完成惊喜任务");
        } else if (stateBean.isPendingRewardState()) {
            bt.setText("立即提现1元惊喜红包");
            bt.setAlpha(1.0f);
            bt.setBackgroundResource(R.drawable.circle_fe9f45_fe5a43);
            tv_hint.setText("请在今日24点前提现红包，逾期作废");
        } else if (stateBean.isReceiveState()) {
            bt.setText("今日惊喜红包已到账");
            bt.setAlpha(0.6f);
            bt.setBackgroundResource(R.drawable.circle_fe9f45_fe5a43);

            tv_hint.setText("明日完成惊喜红包也可获得1元奖励哦");

        }
    }

    /**
     * A null or empty list hides the section; otherwise the adapter gets the new list and the
     * section is shown.
     */
    public void updateRecommendTasks(ArrayList<TaskBean> recommendList) {
        if (recommendList == null || recommendList.isEmpty()) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendAdapter.setTasks(recommendList);
        }
    }


    /**
     * A null background returns before the parent is touched; any failure of the parent call is
     * swallowed.
     */
    public void updateHomeEntryBg(HomeEntryBgBean homeEntryBgBean) {
        if (homeEntryBgBean == null) return;
        try {
            ((MainTabActivity) getParent()).loadHomeEntry(homeEntryBgBean);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the parent tab's footer; showGuideOverlay calls this before drawing the overlay.
     */
    public void refreshMainTabTasks() {
        try {
            ((MainTabActivity) getParent()).hideFooter();
        } catch (Exception e) {
        }
    }
}
