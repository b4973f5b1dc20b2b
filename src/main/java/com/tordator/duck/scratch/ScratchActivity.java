/*
 * Shows the user's scratch cards in three tiers (brown, silver, golden), along with today's and
 * total gold, a level bonus line, tips and two promo entries. onResume asks ScratchPresenter to
 * load. The fetch runs off the main thread, and ScratchResultApplier then calls back into the
 * public bind and show methods before calling showSuccess or showNetError. Each of showLoading,
 * showNetError and showSuccess leaves exactly one of the loading, error and content views visible.
 * A pulsing hand appears only while the user holds no cards. Preference flags decide whether the
 * guide overlay or the rule dialog is offered.
 */
package com.tordator.duck.scratch;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.ff.common.http.EventReporter;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.customerview.ScrollViewWithListener;
import com.tordator.duck.gold_box.GoldBoxActivity;
import com.tordator.duck.model.HomeEntryBean;

import java.util.HashMap;

public class ScratchActivity extends BaseActivity implements View.OnClickListener {

    ScratchPresenter presenter;
    PartTransparentLayout transparentLayout;
    View brownLayout, goldenLayout, silverLayout;
    TextView goldenStateText, silverStateText, brownStateText;
    TextView brownRewardText, silverRewardText, goldenRewardText;
    TextView brownAmountText,silverAmountText,goldenAmountText;
    TextView goldTodayText, levelText, goldTotalText, tipsText, emptyTipsText;
    View netErrorLayout, loadingView, failButton;
    ScrollViewWithListener successLayout;
    View getMoreButton, headLayout, handSymbol;
    View entry1Button, entry2Button;

    /**
     * Infinite repeating animator whose values feed ScaleAnimatorListener. It runs only while
     * showTips sees no cards.
     */
    ValueAnimator handAnimator;

