/*
 * Drives the gold-box screen. A GoldBoxPresenter loads the screen model and calls back into
 * showLoading, showNetError, showInviteSuccess and bindData. bindData fills the task list, the
 * pending-gold counter, the pig and hand hints, and four fixed reward bubbles. Tasks are reloaded
 * on every resume and before each reward dialog, so bindData and updateBubbles must cope with
 * repeated calls: they cancel the previous bubble animators before starting new ones. Guide
 * overlays, tips throttled through default SharedPreferences, a shake dialog and reward dialogs
 * are layered on top. Task results also arrive through onActivityResult with request code 11.
 */
package com.tordator.duck.gold_box;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.ff.common.support.TaskScheduler;
import com.ff.common.http.EventReporter;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.tordator.duck.R;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.activity.TransferOutToWXActivity;
import com.tordator.duck.customerview.AdDialogs;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.customerview.ScrollViewWithListener;
import com.tordator.duck.daily_sign.DailySignActivity;
import com.tordator.duck.gold_race.GoldRaceActivity;
import com.tordator.duck.gold_race.GoldRaceCacheUtil;
import com.tordator.duck.gold_race.GoldRacePeriodBean;
import com.tordator.duck.hook.ClickListenerHook;
import com.tordator.duck.level_privilege.UpgradeDialog;
import com.tordator.duck.utils.ListenerManager;
import com.tordator.duck.utils.ShakeDetector;

import java.util.HashMap;
import java.util.List;

public class GoldBoxActivity extends BaseActivity implements View.OnClickListener {

    CountDownTextView bubble3Countdown;
    CountDownTextView bubble4Countdown;
    RecyclerView mainTaskRecycler;
    SVGAImageView svgaView;
    TaskListAdapter mainTaskAdapter;
    PartTransparentLayout guideLayout;
    GoldBoxPresenter presenter;
    /**
     * Runs once on the next onResume and is then cleared, so a queued action fires a single time
     * when the screen is back in front.
     */
    Runnable pendingTask;
    /**
     * Bounce animators for the four bubble slots. They are kept so cancelBubbleAnimators can stop
     * them before updateBubbles starts new ones, and again in onDestroy.
     */
    ValueAnimator bubble1Animator;
    ValueAnimator bubble2Animator;
    ValueAnimator bubble3Animator;
    ValueAnimator bubble4Animator;
    /**
     * Kept so showShakeDialog can refuse to open a second shake dialog while one is still showing.
     */
    AlertDialog shakeDialog;
    /**
     * Time of the last onStop in milliseconds. It is 0 until the first stop, which keeps the first
     * onResume from counting as a quick return.
     */
    long stopTime;
    View loadingView;
    View netErrorLayout;
    View inviteSuccessLayout;
    View failButton;
    CountAnimationTV pendingGoldText;
    View gainPendingGoldButton;
    View symbolHand;
    BounceAnimationTV tipsText;
    ScrollViewWithListener scrollView;
    ValueAnimator handAnimator;
    View bubble1Layout;
    View bubble2Layout;
    View bubble3Layout;
    View bubble4Layout;
    View pigLayout;
    TextView bubble1RewardText;
    TextView bubble2RewardText;
    TextView bubble3RewardText;
    TextView bubble4RewardText;
    TextView bubble1TitleText;
    TextView bubble2TitleText;
    TextView bubble3TitleText;
    TextView bubble4TitleText;

    CountDownTextView bubble1Countdown;
    CountDownTextView bubble2Countdown;

