/*
 * Hosts a tree-growing activity screen: a stage and progress header, up to five bouncing reward
 * bubbles, a ranking list, a two-column shop grid, and several dialogs and one-time guide
 * overlays. onCreate binds every view, sets up both RecyclerViews and the pulsing hand animator,
 * then builds a GoldTreeManager with this activity; each onResume asks that manager to reload,
 * passing true only on the first resume. The public show and update methods set the views from the
 * data they receive. Dialogs and click handlers read their data from
 * presenter.rankModel.activityModel, so they rely on the manager having loaded that model before
 * they run.
 */
package com.tordator.duck.gold_tree;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.activity.BaseActivity;
import com.ff.common.custom_view.GifView;
import com.ff.common.host.HostHolder;
import com.ff.common.model.LevelInfoBean;
import com.ff.imgloader.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.tordator.duck.R;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.customerview.CircularWithWhiteBorderImage;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.customerview.ScrollViewWithListener;
import com.tordator.duck.gold_box.BounceAnimationHelper;
import com.tordator.duck.gold_box.GoldBoxBubbleBean;
import com.tordator.duck.gold_box.ReportThrottle;
import com.tordator.duck.shop.CommodityAdapter;
import com.tordator.duck.shop.CommodityBean;
import com.tordator.duck.shop.ShopActivity;

import java.util.HashMap;
import java.util.List;

public class GoldTreeActivity extends BaseActivity implements View.OnClickListener {

    View loadingView;
    View netErrLayout;
    View inviteSuccessLayout;
    View failBtn;

    ScrollViewWithListener scrollView;
    View handView;

    View bubble1Layout;
    TextView rewardBubble1Text;
    TextView titleBubble1Text;

    View bubble2Layout;
    TextView rewardBubble2Text;
    TextView titleBubble2Text;

    View bubble3Layout;
    TextView rewardBubble3Text;
    TextView titleBubble3Text;

    View bubble4Layout;
    TextView rewardBubble4Text;
    TextView titleBubble4Text;

    View bubble5Layout;
    TextView rewardBubble5Text;
    TextView titleBubble5Text;

    TextView tipsText;
    View treeView;
    View treeLandView;

    View headLayout;

    /**
     * One bounce animator per bubble slot, assigned in showBubbles when that slot is filled; each
     * stays null until its slot is first shown, which is why hideBubbles checks for null before
     * cancelling.
     */
    ValueAnimator bubble1Animator;
    ValueAnimator bubble2Animator;
    ValueAnimator bubble3Animator;
    ValueAnimator bubble4Animator;
    ValueAnimator bubble5Animator;

    GifView gifView;

    TextView stageText;
    TextView diamondText;

    View doTaskBtn;

    /**
     * Loops forever once started; showHand starts it only if it is not already running, and
     * hideHand ends it.
     */
    ValueAnimator handAnimator;
    RecyclerView.Adapter rankAdapter;
    /**
     * Built when the field is initialised rather than in onCreate, so updateDiamondAndShop always
     * has an adapter to pass balance and items to.
     */
    CommodityAdapter shopAdapter = new CommodityAdapter();
    RecyclerView rankRecycler;
    RecyclerView shopRecycler;

    /**
     * Starts true and is cleared right after the first onResume, so reloadTree receives true
     * exactly once per activity instance and false on every later resume.
     */
    boolean firstResume = true;
    PartTransparentLayout highlightLayout;
    View progressView;
    SVGAImageView starSvga;
    SVGAImageView finalRewardSvga;
    /**
     * Holds only the tree-choice dialog; the finish, final-reward and upgrade dialogs are local
     * and are not tracked here, so dismissDialog never closes them.
     */
    AlertDialog currentDialog;
    /**
     * Created lazily on the first task-button tap and reused afterwards; its task lists are
     * refreshed on every show.
     */
    GoldTreeTaskDialog taskDialog;