    /**
     * Makes only the first onResume show the spinner; later resumes refresh behind the current
     * content.
     */
    boolean firstResume = true;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ScratchActivity.class);
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Requires a non-null entryBean, because its url is read right away. This runs on every
     * successful load, so the show event is reported again on each refresh.
     */
    public void bindEntry2(HomeEntryBean entryBean) {
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(entryBean.url), entry2Button, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
        entry2Button.setOnClickListener(new HomeEntryOpenListener(this, entryBean));
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "show entry " + entryBean.type);
        EventReporter.report("scratch", map);
    }

    /**
     * Also called in onCreate before the animator has ever started, so the hand begins hidden.
     */
    public void stopHandAnimation() {
        handSymbol.setVisibility(View.GONE);
        handAnimator.end();
    }


    /**
     * True until the guide flag is stored as true; a missing key counts as not yet shown.
     */
    public boolean shouldShowGuide() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return !sp.getBoolean("guide_scratch_activity", false);
    }

    /**
     * showRuleDialog sets this flag, so the dialog is offered automatically only until it has been
     * displayed once.
     */
    public boolean shouldShowRule() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return !sp.getBoolean("have_show_scratch_rule_dialog", false);
    }


    /**
     * Runs the overlay 500 ms later on the host handler. By then the same applier pass has already
     * called showSuccess and made the content visible.
     */
    public void showGuide() {
        HostHolder.getHost().getHandler().postDelayed(new GuideOverlayRunnable(this), 500);
    }


    /**
     * show() comes before setContentView because an AlertDialog builds its own content when first
     * shown, which would replace a view set earlier. The flag is stored as soon as the dialog is
     * displayed, whether or not the user taps close.
     */
    public void showRuleDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View contentView = View.inflate(this, R.layout.scratch_dialog_rule, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv);
        textView.setText(Html.fromHtml("做擂台及气泡任务随机获得<font color='#F9A61A'>黄鲸、铂鲸、鲸钻刮刮卡</font>，第3、10、15、20个气泡任务必中鲸钻刮刮卡"));
        contentView.findViewById(R.id.btn_close).setOnClickListener(new DialogDismissListener(this,dialog));
        dialog.setContentView(contentView);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putBoolean("have_show_scratch_rule_dialog", true).apply();
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, with no confirmation or back-stack handling.
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        // The header back button closes the screen. The fail button reloads with the spinner.
        // Get-more opens GoldBoxActivity and reports the click.
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
            case R.id.btn_close:
                finishActivity();
                break;
            case R.id.btn_rule:
                showRuleDialog();
                break;
            case R.id.fail_btn:
                presenter.load(true);
                break;
            case R.id.btn_get_more:
                GoldBoxActivity.start(this);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "click 做金币任务获卡");
                EventReporter.report("scratch", map);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);
        // The status bar is made transparent here, so the header at the padding step below is
        // pushed down by the status bar height to keep its content out from under it.
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = (ScrollViewWithListener) findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        transparentLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);
        brownLayout = findViewById(R.id.layout_brown);
        silverLayout = findViewById(R.id.layout_silver);
        goldenLayout = findViewById(R.id.layout_golden);

        goldenStateText = (TextView) findViewById(R.id.tv_state_golden);
        silverStateText = (TextView) findViewById(R.id.tv_state_silver);
        brownStateText = (TextView) findViewById(R.id.tv_state_brown);

        brownRewardText = (TextView) findViewById(R.id.tv_reward_brown);
        goldenRewardText = (TextView) findViewById(R.id.tv_reward_golden);
        silverRewardText = (TextView) findViewById(R.id.tv_reward_silver);

        goldenAmountText = (TextView) findViewById(R.id.tv_amount_golden);
        silverAmountText = (TextView) findViewById(R.id.tv_amount_silver);
        brownAmountText = (TextView) findViewById(R.id.tv_amount_brown);

        goldTotalText = (TextView) findViewById(R.id.tv_gold_total);
        levelText = (TextView) findViewById(R.id.tv_level_multiplied);
        goldTodayText = (TextView) findViewById(R.id.tv_gold_today);


        getMoreButton = findViewById(R.id.btn_get_more);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        emptyTipsText = (TextView) findViewById(R.id.tv_tips_empty);
        handSymbol = findViewById(R.id.symbol_hand);

        headLayout = findViewById(R.id.maintab_activity_head_lay);
        headLayout.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);

        entry1Button = findViewById(R.id.btn_entry1);
        entry2Button = findViewById(R.id.btn_entry2);

        // Created after every view is looked up, because onResume's load ends in callbacks that
        // touch these fields.
        presenter = new ScratchPresenter(this);

        // There are 13 values over 3000 ms with a linear interpolator, giving 12 steps of 250 ms
        // each. The value dips to 0.8 at 250 ms and 750 ms, returns to 1 at 1000 ms, and then
        // holds at 1 for the remaining 2000 ms before the cycle repeats.
        handAnimator = ValueAnimator.ofFloat(1, 0.8f, 1, 0.8f, 1, 1, 1, 1, 1, 1, 1, 1,1);
        handAnimator.setInterpolator(new LinearInterpolator());
        handAnimator.setDuration(3000);
        handAnimator.addUpdateListener(new ScaleAnimatorListener(this));
        handAnimator.setRepeatCount(ValueAnimator.INFINITE);
        stopHandAnimation();

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "进入页面");
        EventReporter.report("scratch", map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the infinite animator so it does not keep running after the screen is gone.
        stopHandAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from GoldBoxActivity shows updated card counts.
        presenter.load(firstResume);
        firstResume = false;
    }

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

    public void setGoldToday(String gold_today) {
        goldTodayText.setText(gold_today);
    }

    public void setGoldTotal(String gold_total) {
        goldTotalText.setText(gold_total);
    }

    /**
     * For each tier, a card makes the count visible and shows the reward and the "scratch me"
     * label. The layout click then opens that tier's detail. Without a card, the count is hidden
     * and the no-card background, label and listener are used. For example, rewardBrownCards "50"
     * becomes "奖50金币". Each call replaces all three click listeners, so the latest model always
     * decides what a tap does.
     */
    public void showCards(ScratchModelBean model) {
        if (model.haveBrownCard()) {
            brownAmountText.setVisibility(View.VISIBLE);
            brownAmountText.setText("" + model.amountBrownCards);
            brownRewardText.setText("奖" + model.rewardBrownCards + "金币");
            brownStateText.setBackgroundResource(R.drawable.scratch_btn_bg);
            brownStateText.setText("刮我");
            brownLayout.setOnClickListener(new OpenCopperDetailListener(this,model));
        } else {
            brownAmountText.setVisibility(View.GONE);
            brownStateText.setBackgroundResource(R.drawable.scratch_btn_nocard);
            brownStateText.setText("暂无刮刮卡");
            brownLayout.setOnClickListener(new CardUnavailableListener(this));
        }

        if (model.haveSilverCard()) {
            silverAmountText.setVisibility(View.VISIBLE);
            silverAmountText.setText("" + model.amountSilverCards);
            silverRewardText.setText("奖" + model.rewardSilverCards + "金币");
            silverStateText.setBackgroundResource(R.drawable.scratch_btn_bg);
            silverStateText.setText("刮我");
            silverLayout.setOnClickListener(new OpenSilverDetailListener(this, model));
        } else {
            silverAmountText.setVisibility(View.GONE);
            silverStateText.setBackgroundResource(R.drawable.scratch_btn_nocard);
            silverStateText.setText("暂无刮刮卡");
            silverLayout.setOnClickListener(new CardUnavailableTipListener(this));
        }

        if (model.haveGoldenCard()) {
            goldenAmountText.setVisibility(View.VISIBLE);
            goldenAmountText.setText("" + model.amountGoldCards);
            goldenRewardText.setText("奖" + model.rewardGoldCards + "金币");
            goldenStateText.setBackgroundResource(R.drawable.scratch_btn_bg);
            goldenStateText.setText("刮我");
            goldenLayout.setOnClickListener(new OpenGoldenDetailListener(this, model));
        } else {
            goldenAmountText.setVisibility(View.GONE);
            goldenStateText.setBackgroundResource(R.drawable.scratch_btn_nocard);
            goldenStateText.setText("暂无刮刮卡");
            goldenLayout.setOnClickListener(new NoCardClickListener(this));
        }
    }

    /**
     * Requires a non-null entryBean. Unlike entry 2, a tap goes through HomeEntryLaunchListener.
     * The show event is reported on every refresh.
     */
    public void bindEntry1(HomeEntryBean entryBean) {
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(entryBean.url), entry1Button, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
        entry1Button.setOnClickListener(new HomeEntryLaunchListener(this, entryBean));
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "show entry " + entryBean.type);
        EventReporter.report("scratch", map);
    }

    /**
     * With no cards, the empty tip and the pulsing hand are shown. The isRunning check keeps
     * repeated refreshes from restarting the pulse mid-cycle. Otherwise the server tips are shown
     * and the hand is stopped.
     */
    public void showTips(ScratchModelBean model) {
        if (model.noCards()) {
            tipsText.setVisibility(View.GONE);
            emptyTipsText.setVisibility(View.VISIBLE);
            handSymbol.setVisibility(View.VISIBLE);
            if (!handAnimator.isRunning())
                handAnimator.start();
        } else {
            emptyTipsText.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(model.tips);
            stopHandAnimation();
        }
    }


    /**
     * For level "3", the line reads "您是LV.3，再享" followed by levelMultiplied and "基础金币加成", with the
     * level and the bonus in the highlight color. The line is hidden when the model has no level
     * multiple.
     */
    public void showLevel(ScratchModelBean model) {
        if (model.haveLevelMultiple()) {
            levelText.setVisibility(View.VISIBLE);
            levelText.setText(Html.fromHtml("您是" + "<font color='#FFE097'>LV." + model.level + "</font>" + "，再享" + "<font color='#FFE097'>" + model.levelMultiplied + "基础金币加成" + "</font>"));
        } else {
            levelText.setVisibility(View.GONE);
        }
    }
}