    /**
     * Registered for the top-up success action in onCreate and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    BroadcastReceiver topUpReceiver = new GoldBoxReceiver(this);

    /**
     * Targets MainTabActivity rather than this class, asking it for page 1 through the currentPage
     * extra, so start opens the host screen instead of this activity on its own.
     */
    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra("currentPage", 1);
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(buildIntent(context));
    }

    /**
     * Each animator is cancelled, loses its update listeners and is nulled. A fresh call to
     * updateBubbles can then start new bounces without stacking them on the same layout, and
     * nothing keeps touching views after onDestroy.
     */
    public void cancelBubbleAnimators() {
        if (bubble1Animator != null) {
            bubble1Animator.cancel();
            bubble1Animator.removeAllUpdateListeners();
            bubble1Animator = null;
        }
        if (bubble2Animator != null) {
            bubble2Animator.cancel();
            bubble2Animator.removeAllUpdateListeners();
            bubble2Animator = null;
        }
        if (bubble3Animator != null) {
            bubble3Animator.cancel();
            bubble3Animator.removeAllUpdateListeners();
            bubble3Animator = null;
        }
        if (bubble4Animator != null) {
            bubble4Animator.cancel();
            bubble4Animator.removeAllUpdateListeners();
            bubble4Animator = null;
        }
    }

    /**
     * Reloads tasks with both flags false so the bubbles and balance refresh behind the dialog.
     * The dialog gets no ad ids, image or click callbacks, only the reason and reward text.
     */
    public void showRewardDialog(final String reason, final String reward) {
        presenter.loadTasks(false, false);
        AdDialogs.showLevelDialog(this, 0, 0, 0,
                "领取成功，获得", reason, null, reward,
                false, false, null, null, true, null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the guide overlay is visible, any key event (not just back) closes it, restores
        // the parent footer and is consumed. Otherwise the method returns false without calling
        // super.dispatchKeyEvent.
        if (guideLayout.getVisibility() == View.VISIBLE) {
            dismissTabGuide();
            guideLayout.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    public void hideMainTabMask() {
        // getParent is a MainTabActivity only when this screen is embedded in it. Otherwise the
        // cast or the null parent throws, the exception is swallowed and the call does nothing.
        try {
            ((MainTabActivity) getParent()).hideFooter();
        } catch (Exception e) {
        }
    }

    public void hideHandHint() {
        symbolHand.setVisibility(View.GONE);
        // end() jumps the infinite animator to its last value, 1, and stops it. This needs
        // handAnimator to exist already, which is why onCreate builds the animator before calling
        // this method.
        handAnimator.end();
    }

    public void hideTipsGuide() {
        tipsText.setVisibility(View.INVISIBLE);
        EventReporter.report("gold_box_guide_tips");
    }

    public void dismissTabGuide() {
        try {
            ((MainTabActivity) getParent()).showFooter();
        } catch (Exception e) {
        }
    }

    public void showCollectTips() {
        // Stores the current time under gold_box_tips. handleGoldCapacity reads that stamp so this
        // tip appears at most once per 24 hours.
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext())
                .edit().putLong("gold_box_tips", System.currentTimeMillis()).apply();
        showTips("自动攒金币，收取才会入账哦", true);
    }

    public void showCollectGuide() {
        // Flags the guide as shown in default preferences before building it, then hides the
        // parent footer so the overlay covers the whole screen area.
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext())
                .edit().putBoolean("gold_box_activity_guide", true).apply();
        hideMainTabMask();
        guideLayout.reset();
        PartTransparentLayout.HighlightItem item = new PartTransparentLayout.HighlightItem(
                BitmapFactory.decodeResource(getResources(), R.mipmap.pig_guide_collect),
                ScreenMetrics.getInstance().dpToPixels(260),
                ScreenMetrics.getInstance().dpToPixels(440));
        guideLayout.addHighlight(item);
        // The anchor's bottom edge is the tips text top plus the status bar height; anchorMode 3
        // selects how PartTransparentLayout positions the image against that rect.
        item.setAnchorRect(new RectF(0, 0, 0, tipsText.getTop() + CommonUtil.getStatusBarHeight()));
        item.anchorMode = 3;
        // Centres the item horizontally. For example, with a real width of 1080 pixels and an
        // offsetX of 680, x = (1080 - 680) / 2 = 200.
        item.x = (ScreenMetrics.getInstance().getRealWidthPixels() - item.offsetX) / 2;
        // The click area copies the item's computed bounds, so it has to be built after x and the
        // anchor rect are set.
        PartTransparentLayout.ClickArea area = new PartTransparentLayout.ClickArea(item.getLeftPos(), item.getTopPos(), item.getRightPos(), item.getBottomPos(),
                new AutoClickListener(this));
        guideLayout.addClickArea(area);
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    /**
     * Loading, net error and invite success are three mutually exclusive states; each show method
     * makes one visible and hides the other two.
     */
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        inviteSuccessLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with a non-null intent is handled. The "data" extra must hold the
        // JSON of a GoldBoxTaskReportResultBean; a malformed string makes Gson throw, and that is
        // not caught here.
        if (requestCode == 11 && data != null) {
            String dataStr = data.getStringExtra("data");
            if (dataStr != null) {
                GoldBoxTaskReportResultBean result = new Gson().fromJson(dataStr, GoldBoxTaskReportResultBean.class);
                if (result != null) {
                    showTaskReward(result);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_exchange:
                TransferOutToWXActivity.start(this);
                break;
            case R.id.layout_lv:
                DailySignActivity.launch(this);
                break;
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.fail_btn:
                // Retry passes true as the first loadTasks flag, the same value onResume sends on
                // the very first resume.
                presenter.loadTasks(true, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_box);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        inviteSuccessLayout = findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        pendingGoldText = findViewById(R.id.tv_pending_gold);
        tipsText = findViewById(R.id.tv_tips);
        tipsText.setVisibility(View.INVISIBLE);
        gainPendingGoldButton = findViewById(R.id.btn_gain_pending_gold);
        symbolHand = findViewById(R.id.symbol_hand);
        svgaView = findViewById(R.id.iv_svga);
        // Each start of the SVGA animation plays it twice.
        svgaView.setLoops(2);
        SVGAParser parser = new SVGAParser(this);
        // SVGAParser loads the asset asynchronously and hands the result to SvgaLoadCallback,
        // which owns what happens with svgaView next.
        parser.parse("gold_box.svga", new SvgaLoadCallback(this));
        guideLayout = findViewById(R.id.layout_part_transparent);
        bubble1Layout = findViewById(R.id.layout_bubble1);
        bubble1RewardText = findViewById(R.id.tv_reward_bubble1);
        bubble1TitleText = findViewById(R.id.tv_title_bubble1);
        bubble2Layout = findViewById(R.id.layout_bubble2);
        bubble2RewardText = findViewById(R.id.tv_reward_bubble2);
        bubble2TitleText = findViewById(R.id.tv_title_bubble2);
        bubble3Layout = findViewById(R.id.layout_bubble3);
        bubble3RewardText = findViewById(R.id.tv_reward_bubble3);
        bubble3TitleText = findViewById(R.id.tv_title_bubble3);
        bubble4Layout = findViewById(R.id.layout_bubble4);
        pigLayout = findViewById(R.id.layout_pig);
        bubble4RewardText = findViewById(R.id.tv_reward_bubble4);
        bubble4TitleText = findViewById(R.id.tv_title_bubble4);
        bubble1Countdown = findViewById(R.id.tv_countdown1);
        bubble2Countdown = findViewById(R.id.tv_countdown2);
        bubble3Countdown = findViewById(R.id.tv_countdown3);
        bubble4Countdown = findViewById(R.id.tv_countdown4);

        // Created only after every view is looked up, because presenter callbacks such as bindData
        // touch them. The task adapter shares the same presenter.
        presenter = new GoldBoxPresenter(this);
        mainTaskAdapter = new TaskListAdapter(presenter);
        mainTaskRecycler = findViewById(R.id.rv_main_task);
        mainTaskRecycler.setFocusable(false);
        mainTaskRecycler.setLayoutManager(new LinearLayoutManager(this));
        mainTaskRecycler.setAdapter(mainTaskAdapter);
        // With nested scrolling off, the list moves with the outer scroll view instead of
        // scrolling on its own.
        mainTaskRecycler.setNestedScrollingEnabled(false);
        // There are 13 keyframes over 3000 ms, so each of the 12 linear steps lasts 250 ms. The
        // value dips to 0.8 twice within the first second (1 to 0.8 to 1 to 0.8 to 1) and then
        // holds at 1 for two seconds before repeating.
        handAnimator = ValueAnimator.ofFloat(1, 0.8f, 1, 0.8f, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        handAnimator.setInterpolator(new LinearInterpolator());
        handAnimator.setDuration(3000);
        handAnimator.addUpdateListener(new ScaleAnimatorListener(this));
        handAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Starts with the hand hidden. bindData later decides whether to show it.
        hideHandHint();
        registerReceiver(topUpReceiver, new IntentFilter("com.tordator.duck.gold_box_activity_top_up_success"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending-gold ticker so it no longer updates pendingGoldText once the screen is
        // gone.
        PendingGoldTickerManager.stop();
        hideHandHint();
        unregisterReceiver(topUpReceiver);
        cancelBubbleAnimators();
    }

    /**
     * True only until the first onResume has passed it to loadTasks.
     */
    boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadTasks(firstResume, false);
        firstResume = false;
        // Example: stopped at 100000 ms and resumed at 106000 ms gives 6000 < 10000, so the
        // quick-return event is reported. Because stopTime starts at 0, the first resume never
        // reports.
        if (System.currentTimeMillis() - stopTime < 10000) {
            EventReporter.report("zalsalia_report");
        }
        // Cleared right after running so the same task cannot fire on a later resume.
        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        }
        UpgradeDialog.checkUpgrade(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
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

    private void handleGoldCapacity(GoldBoxActivityModelBean modelBean) {
        // When full, listeners are notified with true and the fixed tip is shown without
        // animation. Otherwise the collect tip is limited to once per 86,400,000 ms: a stamp from
        // 20 hours ago returns early, one from 25 hours ago shows the tip and writes a new stamp.
        // A missing stamp reads as 0, so the first visit always shows it.
        if (modelBean.pendingGoldMax()) {
            ListenerManager.getInstance().notifyListeners(true);
            showTips("金币已满，请及时领取", false);
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            long time = sp.getLong("gold_box_tips", 0);
            if (System.currentTimeMillis() - time < 24 * 3600 * 1000) {
                return;
            }
            showCollectTips();
        }
    }

    /**
     * Maps list indexes 0 to 3 onto the four fixed bubble slots; the bean's position field is not
     * consulted. Every slot is wrapped in its own try so that a null or short list only skips the
     * affected slots. Skipped slots keep their previous visibility, text and listeners, while
     * their animators have already been cancelled above.
     */
    private void updateBubbles(List<GoldBoxBubbleBean> list) {
        cancelBubbleAnimators();
        try {
            GoldBoxBubbleBean bubble = list.get(0);
            // Every visible bubble bounces, even while counting down. The countdown state dims the
            // bubble to 0.6 alpha and shows a 10dip waiting label with a 1000 ms tick. Any other
            // state uses full alpha and shows the reward at 16dip.
            if (bubble.visible) {
                bubble1Layout.setVisibility(View.VISIBLE);
                bubble1Animator = BounceAnimationHelper.startBounce(bubble1Layout);
                if (bubble.isCountdownState()) {
                    bubble1Layout.setAlpha(0.6f);
                    bubble1RewardText.setText("等待");
                    bubble1RewardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    bubble1Countdown.setVisibility(View.VISIBLE);
                    bubble1Countdown.startCountDown(bubble.countdown, 1000, new CountdownCallback(this));
                } else {
                    bubble1Layout.setAlpha(1.0f);
                    bubble1RewardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    bubble1RewardText.setText(bubble.reward);
                    bubble1Countdown.setVisibility(View.GONE);
                }
                bubble1TitleText.setText(bubble.title);
                // A normal bubble gets the task click listener with this slot's handler plus an
                // interceptor hook. A bubble pending its reward gets a claim listener. Any other
                // state gets a listener for unavailable bubbles.
                if (bubble.isNormalState()) {
                    bubble1Layout.setOnClickListener(new GoldBoxTaskClickListener(this, bubble, new TaskClaimHandler(this)));
                    ClickListenerHook.hookOnClickWithInterceptor(bubble1Layout, new BubbleRewardHintCallback(this, bubble));
                } else if (bubble.isPendingRewardState()) {
                    bubble1Layout.setOnClickListener(new TaskClickListener(this, bubble));
                } else {
                    bubble1Layout.setOnClickListener(new UnavailableClickListener2(this));
                }
            } else {
                bubble1Layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        // Slot 2 repeats the slot 1 logic with its own countdown, handler, interceptor and
        // listener classes; slots 3 and 4 follow the same pattern.
        try {
            GoldBoxBubbleBean bubble = list.get(1);
            if (bubble.visible) {
                bubble2Layout.setVisibility(View.VISIBLE);
                bubble2Animator = BounceAnimationHelper.startBounce(bubble2Layout);
                if (bubble.isCountdownState()) {
                    bubble2Layout.setAlpha(0.6f);
                    bubble2RewardText.setText("等待");
                    bubble2RewardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    bubble2Countdown.setVisibility(View.VISIBLE);
                    bubble2Countdown.startCountDown(bubble.countdown, 1000, new CountDownListener(this));
                } else {
                    bubble2Layout.setAlpha(1.0f);
                    bubble2RewardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    bubble2RewardText.setText(bubble.reward);
                    bubble2Countdown.setVisibility(View.GONE);
                }
                bubble2TitleText.setText(bubble.title);
                if (bubble.isNormalState()) {
                    bubble2Layout.setOnClickListener(new GoldBoxTaskClickListener(this, bubble, new TaskIdReportHandler(this)));
                    ClickListenerHook.hookOnClickWithInterceptor(bubble2Layout, new VideoRewardHintCallback(this, bubble));
                } else if (bubble.isPendingRewardState()) {
                    bubble2Layout.setOnClickListener(new BubbleClickListener(this, bubble));
                } else {
                    bubble2Layout.setOnClickListener(new TrackedUnavailableClickListener(this));
                }
            } else {
                bubble2Layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        try {
            GoldBoxBubbleBean bubble = list.get(2);
            if (bubble.visible) {
                bubble3Layout.setVisibility(View.VISIBLE);
                bubble3Animator = BounceAnimationHelper.startBounce(bubble3Layout);
                if (bubble.isCountdownState()) {
                    bubble3Layout.setAlpha(0.6f);
                    bubble3RewardText.setText("等待");
                    bubble3RewardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    bubble3Countdown.setVisibility(View.VISIBLE);
                    bubble3Countdown.startCountDown(bubble.countdown, 1000, new ThirdBubbleCountdownListener(this));
                } else {
                    bubble3Layout.setAlpha(1.0f);
                    bubble3RewardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    bubble3RewardText.setText(bubble.reward);
                    bubble3Countdown.setVisibility(View.GONE);
                }
                bubble3TitleText.setText(bubble.title);
                if (bubble.isNormalState()) {
                    bubble3Layout.setOnClickListener(new GoldBoxTaskClickListener(this, bubble, new ClaimTaskHandler(this)));
                    ClickListenerHook.hookOnClickWithInterceptor(bubble3Layout, new GoldBoxRewardHintCallback(this, bubble));
                } else if (bubble.isPendingRewardState()) {
                    bubble3Layout.setOnClickListener(new GoldBoxBubbleClickListener2(this, bubble));
                } else {
                    bubble3Layout.setOnClickListener(new GoldBoxUnavailableClickListener(this));
                }
            } else {
                bubble3Layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        try {
            GoldBoxBubbleBean bubble = list.get(3);
            if (bubble.visible) {
                bubble4Layout.setVisibility(View.VISIBLE);
                bubble4Animator = BounceAnimationHelper.startBounce(bubble4Layout);
                if (bubble.isCountdownState()) {
                    bubble4Layout.setAlpha(0.6f);
                    bubble4RewardText.setText("等待");
                    bubble4RewardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    bubble4Countdown.setVisibility(View.VISIBLE);
                    bubble4Countdown.startCountDown(bubble.countdown, 1000, new GoldBoxCountdownListener(this));
                } else {
                    bubble4Layout.setAlpha(1.0f);
                    bubble4RewardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    bubble4RewardText.setText(bubble.reward);
                    bubble4Countdown.setVisibility(View.GONE);
                }
                bubble4TitleText.setText(bubble.title);
                if (bubble.isNormalState()) {
                    bubble4Layout.setOnClickListener(new GoldBoxTaskClickListener(this, bubble, new GoldBoxTaskStartHandler(this)));
                    ClickListenerHook.hookOnClickWithInterceptor(bubble4Layout, new RewardVideoHintCallable(this, bubble));
                } else if (bubble.isPendingRewardState()) {
                    bubble4Layout.setOnClickListener(new GoldBoxBubbleClickListener(this, bubble));
                } else {
                    bubble4Layout.setOnClickListener(new UnavailableClickListener(this));
                }
            } else {
                bubble4Layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called by the presenter with fresh data. It refreshes the list and counter, hints, bubbles,
     * tips and button state, then schedules the guide check. Calling it again rebinds all
     * listeners with the new model.
     */
    public void bindData(GoldBoxActivityModelBean data, boolean lastViewExist) {
        mainTaskAdapter.setData(data.mainTaskList);
        // Float concatenation prints values such as "12.5" or "30.0". The ticker started next
        // takes over updating the text from this model.
        pendingGoldText.setText("" + data.pendingGold);
        PendingGoldTickerManager.start2(data, pendingGoldText);
        // When full, the pig bounces, the fixed tip appears and the hand shows. Above 30 only the
        // hand shows. Exactly 30 or less hides it, so 30.0 hides the hand and 30.5 shows it.
        if (data.pendingGoldMax()) {
            BounceAnimator.bounce(pigLayout);
            showTips("金币已满，请及时领取", false);
            showHandHint(0);
        } else if (data.pendingGold > 30) {
            showHandHint(0);
        } else {
            hideHandHint();
        }
        updateBubbles(data.bubbleTaskBeans);
        handleGoldCapacity(data);
        // The button is selected below 10: 9.9 selects it, 10.0 does not.
        if (data.pendingGold < 10) {
            gainPendingGoldButton.setSelected(true);
        } else {
            gainPendingGoldButton.setSelected(false);
        }
        gainPendingGoldButton.setOnClickListener(new PendingGoldClickListener(this, data));
        pigLayout.setOnClickListener(new ProxyClickListener(this));
        // The guide decision runs 500 ms later on the host handler and receives lastViewExist from
        // the caller.
        HostHolder.getHost().getHandler().postDelayed(new GuideShower(this, lastViewExist), 500);
    }

    public void showHandHint(int delay) {
        symbolHand.setVisibility(View.VISIBLE);
        // Starts only if not already running, so repeated bindData calls do not restart the pulse
        // midway.
        if (!handAnimator.isRunning()) {
            handAnimator.start();
        }
    }

    public void showTips(String text, boolean animationRequired) {
        // The animated path leaves visibility to setTextWithAnimation. The plain path makes the
        // tip visible itself, because onCreate starts it invisible.
        if (animationRequired) {
            tipsText.setTextWithAnimation(text);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(text);
        }
    }

    /**
     * With a shake id, opens a full-screen shake dialog. Without one, falls back to the previous
     * race's win dialog when that reward is pending and has not been shown yet.
     */
    public void showShakeDialog(GoldBoxActivityModelBean modelBean) {
        String adId = modelBean.id_shake;
        if (!CommonUtil.isEmpty(adId)) {
            // Returns early while a shake dialog is on screen, so a reload cannot stack a second
            // one.
            if (shakeDialog != null) {
                if (shakeDialog.isShowing()) {
                    return;
                }
            }
            shakeDialog = new AlertDialog.Builder(GoldBoxActivity.this).create();
            final ShakeDetector shakeDetector = new ShakeDetector();
            // The dialog is shown only if the detector started listening. Otherwise the new dialog
            // stays unshown, and the next call builds another one.
            boolean listeningSuccess = shakeDetector.startListening(new ShakeTaskCallback(this, shakeDetector, adId));
            if (listeningSuccess) {
                // The dialog cannot be closed by back or an outside tap, only through the close
                // button or other code.
                shakeDialog.setCancelable(false);
                shakeDialog.setCanceledOnTouchOutside(false);
                shakeDialog.show();
                EventReporter.report("shake_report");
                TaskScheduler.schedule(new TaskScheduler.DelayedTask("shake_report", 300, new DelayedShakeReport(this)));
                // The dismiss listener receives the same detector that was started above.
                shakeDialog.setOnDismissListener(new ShakeDismissListener(this, shakeDetector));
                WindowManager.LayoutParams params = shakeDialog.getWindow().getAttributes();
                params.dimAmount = 0.8f;
                shakeDialog.getWindow().setAttributes(params);
                View view = View.inflate(GoldBoxActivity.this, R.layout.shake_dialog, null);
                View close = view.findViewById(R.id.btn_close);
                close.setOnClickListener(new ClickBtnListener(this));
                View root = view.findViewById(R.id.root);
                // A one-element array gives BlankClickListener a mutable counter that persists
                // across its clicks for this dialog.
                int[] clickCounter = {0};
                root.setOnClickListener(new BlankClickListener(this, clickCounter));
                // The content is sized to the full real screen in pixels, so the dialog covers the
                // whole display.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenMetrics.getInstance().getRealWidthPixels(),
                        ScreenMetrics.getInstance().getRealHeightPixels());
                shakeDialog.setContentView(view, layoutParams);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "show");
                ReportThrottle.report("shake_fail", map);
            }
        } else {
            GoldRacePeriodBean bean = modelBean.previousInfo;
            if (bean != null && bean.isPendingRewardState()) {
                if (!GoldRaceCacheUtil.isShown(bean.type, bean.id)) {
                    GoldRaceActivity.showWinDialog(this, modelBean.previousInfo, new PreviousRaceClickListener(this, modelBean));
                }
            }
        }
    }

    /**
     * Reloads tasks and then shows the reward dialog. The top image is used only for golden cards,
     * the subtitle is the scratch info when a scratch card was received (otherwise a fixed line),
     * and the double button is offered only when canDouble is true.
     */
    public void showTaskReward(final GoldBoxTaskReportResultBean data) {
        presenter.loadTasks(false, false);
        CloseCallback closeCallback = new CloseCallback(this);
        int imageRes = data.isGoldenCard() ? R.mipmap.public_pop_top_bean_icon : 0;
        AdDialogs.showLevelDialog(this, data.adType, data.adId, imageRes,
                "恭喜获得", data.reward, data, data.receiveScratchCard() ? data.scratchInfo : "金币可兑换现金提现",
                data.canDouble(), false, data.confirm_btn_text,
                new DoubleRewardClickListener(this, data), true, new CloseClickListener(this, closeCallback));
    }
}