    /**
     * Assigned as the last step of onCreate; any method that reads presenter.rankModel must not
     * run before then.
     */
    GoldTreeManager presenter;
    float scrollOffset;

    /**
     * Does nothing when no choice dialog has been created yet; the reference is kept after
     * dismissal, so calling this twice just dismisses the same dialog again.
     */
    private void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    /**
     * The dialog is constructed once with the manager, but setData runs on every call so it always
     * shows the sign-in and extra task lists currently held in the model.
     */
    private void showTaskDialog() {
        if (taskDialog == null) {
            taskDialog = new GoldTreeTaskDialog(presenter);
        }
        taskDialog.setData(presenter.rankModel.activityModel.signTaskBeans, presenter.rankModel.activityModel.moreTaskBeans);
        taskDialog.show();
    }

    final void startStarAnimation() {
        starSvga.startAnimation();
    }

    /**
     * Launches directly from the given context, while createIntent below returns the same explicit
     * intent for callers that want to start it themselves.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GoldTreeActivity.class);
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, GoldTreeActivity.class);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // Every branch keys off view ids; the two close ids share one branch, as do the two
        // exchange ids, and ids not listed are ignored.
        int vId = v.getId();
        switch (vId) {
            case R.id.maintab_activity_head_left_btn2:
            case R.id.btn_finish: {
                finish();
                break;
            }
            case R.id.btn_history: {
                // History, strategy and task taps each send a "develop" report whose "type" value
                // tells the three apart; the close, exchange and retry taps send none.
                GoldTreeHistoryActivity.start(this);
                HashMap<String, String> param = new HashMap<>();
                param.put("type", "achievement");
                ReportThrottle.report("develop", param);
                break;
            }
            case R.id.btn_strategy: {
                // Any exception while building or starting the web page, for example a model that
                // is not loaded yet, is caught and printed, so the tap does not crash the activity
                // and the report below is still sent.
                try {
                    startActivity(MyWebview.createIntent(this, presenter.rankModel.activityModel.strategyUrl, "normaltype"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HashMap<String, String> param = new HashMap<>();
                param.put("type", "explanation");
                ReportThrottle.report("develop", param);
                break;
            }
            case R.id.btn_do_task: {
                showTaskDialog();
                HashMap<String, String> param = new HashMap<>();
                param.put("type", "collect");
                ReportThrottle.report("develop", param);
                break;
            }
            case R.id.btn_exchange:
            case R.id.btn_exchange2: {
                ShopActivity.start(this);
                break;
            }
            case R.id.fail_btn:
                // The retry button forces a reload with true, the same flag the first resume uses.
                presenter.reloadTree(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any lookup; every findViewById below depends on it.
        setContentView(R.layout.activity_gold_tree);
        // The status bar is made transparent, so the padding root below is pushed down by the
        // status bar height to keep content out from under it.
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        inviteSuccessLayout = findViewById(R.id.invite_success_lay);
        failBtn = findViewById(R.id.fail_btn);
        failBtn.setOnClickListener(this);

        scrollView = findViewById(R.id.scrollView);
        tipsText = findViewById(R.id.tv_tips);
        progressView = findViewById(R.id.view_progress);
        stageText = findViewById(R.id.tv_stage);
        diamondText = findViewById(R.id.tv_diamond_amount);
        handView = findViewById(R.id.symbol_hand);
        doTaskBtn = findViewById(R.id.btn_do_task);
        starSvga = findViewById(R.id.svga_star);
        finalRewardSvga = findViewById(R.id.svga_final_reward);
        gifView = findViewById(R.id.view_gif);
        highlightLayout = findViewById(R.id.layout_part_transparent);
        bubble1Layout = findViewById(R.id.layout_bubble1);
        rewardBubble1Text = findViewById(R.id.tv_reward_bubble1);
        titleBubble1Text = findViewById(R.id.tv_title_bubble1);
        bubble2Layout = findViewById(R.id.layout_bubble2);
        rewardBubble2Text = findViewById(R.id.tv_reward_bubble2);
        titleBubble2Text = findViewById(R.id.tv_title_bubble2);
        bubble3Layout = findViewById(R.id.layout_bubble3);
        rewardBubble3Text = findViewById(R.id.tv_reward_bubble3);
        titleBubble3Text = findViewById(R.id.tv_title_bubble3);
        treeView = findViewById(R.id.view_tree);
        treeLandView = findViewById(R.id.view_tree_land);
        bubble4Layout = findViewById(R.id.layout_bubble4);
        rewardBubble4Text = findViewById(R.id.tv_reward_bubble4);
        titleBubble4Text = findViewById(R.id.tv_title_bubble4);
        bubble5Layout = findViewById(R.id.layout_bubble5);
        rewardBubble5Text = findViewById(R.id.tv_reward_bubble5);
        titleBubble5Text = findViewById(R.id.tv_title_bubble5);

        View paddingRoot = findViewById(R.id.layout_padding_root);
        paddingRoot.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
        headLayout = findViewById(R.id.layout_head);
        // The listener gets the activity itself, so scroll changes can act on activity views such
        // as the head layout.
        scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));

        rankRecycler = findViewById(R.id.rv_rank);
        shopRecycler = findViewById(R.id.rv_shop);
        rankRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Both lists are placed inside the outer scroll view; turning off focus and nested
        // scrolling leaves all scrolling to that view instead of the lists stealing it.
        rankRecycler.setFocusable(false);
        rankRecycler.setNestedScrollingEnabled(false);
        rankAdapter = new RankAdapter(this);
        rankRecycler.setAdapter(rankAdapter);

        shopRecycler.setFocusable(false);
        shopRecycler.setNestedScrollingEnabled(false);
        shopRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        shopRecycler.setAdapter(shopAdapter);

        // Thirteen values give twelve equal 250 ms segments over the 3000 ms cycle: the first four
        // segments pulse 1 to 0.8 to 1 twice (about one second), then the value holds at 1 for the
        // remaining two seconds before repeating.
        handAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1f, 0.8f, 1f,
                1f, 1f, 1f, 1f, 1f, 1f,
                1f, 1f);
        handAnimator.setInterpolator(new LinearInterpolator());
        handAnimator.setDuration(3000);
        handAnimator.addUpdateListener(new ScaleAnimatorUpdateListener(this));
        handAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The hand starts hidden and its animator idle until showBubbles finds no bubbles or
        // showHand is called.
        hideHand();

        // Created last so that every view field is already assigned when the manager receives this
        // activity.
        this.presenter = new GoldTreeManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideHand();
        hideBubbles();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.reloadTree(firstResume);
        firstResume = false;
    }

    /**
     * Each of these three methods makes exactly one of the loading, network-error and
     * invite-success views visible and hides the other two.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        inviteSuccessLayout.setVisibility(View.GONE);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        inviteSuccessLayout.setVisibility(View.GONE);
    }

    public void showInviteSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        inviteSuccessLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog cannot be cancelled by back or outside touches, so it only closes through the
     * confirm button's listener, which receives the dialog.
     */
    public void showFinishDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Shown before setContentView because AlertDialog installs its own layout when first
        // shown, which would replace a content view set earlier.
        dialog.show();

