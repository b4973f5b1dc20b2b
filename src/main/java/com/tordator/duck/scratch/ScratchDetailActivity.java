/*
 * Detail screen for one scratch-card type, chosen by the "type" intent extra. onCreate binds the
 * views, themes them by type and creates a ScratchController; that controller's refresh runs on
 * every resume. The show methods switch between the loading, error and content states and fill in
 * rules, counts, results and the reward popup. The start button takes the first card from the
 * controller's repository and requests it. Back, close and the header button all go through
 * handleExit, which can keep the user on the screen once while cards remain.
 */
package com.tordator.duck.scratch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.http.EventReporter;
import com.tordator.duck.R;
import com.tordator.duck.customerview.AdDialogs;
import com.tordator.duck.customerview.ScratchAwardView;
import com.tordator.duck.customerview.ScrollViewWithListener;

import java.util.HashMap;
import java.util.List;

public class ScratchDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created at the end of onCreate. The start button, handleExit and showRewardPopup read the
     * card list from its repository's detailModel.
     */
    ScratchController presenter;

    TextView levelMultipliedText;
    TextView rewardDetailText;

    /**
     * 加成后的奖励
     */
    View finalRewardLayout;
    TextView remainCountText;
    TextView levelMultipliedFinalText;

    ScratchAwardView scratchAwardView;
    /**
     * The six result slots; showScratchResult sets slot i from result[i].
     */
    View resultImage1;
    View resultImage2;
    View resultImage3;
    View resultImage4;
    View resultImage5;
    View resultImage6;
    View sslCouponView;

    View startScratchButton;

    /**
     * Backgrounds of the six reward-rule slots; onCreate gives all six the same type-specific bean
     * image.
     */
    View rewardSlotBg1;
    View rewardSlotBg2;
    View rewardSlotBg3;
    View rewardSlotBg4;
    View rewardSlotBg5;
    View rewardSlotBg6;

    /**
     * Base reward labels for rules 0 to 5, filled by showRewardRules.
     */
    TextView rewardText1;
    TextView rewardText2;
    TextView rewardText3;
    TextView rewardText4;
    TextView rewardText5;
    TextView rewardText6;

    /**
     * Reward labels after the level bonus; they are set only when the detail has a level multiple.
     */
    TextView finalReward1;
    TextView finalReward2;
    TextView finalReward3;
    TextView finalReward4;
    TextView finalReward5;
    TextView finalReward6;

    /**
     * showLoading, showNetError and showInviteSuccess each leave exactly one of loadingView,
     * netErrorLayout and inviteSuccessLayout visible.
     */
    View netErrorLayout;
    ScrollViewWithListener inviteSuccessLayout;
    View loadingView;
    View failButton;

    View headLayout;
    View topBackground;
    View headTipsView;
    View mainLayout;

    /**
     * refresh receives true on the first onResume and false on every later one.
     */
    boolean firstResume = true;

    /**
     * Counts exits that handleExit held back. Only the first exit attempt while cards remain shows
     * the hint and keeps the screen open.
     */
    int attemptCount;

    /**
     * Set by showScratchResult and cleared when handleExit holds the user back. On a later exit
     * with cards still left, false triggers the second event report.
     */
    boolean resultShown;

    /**
     * Task run once at the next onResume, then cleared.
     */
    Runnable pendingTask;

    /**
     * Reads the flag set by startScratchDetail; it is true when the extra is missing.
     */
    final boolean getHaveOtherExtra() {
        return getIntent().getBooleanExtra("haveOther", true);
    }

    /**
     * Shared exit path. With cards left and no earlier attempt, it shows the hint, counts the
     * attempt and returns without finishing. A later attempt finishes, and first reports the
     * second event if no result was shown since the hint. Any exception here, such as a
     * detailModel that is still null, is printed, and the screen still finishes.
     */
    private void handleExit() {
        try {
            ScratchDetailModelBean detail = this.presenter.repository.detailModel;
            if (detail.haveCard()) {
                if (this.attemptCount == 0) {
                    //卡未刮完，刮卡次数100%有奖
                    ToastUtils.showLong("还有卡未刮，刮卡100%有奖～试试手气");
                    this.attemptCount = this.attemptCount + 1;
                    // Cleared so the next exit can tell whether a card was scratched after this
                    // hint.
                    this.resultShown = false;
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("type", "还有卡未刮，刮卡100%有奖～试试手气1");
                    EventReporter.report("scratch", extra);
                    return;
                } else if (!this.resultShown) {
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("type", "还有卡未刮，刮卡100%有奖～试试手气2");
                    EventReporter.report("scratch", extra);
                }

            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Reached on every path except the first held-back attempt, including after a caught
        // exception.
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so system back acts exactly like the close buttons.
        handleExit();
    }

    /**
     * Fills the six base labels from rewardRules by position, so the list needs at least six
     * entries or get throws. The final labels and the bonus caption are set only when there is a
     * level multiple. Otherwise the whole final-reward block is hidden, and this method never
     * shows it again.
     */
    public void showRewardRules(ScratchDetailModelBean detailBean) {
        List<ScratchCardRewardRuleBean> list = detailBean.rewardRules;
        rewardText1.setText(list.get(0).reward);
        rewardText2.setText(list.get(1).reward);
        rewardText3.setText(list.get(2).reward);
        rewardText4.setText(list.get(3).reward);
        rewardText5.setText(list.get(4).reward);
        rewardText6.setText(list.get(5).reward);

        if (detailBean.haveLevelMultiple()) {
            // levelMultiplied is inserted as is between the prefix and the suffix of the caption.
            levelMultipliedFinalText.setText("实际+" + detailBean.levelMultiplied + "奖励");

            finalReward1.setText(list.get(0).rewardFinal);
            finalReward2.setText(list.get(1).rewardFinal);
            finalReward3.setText(list.get(2).rewardFinal);
            finalReward4.setText(list.get(3).rewardFinal);
            finalReward5.setText(list.get(4).rewardFinal);
            finalReward6.setText(list.get(5).rewardFinal);
        } else {
            finalRewardLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The "type" extra: "0", "1" or "2" as passed by the Open*DetailListener classes, or null when
     * the intent has none.
     */
    public String getScratchType() {

        return getIntent().getStringExtra("type");
    }

    /**
     * Brings back the start button and clears and hides the scratch surface, ready for the next
     * card.
     */
    public void resetScratchView() {
        startScratchButton.setVisibility(View.VISIBLE);

        scratchAwardView.resetScratchLayer();
        scratchAwardView.setVisibility(View.GONE);
    }

    public void showRemainingCards(List<ScratchCardBean> cards) {
        // A null list counts as zero cards.
        int c = cards == null ? 0 : cards.size();
        remainCountText.setText("今日剩余可刮张数：" + c + "张");
    }

    public void showNetError() {
        this.loadingView.setVisibility(View.GONE);
        this.netErrorLayout.setVisibility(View.VISIBLE);
        this.inviteSuccessLayout.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; the same handler serves the start, close, header-left and retry
        // buttons.
        switch (v.getId()) {
            case R.id.btn_start_scratch:
                if (presenter.repository.detailModel.haveCard()) {
                    // popCard returns the first card without removing it from the list.
                    ScratchCardBean c = presenter.repository.detailModel.popCard();
                    presenter.requestCard(c);
                } else if (getHaveOtherExtra()) {
                    //刮剩下的其他刮刮卡
                    String type = getScratchType();
                    // Maps the type to the card name in the toast; any type other than "0" or "1",
                    // including null, gets the third name.
                    String name = "0".equals(type) ? "黄鲸" : "1".equals(type) ? "铂鲸" : "鲸钻";
                    ToastUtils.showLong(name + "卡已刮完，快去刮其他卡片吧");
                } else {
                    ToastUtils.showLong("刮刮卡已刮完，快做任务获卡片吧");
                }

                break;
            case R.id.btn_close:
                handleExit();
                break;
            case R.id.maintab_activity_head_left_btn:
                handleExit();
                break;
            case R.id.fail_btn:
                // Retry reloads with true, the same flag as the first resume.
                presenter.refresh(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_detail);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        inviteSuccessLayout = (ScrollViewWithListener) findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        headLayout = findViewById(R.id.layout_head);
        // Top padding equal to the status bar height keeps the header clear of the now transparent
        // status bar.
        headLayout.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
        topBackground = findViewById(R.id.iv_bg_top);
        headTipsView = findViewById(R.id.symbol_head_tips);
        mainLayout = findViewById(R.id.layout_main);
        startScratchButton = findViewById(R.id.btn_start_scratch);
        finalRewardLayout = findViewById(R.id.layout_final_reward);
        levelMultipliedText = (TextView) findViewById(R.id.tv_level_multiplied);
        rewardDetailText = (TextView) findViewById(R.id.tv_reward_detail);

        levelMultipliedFinalText = (TextView) findViewById(R.id.tv_level_multiplied_final);

        scratchAwardView = (ScratchAwardView) findViewById(R.id.scratch_view);

        remainCountText = (TextView) findViewById(R.id.tv_remain);

        resultImage1 = findViewById(R.id.img_result1);
        resultImage2 = findViewById(R.id.img_result2);
        resultImage3 = findViewById(R.id.img_result3);
        resultImage4 = findViewById(R.id.img_result4);
        resultImage5 = findViewById(R.id.img_result5);
        resultImage6 = findViewById(R.id.img_result6);

        sslCouponView = findViewById(R.id.view_ssl_coupon);

        rewardSlotBg1 = findViewById(R.id.view1);
        rewardSlotBg2 = findViewById(R.id.view2);
        rewardSlotBg3 = findViewById(R.id.view3);
        rewardSlotBg4 = findViewById(R.id.view4);
        rewardSlotBg5 = findViewById(R.id.view5);
        rewardSlotBg6 = findViewById(R.id.view6);

        rewardText1 = (TextView) findViewById(R.id.tv11);
        rewardText2 = (TextView) findViewById(R.id.tv22);
        rewardText3 = (TextView) findViewById(R.id.tv3);
        rewardText4 = (TextView) findViewById(R.id.tv4);
        rewardText5 = (TextView) findViewById(R.id.tv5);
        rewardText6 = (TextView) findViewById(R.id.tv6);

        finalReward1 = (TextView) findViewById(R.id.tv11final);
        finalReward2 = (TextView) findViewById(R.id.tv22final);
        finalReward3 = (TextView) findViewById(R.id.tv3final);
        finalReward4 = (TextView) findViewById(R.id.tv4final);
        finalReward5 = (TextView) findViewById(R.id.tv5final);
        finalReward6 = (TextView) findViewById(R.id.tv6final);


        int bgResId;

        // "0" and "1" get their own images; any other value, null included, falls through to the
        // golden set.
        if ("0".equals(getScratchType())) {
            topBackground.setBackgroundResource(R.mipmap.scratch_head_copper_bg);
            headTipsView.setBackgroundResource(R.mipmap.scratch_copper_effective);
            mainLayout.setBackgroundResource(R.drawable.scratch_bg_brown);
            bgResId = R.mipmap.scratch_copper_bean;
        } else if ("1".equals(getScratchType())) {
            topBackground.setBackgroundResource(R.mipmap.scratch_head_silver_bg);
            headTipsView.setBackgroundResource(R.mipmap.scratch_silver_effective);
            mainLayout.setBackgroundResource(R.drawable.scratch_bg_silver);
            bgResId = R.mipmap.scratch_silver_bean;
        } else {
            topBackground.setBackgroundResource(R.mipmap.scratch_head_golden_bg);
            headTipsView.setBackgroundResource(R.mipmap.scratch_golden_effective);
            mainLayout.setBackgroundResource(R.drawable.scratch_bg_golden);
            bgResId = R.mipmap.scratch_golden_bean;
        }
        rewardSlotBg1.setBackgroundResource(bgResId);
        rewardSlotBg2.setBackgroundResource(bgResId);
        rewardSlotBg3.setBackgroundResource(bgResId);
        rewardSlotBg4.setBackgroundResource(bgResId);
        rewardSlotBg5.setBackgroundResource(bgResId);
        rewardSlotBg6.setBackgroundResource(bgResId);


        // The scratch surface stays hidden until showScratchResult shows it.
        scratchAwardView.setVisibility(View.GONE);
        scratchAwardView.setStrokeWidth(100);

        // Created last, once every view field it may update is bound.
        this.presenter = new ScratchController(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        presenter.refresh(firstResume);
        firstResume = false;
        // The pending task runs after refresh has been called and is cleared, so it runs once.
        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the infinitely repeating result animation before the activity is destroyed.
        cancelAnimation();
        super.onDestroy();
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

    public void showRewardDetail(String rewardText) {
        // Renders rewardText in yellow after the prefix 奖 through Html.fromHtml.
        rewardDetailText.setText(Html.fromHtml("奖<font color='#FED515'>" + rewardText + "</font>"));
    }

    /**
     * registrationType becomes the "type" extra. haveOther picks the empty-list toast: either a
     * prompt to scratch other card types or a prompt to do tasks.
     */
    public static void startScratchDetail(Context context, String registrationType, boolean haveOther) {
        Intent intent = createIntent(context);
        intent.putExtra("type", registrationType);
        intent.putExtra("haveOther", haveOther);
        context.startActivity(intent);
    }

    /**
     * Latest result animation. It repeats forever, so cancelAnimation runs before a new one starts
     * and again in onDestroy.
     */
    ValueAnimator animator;

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ScratchDetailActivity.class);
        return intent;
    }

    /**
     * Shows one scratch result. A positive coupon_ssl shows a coupon image instead of the six
     * slots: the ordinary one for 1, the senior one otherwise. Without a coupon, each slot gets
     * the type's bean when result[i] is true and a grey bean when it is false, so result needs at
     * least six entries. A pulsing animation then starts. In both cases the scratch surface is
     * reset, shown and wired to ScratchAwardListener.
     */
    public void showScratchResult(final ScratchResultBean r) {
        cancelAnimation();
        if (r.coupon_ssl > 0) {
            sslCouponView.setVisibility(View.VISIBLE);
            if (r.coupon_ssl == 1) {
                sslCouponView.setBackgroundResource(R.mipmap.scratch_reward_happytime_ordinary);
            } else {
                sslCouponView.setBackgroundResource(R.mipmap.scratch_reward_happytime_senior);
            }
        } else {

            sslCouponView.setVisibility(View.GONE);
            // The default here is copper, so unlike onCreate an unknown type falls back to the
            // copper bean.
            int resultImageResId = R.mipmap.scratch_copper_bean;
            if ("1".equals(getScratchType())) {
                resultImageResId = R.mipmap.scratch_silver_bean;
            } else if ("2".equals(getScratchType())) {
                resultImageResId = R.mipmap.scratch_golden_bean;
            }

            resultImage1.setBackgroundResource(r.result[0] ? resultImageResId : R.mipmap.scratch_grey_bean);
            resultImage2.setBackgroundResource(r.result[1] ? resultImageResId : R.mipmap.scratch_grey_bean);
            resultImage3.setBackgroundResource(r.result[2] ? resultImageResId : R.mipmap.scratch_grey_bean);
            resultImage4.setBackgroundResource(r.result[3] ? resultImageResId : R.mipmap.scratch_grey_bean);
            resultImage5.setBackgroundResource(r.result[4] ? resultImageResId : R.mipmap.scratch_grey_bean);
            resultImage6.setBackgroundResource(r.result[5] ? resultImageResId : R.mipmap.scratch_grey_bean);


            // Values run 1.0, 1.2, 0.9 over 800 ms and then reverse, repeating until
            // cancelAnimation; ScratchScaleUpdateListener receives each value.
            animator = ValueAnimator.ofFloat(1.0f, 1.2f, 0.9f);
            animator.setDuration(800);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ScratchScaleUpdateListener(this, r));
            animator.start();
        }
        // resetScratchView makes the start button visible, so it is hidden again just below.
        resetScratchView();

        startScratchButton.setVisibility(View.GONE);
        scratchAwardView.setVisibility(View.VISIBLE);

        scratchAwardView.setOnScratchListener(new ScratchAwardListener(this, r));
        // Tells handleExit that a card was scratched since its last hint.
        resultShown = true;
    }

    /**
     * Builds the reward dialog. A task reward gets a 领取金币 button and no close icon. Otherwise a
     * coupon replaces the titles with coupon text and a join button, and without a coupon a 继续刮卡
     * button appears only while cards remain. The dialog gets the result itself only when there is
     * no coupon. Afterwards the detail is refreshed with false, and events are reported for task
     * rewards and for results where winAll() is true.
     */
    public void showRewardPopup(ScratchResultBean r) {
        final String title = "恭喜获得";
        String title2 = r.reward;
        String title3 = r.tips;
        int iconId = 0;
        final String buttonLabel;
        final boolean showButton;
        boolean isTask = false;
        boolean showCloseIcon = true;
        // This check is separate from the branch below, so a task reward that also carries a
        // coupon still gets the coupon icon.
        if (r.coupon_ssl > 0) {
            iconId = R.mipmap.public_pop_top_happytime_icon;
        }

        if (r.taskInfo != null) {
            isTask = true;
            buttonLabel = "领取金币";
            showButton = true;
            showCloseIcon = false;
        } else if (r.coupon_ssl > 0) {
            // A value of 2 selects the senior coupon text; any other positive value gets the
            // ordinary text.
            if (r.coupon_ssl == 2) {
                title2 = "时时乐高级场抵用券1张";
                title3 = "可用于直接参与时时乐高级场";
            } else {
                title2 = "时时乐普通场抵用券1张";
                title3 = "可用于直接参与时时乐普通场";
            }

            buttonLabel = "立即参与";
            showButton = true;
        } else {
            // Checked before refresh(false) is called below.
            if (presenter.repository.detailModel.haveCard()) {
                showButton = true;
                buttonLabel = "继续刮卡";
            } else {
                showButton = false;
                buttonLabel = "";
            }
        }

        AdDialogs.showLevelDialog(this, 0, 0L, iconId
                , title, title2, r.coupon_ssl > 0 ? null : r, title3, showButton, isTask
                , buttonLabel, new ScratchCouponClickListener(this, r), showCloseIcon, new ScratchFinishClickListener(this));

        // Reloads with false, the same flag that later resumes use.
        presenter.refresh(false);

        if (r.taskInfo != null) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("type", "show 奖励弹框 领取金币 ");
            EventReporter.report("scratch", extra);
        }

        if (r.winAll()) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("type", "show win 6");
            EventReporter.report("scratch", extra);
        }
    }

    /**
     * Shows the level and bonus caption, for example "您是LV.3…" for level 3. When there is no level
     * multiple the caption is hidden, and this method never shows it again.
     */
    public void showLevelMultiple(ScratchDetailModelBean detail) {
        if (detail.haveLevelMultiple()) {
            levelMultipliedText.setText(Html.fromHtml("您是<font color='#FFE097'>LV." + detail.level
                    + "</font>，再享<font color='#FFE097'>" + detail.levelMultiplied + "基础金币加成</font>"));
        } else {
            levelMultipliedText.setVisibility(View.GONE);

        }
    }
}