        View dialogLayout = View.inflate(this, R.layout.dialog_gold_tree_finish, null);
        TextView confirmBtn = dialogLayout.findViewById(R.id.btn_confirm);
        TextView titleText = dialogLayout.findViewById(R.id.tv_title);
        View treeImage = dialogLayout.findViewById(R.id.view_tree);
        // Title text and the mature-tree image are both picked by isType1 on the loaded model.
        if (presenter.rankModel.activityModel.isType1()) {
            titleText.setText("恭喜您，多银树成熟啦！");
            treeImage.setBackgroundResource(R.mipmap.tree_zcup_06);
        } else {
            titleText.setText("恭喜您，多鲸树成熟啦！");
            treeImage.setBackgroundResource(R.mipmap.tree_jbup_06);
        }
        confirmBtn.setOnClickListener(new SkipConfirmClickListener(this, dialog));
        dialog.setContentView(dialogLayout);
    }

    /**
     * Same non-cancellable pattern as showFinishDialog: the reward string is shown as given, and
     * the confirm listener receives the dialog to close it.
     */
    final void showFinalRewardDialog(String reward, LevelInfoBean levelInfoBean) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        View dialogLayout = View.inflate(this, R.layout.dialog_gold_tree_final_reward, null);
        TextView confirmBtn = dialogLayout.findViewById(R.id.btn_confirm);
        TextView titleText = dialogLayout.findViewById(R.id.tv_title);
        TextView rewardText = dialogLayout.findViewById(R.id.tv_reward);
        rewardText.setText(reward);
        if (presenter.rankModel.activityModel.isType1()) {
            titleText.setText("通过多银树成功赚取");
        } else {
            titleText.setText("通过多鲸树成功赚取");
        }
        confirmBtn.setOnClickListener(new DismissDialogOkClickListener(this, dialog));
        dialog.setContentView(dialogLayout);
    }

    /**
     * The balance goes to the shop adapter together with the items, replacing whatever the grid
     * showed before.
     */
    public void updateDiamondAndShop(String diamondAmount, long balance, List<CommodityBean> shopItemBeans) {
        diamondText.setText(diamondAmount);
        shopAdapter.setBalance(balance);
        shopAdapter.setData(shopItemBeans);
    }

    public void updateStageInfo(GoldTreeActivityModelBean model) {
        stageText.setText(model.stageName);
        try {
            // Tips are parsed as HTML; if parsing throws, the exception is printed and the
            // previous tips text stays.
            tipsText.setText(Html.fromHtml(model.tips));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tree image comes from the model's type and stage through the manager's static
        // lookup.
        treeView.setBackgroundResource(GoldTreeManager.getTreeImageRes(model.type, model.stage));
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        // Percentage is scaled against a 90 dp bar: on a screen where 90 dp is 270 px, a
        // percentage of 40 gives 270 × 40 / 100 = 108 px; the product is truncated to int after
        // the multiply.
        params.width = (int) (ScreenMetrics.getInstance().dpToPixels(90.0f) * model.percentage / 100.0f);
        progressView.setLayoutParams(params);
    }

    /**
     * Any earlier choice dialog is dismissed first and currentDialog then points at the new one,
     * so at most one choice dialog is tracked at a time.
     */
    public void showChooseDialog(final GoldTreeActivityModelBean model, final boolean showTreeGuide) {
        dismissDialog();
        currentDialog = new AlertDialog.Builder(this).create();
        currentDialog.setCancelable(false);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();

        final View dialogView = View.inflate(this, R.layout.dialog_gold_tree_choose, null);
        final View tree1Text = dialogView.findViewById(R.id.layout_tree1);
        final View tree2Text = dialogView.findViewById(R.id.layout_tree2);
        final TextView reward1Text = dialogView.findViewById(R.id.tv_reward1);
        final TextView reward2Text = dialogView.findViewById(R.id.tv_reward2);
        final TextView time1Text = dialogView.findViewById(R.id.tv_time1);
        final TextView time2Text = dialogView.findViewById(R.id.tv_time2);
        final TextView confirmBtn = dialogView.findViewById(R.id.btn_confirm);

        reward1Text.setText(model.type1Reward);
        reward2Text.setText(model.type2Reward);
        time1Text.setText(model.type1CostTime);
        time2Text.setText(model.type2CostTime);

        View type2Layout = dialogView.findViewById(R.id.layout_type2);
        // When the second tree type is unavailable its option gets a not-open background and is
        // disabled, so its click listener does not fire.
        if (model.isType2Available) {
            type2Layout.setBackgroundResource(R.mipmap.tree_pop_plant_jb);
            tree2Text.setEnabled(true);
        } else {
            type2Layout.setBackgroundResource(R.mipmap.tree_pop_plant_jb_noopen);
            tree2Text.setEnabled(false);
        }
        // Each option listener gets the tapped option, the other option and the confirm button so
        // a selection can affect all three; showTreeGuide is handed through for use after the
        // choice.
        tree1Text.setOnClickListener(new OptionSelectedClickListener(this, tree1Text, tree2Text, confirmBtn, showTreeGuide));
        tree2Text.setOnClickListener(new OptionSelectedClickListener2(this, tree2Text, tree1Text, confirmBtn, showTreeGuide));
        // The confirm listener receives both options, so it can tell which one is selected when it
        // is pressed.
        confirmBtn.setOnClickListener(new OptionConfirmClickListener(this, tree1Text, tree2Text));
        currentDialog.setContentView(dialogView);
    }

    /**
     * The guide is skipped once the "guide_gold_tree" preference is true; this method only reads
     * that flag.
     */
    public void showTreeGuide() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext());
        boolean hasShown = pref.getBoolean("guide_gold_tree", false);
        if (hasShown) {
            return;
        }

        // The hand is hidden and the overlay cleared so the guide starts from an empty overlay
        // without the pulsing hand.
        hideHand();
        highlightLayout.reset();
        highlightLayout.setPaddings(10, 10, 10, 5);
        // The task button's rectangle is used both as the guide image's vertical anchor and as the
        // tap area that dismisses the guide.
        RectF rect = highlightLayout.getViewRect(doTaskBtn, false);

        Bitmap guideBg = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_tree_04);
        PartTransparentLayout.HighlightItem item = new PartTransparentLayout.HighlightItem(guideBg,
                ScreenMetrics.getInstance().dpToPixels(252f), ScreenMetrics.getInstance().dpToPixels(144f));
        highlightLayout.addHighlight(item);

        item.setAnchorRect(new RectF(0, rect.top, 0, 0));
        item.anchorMode = 1;
        item.offsetY = ScreenMetrics.getInstance().dpToPixels(-10f);
        // Centers the 252 dp image horizontally: on a 1080 px wide screen where 252 dp is 756 px,
        // the offset is (1080 − 756) / 2 = 162 px.
        int startPixels = (ScreenMetrics.getInstance().getRealWidthPixels()
                - ScreenMetrics.getInstance().dpToPixels(252f)) / 2;
        item.offsetX = startPixels;

        // Only a tap inside the task button area reaches the dismiss listener, which receives the
        // activity.
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(rect.left,
                rect.top, rect.right, rect.bottom, new GuideDismissClickListener(this));
        highlightLayout.addClickArea(clickArea);

        highlightLayout.setVisibility(View.VISIBLE);
        highlightLayout.invalidate();
    }

    public void showHand() {
        handView.setVisibility(View.VISIBLE);
        if (!handAnimator.isRunning()) {
            handAnimator.start();
        }
    }

    public void hideHand() {
        handView.setVisibility(View.GONE);
        handAnimator.end();
    }

    public void showWaterDropGuide() {

        // Two early exits: nothing is shown if the model reports no water drop, or once the
        // "guide_gold_tree_water_drop" preference is true.
        if (!presenter.rankModel.activityModel.haveWaterDrop()) {
            return;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext());
        boolean hasShown = pref.getBoolean("guide_gold_tree_water_drop", false);
        if (hasShown) {
            return;
        }

        highlightLayout.reset();
        // The overlay is reset and given the mask drawable before the two highlight items are
        // added.
        highlightLayout.setBg_mask(R.drawable.transparency_drawable);
        Bitmap guideBg = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_tree_06);
        PartTransparentLayout.HighlightItem progressItem = new PartTransparentLayout.HighlightItem(guideBg,
                ScreenMetrics.getInstance().dpToPixels(258f), ScreenMetrics.getInstance().dpToPixels(70f));
        highlightLayout.addHighlight(progressItem);
        // The progress image is anchored vertically to the third bubble's top and bottom,
        // whichever bubble the hand later points at.
        RectF progressRect = progressItem.findViewRect(bubble3Layout, false);
        progressItem.setAnchorRect(new RectF(0, progressRect.top, 0, progressRect.bottom));
        progressItem.anchorMode = 1;
        progressItem.offsetY = ScreenMetrics.getInstance().dpToPixels(-10f);
        // Horizontal offset is computed from a 303 dp width: on a 1080 px screen where 303 dp is
        // 909 px it is (1080 − 909) / 2 = 85 px.
        int startPixels = (ScreenMetrics.getInstance().getRealWidthPixels()
                - ScreenMetrics.getInstance().dpToPixels(303f)) / 2;
        progressItem.offsetX = startPixels;

        Bitmap handBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pig_hand_blue);
        PartTransparentLayout.HighlightItem handItem = new PartTransparentLayout.HighlightItem(handBitmap,
                ScreenMetrics.getInstance().dpToPixels(54f), ScreenMetrics.getInstance().dpToPixels(54f));
        highlightLayout.addHighlight(handItem);

        // point the hand at the first visible bubble, falling back to the fifth
        View bubbleView = bubble5Layout;
        // Checks run in the order bubble3, bubble2, bubble4, bubble1; for example, with only
        // bubbles 1 and 4 visible the hand goes to bubble4, and with none of those four visible it
        // stays on bubble5.
        if (bubble3Layout.getVisibility() == View.VISIBLE) {
            bubbleView = bubble3Layout;
        } else if (bubble2Layout.getVisibility() == View.VISIBLE) {
            bubbleView = bubble2Layout;
        } else if (bubble4Layout.getVisibility() == View.VISIBLE) {
            bubbleView = bubble4Layout;
        } else if (bubble1Layout.getVisibility() == View.VISIBLE) {
            bubbleView = bubble1Layout;
        }

        // The chosen bubble's rectangle is the tap area below; the hand image is placed relative
        // to it through anchorMode 2 and the dp offsets.
        RectF handRect = handItem.findViewRect(bubbleView, false);
        handItem.anchorMode = 2;
        handItem.offsetY = ScreenMetrics.getInstance().dpToPixels(38f);
        handItem.offsetX = ScreenMetrics.getInstance().dpToPixels(-8f);

        // The dismiss listener receives the chosen bubble view along with the activity, so
        // handling the tap can act on that bubble.
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(handRect.left,
                handRect.top, handRect.right, handRect.bottom, new GuideDismissSaveClickListener(this, bubbleView));
        highlightLayout.addClickArea(clickArea);

        highlightLayout.setVisibility(View.VISIBLE);
        highlightLayout.invalidate();
    }

    public void playWaterGain(View bubbleView, GoldTreeGainWaterResultBean gainResultBean) {
        // Flies the tapped bubble view toward the tree's ground view; the listener gets the result
        // bean for use when the flight ends.
        AnimationHelper.playFlyAnimation(bubbleView, treeLandView, new GainWaterAnimationListener(this, gainResultBean));

    }

    /**
     * Unlike the finish dialogs this one keeps default cancelability, so it can close by back,
     * outside tap, the close button or confirm; every path triggers the dismiss listener.
     */
    void showUpgradeDialog(GoldTreeGainWaterResultBean gainWaterResultBean) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View dialogView = View.inflate(this, R.layout.dialog_gold_tree_upgrade, null);
        TextView confirmBtn = dialogView.findViewById(R.id.btn_confirm);
        View closeBtn = dialogView.findViewById(R.id.btn_close);
        TextView stage1 = dialogView.findViewById(R.id.tv_stage1);
        TextView stage2 = dialogView.findViewById(R.id.tv_stage2);
        View img1 = dialogView.findViewById(R.id.view_tree1);
        View img2 = dialogView.findViewById(R.id.view_tree2);
        // The two images show the tree at lastStage and at lastStage + 1, both for the model's
        // current type.
        img1.setBackgroundResource(GoldTreeManager.getTreeImageRes(presenter.rankModel.activityModel.type, gainWaterResultBean.lastStage));
        img2.setBackgroundResource(GoldTreeManager.getTreeImageRes(presenter.rankModel.activityModel.type, gainWaterResultBean.lastStage + 1));
        stage1.setText(gainWaterResultBean.lastStageName);
        stage2.setText(gainWaterResultBean.upgradeStageName);
        closeBtn.setOnClickListener(new DismissDialogClickListener(this, dialog));
        confirmBtn.setOnClickListener(new UpgradeConfirmClickListener(this, dialog));
        dialog.setOnDismissListener(new OnActivityDialogDismissListener(this));
        dialog.setContentView(dialogView);
    }

    public void playFinalReward(final String reward, final LevelInfoBean levelInfoBean) {
        // The finish callback is set before parsing starts, so it already holds the reward and
        // level info when the animation is played.
        finalRewardSvga.setCallback(new SvgaFinishCallback(this, reward, levelInfoBean));
        SVGAParser parser = new SVGAParser(this);
        // The asset file is chosen by isType1; the parse result goes to a callback that receives
        // this activity.
        parser.parse(presenter.rankModel.activityModel.isType1() ? "gold_tree_final_reward_zc.svga"
                : "gold_tree_final_reward_jb.svga", new SvgaParseCallback(this));
    }

    /**
     * Each animator is cancelled only if it exists, then all five bubbles become INVISIBLE rather
     * than GONE, so they keep their layout space and positions.
     */
    public void hideBubbles() {
        if (bubble5Animator != null) {
            bubble5Animator.cancel();
        }
        if (bubble2Animator != null) {
            bubble2Animator.cancel();
        }
        if (bubble3Animator != null) {
            bubble3Animator.cancel();
        }
        if (bubble4Animator != null) {
            bubble4Animator.cancel();
        }
        if (bubble1Animator != null) {
            bubble1Animator.cancel();
        }
        bubble1Layout.setVisibility(View.INVISIBLE);
        bubble2Layout.setVisibility(View.INVISIBLE);
        bubble3Layout.setVisibility(View.INVISIBLE);
        bubble4Layout.setVisibility(View.INVISIBLE);
        bubble5Layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Always clears every bubble first; a null or empty list shows the pulsing hand instead,
     * otherwise the hand is hidden.
     */
    public void showBubbles(final List<GoldBoxBubbleBean> positionArray) {
        hideBubbles();
        if (positionArray == null || positionArray.isEmpty()) {
            showHand();
            return;
        }
        hideHand();
        for (int i = 0; i < positionArray.size(); i++) {
            GoldBoxBubbleBean bubbleBean = positionArray.get(i);
            // Positions 0 to 4 map to bubble slots 1 to 5, so a list with positions 2 and 4 shows
            // bubbles 3 and 5; any other position matches no case and is skipped.
            int position = bubbleBean.position;
            switch (position) {
                case 0: {
                    bubble1Layout.setVisibility(View.VISIBLE);
                    bubble1Animator = BounceAnimationHelper.startBounce(bubble1Layout);
                    rewardBubble1Text.setText(bubbleBean.reward);
                    titleBubble1Text.setText(bubbleBean.title);
                    // Each slot's click listener captures the bean for that slot, replacing the
                    // listener from any earlier call.
                    bubble1Layout.setOnClickListener(new BubbleSlot1ClickListener(this, bubbleBean));
                    break;
                }
                case 1: {
                    bubble2Layout.setVisibility(View.VISIBLE);
                    bubble2Animator = BounceAnimationHelper.startBounce(bubble2Layout);
                    rewardBubble2Text.setText(bubbleBean.reward);
                    titleBubble2Text.setText(bubbleBean.title);
                    bubble2Layout.setOnClickListener(new BubbleSlot2ClickListener(this, bubbleBean));
                    break;
                }
                case 2: {
                    bubble3Layout.setVisibility(View.VISIBLE);
                    bubble3Animator = BounceAnimationHelper.startBounce(bubble3Layout);
                    rewardBubble3Text.setText(bubbleBean.reward);
                    titleBubble3Text.setText(bubbleBean.title);
                    bubble3Layout.setOnClickListener(new BubbleSlot3ClickListener(this, bubbleBean));
                    break;
                }
                case 3: {
                    bubble4Layout.setVisibility(View.VISIBLE);
                    bubble4Animator = BounceAnimationHelper.startBounce(bubble4Layout);
                    rewardBubble4Text.setText(bubbleBean.reward);
                    titleBubble4Text.setText(bubbleBean.title);
                    bubble4Layout.setOnClickListener(new BubbleSlot4ClickListener(this, bubbleBean));
                    break;
                }
                case 4: {
                    bubble5Layout.setVisibility(View.VISIBLE);
                    bubble5Animator = BounceAnimationHelper.startBounce(bubble5Layout);
                    rewardBubble5Text.setText(bubbleBean.reward);
                    titleBubble5Text.setText(bubbleBean.title);
                    bubble5Layout.setOnClickListener(new BubbleSlot5ClickListener(this, bubbleBean));
                    break;
                }
            }
        }
    }

    /**
     * Holds the row views of a ranking entry; one holder is reused across positions, so bindItem
     * must set every view it changes.
     */
    static class GoldTreeRankViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        CircularWithWhiteBorderImage avatarView;
        TextView rankText;
        TextView nameText;
        TextView subtitleText;
        TextView rewardText;

        public GoldTreeRankViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root);
            avatarView = itemView.findViewById(R.id.iv_icon);
            rankText = itemView.findViewById(R.id.tv_serial_number);
            nameText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_sub_title);
            rewardText = itemView.findViewById(R.id.tv_reward);
        }

        /**
         * Texts and the avatar are set from the item; the rank badge and the row styling then
         * depend on the adapter position passed in.
         */
        public void bindItem(int position, final GoldTreeRankItemBean item) {
            nameText.setText(item.nickName);
            subtitleText.setText(item.treeAmount);
            rewardText.setText(item.reward);

            ImageLoader.getInstance().loadIcon(item.avatar, avatarView, ImageLoader.HEADPICSIZE,
                    ImageLoader.HEADPICSIZE, false);

            // Positions 1 to 3 clear the text and show a medal image; every other position,
            // including 0, shows item.rank as text.
            switch (position) {
                case 1: {
                    rankText.setText("");
                    rankText.setBackgroundResource(R.mipmap.tree_ranking_no01);
                    break;
                }
                case 2: {
                    rankText.setText("");
                    rankText.setBackgroundResource(R.mipmap.tree_ranking_no02);
                    break;
                }
                case 3: {
                    rankText.setText("");
                    rankText.setBackgroundResource(R.mipmap.tree_ranking_no03);
                    break;
                }
                default: {
                    rankText.setText(item.rank);
                    // Removing the background is needed because a recycled holder may still carry
                    // a medal image from a top-three row.
                    rankText.setBackgroundDrawable(null);
                    break;
                }

            }
            // position 0 is the current user's own entry
            if (position == 0) {
                rootView.setBackgroundResource(R.drawable.tree_ranking_me_label);
                avatarView.setBorderColor(Color.parseColor("#ffffff"));
                subtitleText.setTextColor(Color.parseColor("#53C07E"));
            } else {
                rootView.setBackground(null);
                avatarView.setBorderColor(Color.parseColor("#53C07E"));
                subtitleText.setTextColor(Color.parseColor("#B1BBC8"));
            }

        }
    }
}
