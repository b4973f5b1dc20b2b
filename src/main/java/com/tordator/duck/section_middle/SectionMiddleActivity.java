/*
 * Drives one tab-hosted screen that shows either a five-tier novice gift ladder or a withdraw
 * section with two switchable task lists, plus a set of red-packet, reward and invite dialogs. A
 * SectionMiddlePresenter built in onCreate is asked to load data on every resume and on the retry
 * button. The public show and bind methods switch the three-way loading, error and content state
 * and fill the views. Row holders and dialogs attach small listener objects that receive the
 * activity or holder. A two-step highlight guide over the rank list is shown at most once per
 * step, tracked by default SharedPreferences flags.
 */
package com.tordator.duck.section_middle;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.ff.common.model.UserInfo;
import com.ff.imgloader.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.tordator.duck.R;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.app_task.AppTasksActivity;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.customerview.CountView;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.daily_sign.DailySignActivity;
import com.tordator.duck.gold_box.GoldBoxActivity;
import com.tordator.duck.model.HomeEntryBean;

import java.util.List;

public class SectionMiddleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The intent targets MainTabActivity, not this class, so start() opens the tab host with the
     * currentPage extra set to 2.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);

        intent.putExtra("currentPage", 2);
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    /**
     * Holds the dialog most recently built by showRedPackageDialog; each call replaces the
     * reference.
     */
    InitialDialog redPackageDialog;


    /**
     * The AlertDialog is shown before setContentView because AlertDialog installs its own content
     * when first shown, which would overwrite a view set earlier. The dialog cannot be cancelled
     * by an outside touch, dims the screen to 0.8 and has a transparent window background. Its
     * content is sized to the real screen width and the real height plus 200 px.
     */
    public void showRedPackageRainDialog(DialogBean dialogBean) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(this, R.layout.red_package_rain_dialog, null);
        CountDownTextView countDownTextView = view.findViewById(R.id.tv_countdown_prepare);
        CountDownTextView countdown = view.findViewById(R.id.tv_countdown);
        View layoutPrepare = view.findViewById(R.id.layout_prepare);
        View ivEncourage = view.findViewById(R.id.iv_encourage);
        View ivButton = view.findViewById(R.id.btn_red_package);
        View ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView tvClickCount = view.findViewById(R.id.tv_click_count);
        TextView tvNickname = view.findViewById(R.id.tv_nickname);
        tvNickname.setText(UserInfo.getUserInfo().getWXOfficialAccounts());
        ImageLoader.getInstance().loadIcon(UserInfo.getUserInfo().getWx_icon(), ivAvatar);
        View layoutRain = view.findViewById(R.id.layout_rain);
        // The rain layout starts hidden. The countdown listener below receives both the prepare
        // layout and the rain layout.
        layoutRain.setVisibility(View.GONE);
        SVGAImageView svgaImageView = view.findViewById(R.id.svga);
        SVGAParser parser = new SVGAParser(this);

        parser.parse("rainbg.svga", new SvgaLoadCallback(this, svgaImageView));
        // Six ticks at 1000 ms on the prepare text. The listener also gets the dialog, the second
        // countdown view, the SVGA view and the bean.
        countDownTextView.startCountDown(6, 1000, new RedPacketRainCountdown(this, countDownTextView, dialog, layoutPrepare, layoutRain, svgaImageView, countdown, dialogBean));
        // Reset for every new rain dialog so taps from an earlier one are not carried over.
        rainClickCount = 0;
        // A 100 ms pulse from 1 to 0.9 and back to 1, applied to the red-packet button by
        // ScaleUpdateListener and replayed by the click listener.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.9f, 1f);
        animator.setDuration(100);
        animator.addUpdateListener(new ScaleUpdateListener(this, ivButton));
        ivButton.setOnClickListener(new RainCountClickListener(this, tvClickCount, animator, ivEncourage));
        dialog.setContentView(view, new ViewGroup.LayoutParams(ScreenMetrics.getInstance().getRealWidthPixels(), ScreenMetrics.getInstance().getRealHeightPixels() + 200));
    }

    /**
     * Despite the name, this only hides the MainTabActivity footer. Opened standalone, getParent()
     * is null or not a MainTabActivity, and the resulting exception is swallowed so nothing
     * happens.
     */
    public void selectHomeTab() {
        try {
            ((MainTabActivity) getParent()).hideFooter();
        } catch (Exception e) {
        }
    }

    /**
     * False when the launching intent has no novice_gift_mode extra.
     */
    public boolean isNoviceGiftMode() {
        return getIntent().getBooleanExtra("novice_gift_mode", false);
    }

    /**
     * Row holder for the withdraw task list. The listeners it attaches receive the holder itself,
     * which keeps the outer activity in the activity field.
     */
    class CplViewHolder extends RecyclerView.ViewHolder {
        final SectionMiddleActivity activity = SectionMiddleActivity.this;
        public CplViewHolder(View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.btn);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            tag = itemView.findViewById(R.id.tv_tag);
            reward = itemView.findViewById(R.id.tv_reward);
            failReason = itemView.findViewById(R.id.tv_fail_reason);
        }

        /**
         * Steps run in order and later steps override earlier ones. For example, a cpl that has a
         * reward and is in the fail state first hides the button and shows the reward. The fail
         * branch then hides the reward, shows the fail reason, and shows the button with the again
         * background and a CplClickListener instead of a TaskDetailClickListener.
         */
        public void bind(CplBean cpl) {
            this.cpl = cpl;
            ImageLoader.getInstance().loadIcon(cpl.icon, icon);
            title.setText(cpl.title);
            subtitle.setText(cpl.subtitle);
            if (cpl.haveTag()) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(cpl.tag);
            } else {
                tag.setVisibility(View.GONE);
            }

            if (cpl.haveReward()) {
                reward.setVisibility(View.VISIBLE);
                btn.setVisibility(View.GONE);
                reward.setText(cpl.reward);
            } else {
                reward.setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new TaskDetailClickListener(this, cpl));
            }

            // The default background is set again on every bind because a recycled holder may
            // still carry the again background from a failed row.
            btn.setBackgroundResource(R.mipmap.tt_list_btn);
            if (cpl.isFailState()) {
                reward.setVisibility(View.GONE);
                failReason.setVisibility(View.VISIBLE);
                failReason.setText(cpl.fail_reason);
                btn.setVisibility(View.VISIBLE);
                btn.setBackgroundResource(R.mipmap.tt_list_again_btn);
                btn.setOnClickListener(new CplClickListener(this, cpl));
            } else {
                failReason.setVisibility(View.GONE);
            }
        }

        View icon;
        TextView title;
        TextView subtitle;
        TextView tag;
        TextView reward;
        View btn;
        TextView failReason;
        CplBean cpl;
    }

    /**
     * Exactly one of these three is made visible by showLoading, showContent or showNetError.
     */
    View loadingView;
    View netErrorLayout;
    View successLayout;

    /**
     * Row holder for the novice rank list. It stores itself as the row view's tag, so code holding
     * only the row view can get back to the holder and its gift.
     */
    class NoviceGiftViewHolder extends RecyclerView.ViewHolder {
        final SectionMiddleActivity activity = SectionMiddleActivity.this;
        public NoviceGiftViewHolder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_item);
            avatar = itemView.findViewById(R.id.iv_avatar);
            extraGiftView = itemView.findViewById(R.id.view_extra_gift);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            reward = itemView.findViewById(R.id.tv_reward);
            actionBtn = itemView.findViewById(R.id.btn_submit);
            itemView.setTag(this);
        }

        public void bind(NoviceRankGiftBean gift) {
            this.gift = gift;
            ImageLoader.getInstance().loadIcon(gift.icon, avatar);
            title.setText(gift.title);
            subtitle.setText(gift.subtitle);
            reward.setText(gift.reward);

            // The extra-gift badge uses the opened background only once the gift's reward has been
            // received.
            if (gift.haveExtraGift()) {
                extraGiftView.setVisibility(View.VISIBLE);

                if (gift.isReceivedRewardState()) {
                    extraGiftView.setBackgroundResource(R.mipmap.novice_gift_tips_bj_open);
                } else {
                    extraGiftView.setBackgroundResource(R.mipmap.novice_gift_tips_bj);
                }
            } else {
                extraGiftView.setVisibility(View.GONE);
            }

            // Alpha is restored here because the received state dims the row to 0.6, and a
            // recycled holder would otherwise keep that dimming.
            layoutItem.setAlpha(1.0f);

            // States are tested in the order locked, normal, pending reward, received, and the
            // first match decides the button. Locked rows show a half-transparent button with no
            // listener.
            if (gift.isLockState()) {
                actionBtn.setAlpha(0.5f);
                actionBtn.setText("暂未解锁");
                actionBtn.setOnClickListener(null);
            } else if (gift.isNormalState()) {
                actionBtn.setAlpha(1.0f);

                if (gift.isRewardVideoType()) {
                    // The counts come from the bean. With 1 of 3 videos finished, the label ends
                    // in "(1/3)". Non-video gifts use finishAmount and requireAmount instead.
                    actionBtn.setText("去观看(" + gift.getFinishedRewardVideoAmount() + "/" + gift.getRewardVideoTotalAmount() + ")");
                } else {
                    actionBtn.setText("去试玩(" + gift.finishAmount + "/" + gift.requireAmount + ")");
                }

                actionBtn.setOnClickListener(new RewardClickListener(this, gift));
            } else if (gift.isPendingRewardState()) {
                actionBtn.setAlpha(1.0f);
                actionBtn.setText("立即打开");
                actionBtn.setOnClickListener(new NoviceGiftClickListener2(this, gift));
            } else if (gift.isReceivedRewardState()) {
                actionBtn.setText("已打开");
                actionBtn.setOnClickListener(null);
                layoutItem.setAlpha(0.6f);
            }
        }

        View layoutItem;
        View avatar;
        View extraGiftView;
        TextView title;
        TextView subtitle;
        TextView reward;
        TextView actionBtn;
        NoviceRankGiftBean gift;
    }


    View submitBtn;
    CountDownTextView limitedTimeCountdown;
    View entryNoviceGift;
    View hintEntryNoviceGift;

    /**
     * Single click handler for the page. Section buttons swap the adapter on the shared list, and
     * the retry button asks the presenter to reload with the same flag as a first resume.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rule:
                try {
                    // Any null along taskManager.api.modelBean throws and is swallowed, so the tap
                    // opens nothing.
                    MyWebview.launch(SectionMiddleActivity.this, taskManager.api.modelBean.url_rule);
                } catch (Exception e) {

                }
                break;

            // Both adapters are created in onCreate. Swapping them makes the list rebind from the
            // newly chosen adapter's data.
            case R.id.btn_section1:
                section1Button.setSelected(true);
                section2Button.setSelected(false);
                withdrawList.setAdapter(section1Adapter);
                break;

            case R.id.btn_section2:
                section1Button.setSelected(false);
                section2Button.setSelected(true);
                withdrawList.setAdapter(section2Adapter);
                break;

            case R.id.top_entry2:
                GoldBoxActivity.start(this);
                break;

            case R.id.top_entry3:
            case R.id.tv_user_state_subtitle:
                DailySignActivity.launch(this);
                break;

            case R.id.top_entry1:
            case R.id.btn_to_section2:
                AppTasksActivity.launch(this);
                break;


            case R.id.btn_return:
                finish();
                break;

            case R.id.fail_btn:
                taskManager.loadData(true);
                break;
        }
    }

    /**
     * Tier labels in ladder order. updateNoviceGiftProgress maps rank entries 0 to 4 to copper,
     * silver, golden, platinum and diamond.
     */
    TextView copperText;
    TextView silverText;
    TextView goldenText;
    TextView platinumText;
    TextView diamondText;
    View dividerCopper;
    View dividerSilver;
    View dividerGolden;
    View dividerPlatinum;
    RecyclerView noviceRankList;
    View floatEntryLayout;
    /**
     * The list most recently passed to showNoviceRankList. It is assigned before the rank adapter
     * is notified.
     */
    List<NoviceRankGiftBean> noviceRankGifts;

    View noviceGiftLayout;
    View withdraw20Layout;
    View section1Button;
    View section2Button;
    View invitePrivilegeView;
    CountView balanceView;

    /**
     * The content layout stays hidden until showContent. Section 1 starts selected to match the
     * adapter first set on the withdraw list. The presenter is built last, after every view field
     * has been assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_middle);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.home_success_lay);
        successLayout.setVisibility(View.GONE);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        dividerCopper = findViewById(R.id.divider1);
        dividerSilver = findViewById(R.id.divider2);
        dividerGolden = findViewById(R.id.divider3);
        dividerPlatinum = findViewById(R.id.divider4);
        copperText = findViewById(R.id.tv_copper);
        silverText = findViewById(R.id.tv_silver);
        goldenText = findViewById(R.id.tv_golden);
        hintEntryNoviceGift = findViewById(R.id.hint_entry_novice_gift);
        entryNoviceGift = findViewById(R.id.entry_novice_gift);
        noviceGiftLayout = findViewById(R.id.layout_novice_gift);
        withdraw20Layout = findViewById(R.id.layout_20withdraw);
        balanceView = findViewById(R.id.tv_balance);
        tipsText = findViewById(R.id.tv_tips);
        progressView = findViewById(R.id.progress);
        guideLayout = findViewById(R.id.layout_part_transparent);
        progressLayout = findViewById(R.id.layout_progress);
        symbolProgressFinish = findViewById(R.id.symbol_progress_finish);
        submitBtn = findViewById(R.id.btn_submit);
        limitedTimeCountdown = findViewById(R.id.countdown_time_limited);
        section1Button = findViewById(R.id.btn_section1);
        section2Button = findViewById(R.id.btn_section2);
        invitePrivilegeView = findViewById(R.id.view_invite_privilege);
        section1Button.setOnClickListener(this);
        section2Button.setOnClickListener(this);
        section1Button.setSelected(true);

        platinumText = findViewById(R.id.tv_platinum);
        diamondText = findViewById(R.id.tv_diamond);
        floatEntryLayout = findViewById(R.id.layout_float_entry);
        floatIcon = findViewById(R.id.iv_float);
        floatCountdown = findViewById(R.id.tv_countdown_float_entry);
        section1Adapter = new CplAdapter(this);
        section2Adapter = new NoviceCplAdapter(this);
        withdrawList = findViewById(R.id.rv_20withdraw);
        withdrawList.setLayoutManager(new LinearLayoutManager(this));
        // Not focusable so the list does not take focus when laid out. With nested scrolling off,
        // it does not pass nested scroll events to a parent.
        withdrawList.setFocusable(false);
        withdrawList.setNestedScrollingEnabled(false);
        withdrawList.setAdapter(section1Adapter);

        noviceRankList = findViewById(R.id.rv);
        noviceRankList.setLayoutManager(new LinearLayoutManager(this));
        noviceRankList.setFocusable(false);
        // showNoviceRankList later reaches this adapter through getAdapter() to notify it.
        noviceRankList.setAdapter(new RankGiftAdapter(this));
        taskManager = new SectionMiddlePresenter(this);
    }

    View progressView;
    RecyclerView.Adapter section1Adapter;
    RecyclerView.Adapter section2Adapter;
    RecyclerView withdrawList;
    TextView tipsText;
    View symbolProgressFinish;

    List<CplBean> cplList;
    List<CplBean> historyList;
    SectionMiddlePresenter taskManager;
    PartTransparentLayout guideLayout;

    /**
     * The shake animator repeats forever, so it must be cancelled here or it keeps running after
     * the page is gone. The presenter's countDownText timer is stopped for the same reason.
     * taskManager is never null here because onCreate assigns it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }

        if (taskManager.countDownText != null) {
            taskManager.countDownText.stopTimer();
        }
    }

    CountDownTextView floatCountdown;
    ImageView floatIcon;


    /**
     * True only until the first onResume. Every later resume loads with false.
     */
    private boolean firstResume = true;

    /**
     * Data is reloaded each time the page returns to the foreground, not only on creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        taskManager.loadData(firstResume);
        firstResume = false;
    }

    ValueAnimator shakeAnimator;

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    View failButton;

    /**
     * The previous countdown is stopped first, so a replaced or removed entry does not keep
     * ticking. A null entry hides the float entry. A countdown of 0 or less clears the text
     * instead of starting a timer. The click listener is replaced with one bound to the new entry.
     */
    public void showFloatEntry(HomeEntryBean entry) {
        floatCountdown.stopTimer();

        if (entry == null) {
            floatEntryLayout.setVisibility(View.GONE);
        } else {
            floatEntryLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(entry.url), floatIcon, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);

            if (entry.countdown > 0) {
                floatCountdown.startCountDown(entry.countdown, 1000, new ResetTextCountdownListener(this));
            } else {
                floatCountdown.setText("");
            }

            floatIcon.setOnClickListener(new FloatEntryClickListener(this, entry));
        }
    }

    /**
     * The dialog is shown before its content is set, as in the rain dialog. The tier checks run
     * from copper to diamond. Silver and platinum share the same image. If no tier matches, the
     * title and image keep their layout defaults.
     */
    public void showNoviceGiftOpenDialog(NoviceRankGiftBean gift, String reward) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setOnDismissListener(new LotteryDismissListener(this));

        View view = View.inflate(this, R.layout.dialog_novice_gift_success, null);
        View ivAvatar = view.findViewById(R.id.iv_avatar);
        View bottomBg = view.findViewById(R.id.view_bottom);
        TextView title = view.findViewById(R.id.tv_title);
        TextView rewardText = view.findViewById(R.id.tv_reward);
        rewardText.setText(reward);
        TextView btnSubmit = view.findViewById(R.id.btn_submit);

        if (gift.isCopper()) {
            title.setText("恭喜您打开青铜宝箱");
            ivAvatar.setBackgroundResource(R.mipmap.novice_gift_open_qt);
        } else if (gift.isSilver()) {
            title.setText("恭喜您打开白银宝箱");
            ivAvatar.setBackgroundResource(R.mipmap.novice_gift_open_bj);
        } else if (gift.isGolden()) {
            title.setText("恭喜您打开黄金宝箱");
            ivAvatar.setBackgroundResource(R.mipmap.novice_gift_open_hj);
        } else if (gift.isPlatinum()) {
            title.setText("恭喜您打开铂金宝箱");
            ivAvatar.setBackgroundResource(R.mipmap.novice_gift_open_bj);
        } else if (gift.isDiamond()) {
            title.setText("恭喜您打开钻石宝箱");
            ivAvatar.setBackgroundResource(R.mipmap.novice_gift_open_zs);
        }

        // The bottom strip appears only for gifts carrying an extra gift.
        if (gift.haveExtraGift()) {
            bottomBg.setVisibility(View.VISIBLE);
        } else {
            bottomBg.setVisibility(View.GONE);
        }

        btnSubmit.setOnClickListener(new CancelDialogClickListener(this, dialog));
        dialog.setContentView(view);
    }

    /**
     * Counterpart to selectHomeTab. It shows the MainTabActivity footer and silently does nothing
     * when the page is not hosted as a tab.
     */
    public void refreshMainTab() {
        try {
            ((MainTabActivity) getParent()).showFooter();
        } catch (Exception e) {

        }
    }

    /**
     * The adapter is notified before the scroll position is computed. Scrolling happens only when
     * at least two leading gifts are received. For example, received, received, normal gives 2 and
     * scrolls to position 2, the first unreceived row. A single received gift or an empty list
     * leaves the position unchanged.
     */
    public void showNoviceRankList(List<NoviceRankGiftBean> rank) {
        noviceRankGifts = rank;
        noviceRankList.getAdapter().notifyDataSetChanged();
        int finishAmount = 0;

        // count the leading gifts that are already received
        for (NoviceRankGiftBean gift : rank) {
            if (gift.isReceivedRewardState()) {
                finishAmount += 1;
            } else {
                break;
            }
        }

        if (finishAmount > 1) {
            noviceRankList.scrollToPosition(finishAmount);
        }
    }

    public void updateNoviceGiftProgress(List<NoviceRankGiftBean> rank) {
        // Tiers light up strictly in order and stop at the first one not received, so a later
        // received tier stays unlit behind an earlier one. A shorter list lights only the tiers it
        // has.
        if (rank.size() > 0 && rank.get(0).isReceivedRewardState()) {
            // Each tier only switches its background to the lit drawable. Nothing in this method
            // restores the unlit background.
            copperText.setBackgroundResource(R.drawable.novice_gift_progress_up);

            if (rank.size() > 1 && rank.get(1).isReceivedRewardState()) {
                silverText.setBackgroundResource(R.drawable.novice_gift_progress_up);
                dividerCopper.setBackgroundColor(Color.parseColor("#FF4F53"));

                if (rank.size() > 2 && rank.get(2).isReceivedRewardState()) {
                    goldenText.setBackgroundResource(R.drawable.novice_gift_progress_up);
                    dividerSilver.setBackgroundColor(Color.parseColor("#FF4F53"));

                    if (rank.size() > 3 && rank.get(3).isReceivedRewardState()) {
                        platinumText.setBackgroundResource(R.drawable.novice_gift_progress_up);
                        dividerGolden.setBackgroundColor(Color.parseColor("#FF4F53"));

                        if (rank.size() > 4 && rank.get(4).isReceivedRewardState()) {
                            diamondText.setBackgroundResource(R.drawable.novice_gift_progress_up);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the novice ladder instead of the withdraw layout and sets its own page colour.
     * bindSectionData does the reverse.
     */
    public void showNoviceGiftSection() {
        successLayout.setBackgroundColor(Color.parseColor("#FEECC4"));
        noviceGiftLayout.setVisibility(View.VISIBLE);
        withdraw20Layout.setVisibility(View.GONE);
    }

    /**
     * Fills the withdraw section from the model. The limited red-packet timer is hidden and
     * stopped first, so a rebind without a limited packet leaves no timer running. The shake
     * animator is replaced rather than stacked. The button action depends on canWithdraw. Both
     * task lists are swapped in before the visible adapter is notified.
     */
    public void bindSectionData(SectionMiddleModelBean model) {
        successLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
        withdraw20Layout.setVisibility(View.VISIBLE);
        noviceGiftLayout.setVisibility(View.GONE);
        balanceView.animateNumber(model.balance);
        tipsText.setText(model.tips);

        if (model.invitePrivilege) {
            invitePrivilegeView.setVisibility(View.VISIBLE);
            invitePrivilegeView.setOnClickListener(new RefreshClickListener(this));
        } else {
            invitePrivilegeView.setVisibility(View.GONE);
        }

        limitedTimeCountdown.setVisibility(View.GONE);
        limitedTimeCountdown.stopTimer();

        if (model.limitedRedPackage != null) {
            limitedTimeCountdown.setVisibility(View.VISIBLE);

            // A countdown of exactly 0 means the packet can be opened now: the open background is
            // shown, the text is cleared, and a LimitedRedPacketClickListener is attached. Any
            // other value starts a 1000 ms countdown from that value.
            if (model.limitedRedPackage.countdown == 0) {
                limitedTimeCountdown.setBackgroundResource(R.mipmap.tt_float_timered_open);
                limitedTimeCountdown.setText(null);
                limitedTimeCountdown.setOnClickListener(new LimitedRedPacketClickListener(this, model));
            } else {
                limitedTimeCountdown.setOnClickListener(new RedPackageClickListener(this, model));
                limitedTimeCountdown.setBackgroundResource(R.mipmap.tt_float_timered_noopen);
                limitedTimeCountdown.startCountDown(model.limitedRedPackage.countdown, 1000, new RedPackageCountDownListener(this, model));
            }
        }

        // The old animator is cancelled before a new one replaces the reference. Otherwise every
        // rebind would leave another infinite animator running with no way to stop it.
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
        // Scale runs 1, 0.95, 1, 1.05, 1 linearly over 1000 ms and repeats forever until onDestroy
        // or the next bind cancels it.
        shakeAnimator = ValueAnimator.ofFloat(1f, 0.95f, 1f, 1.05f, 1f);
        shakeAnimator.addUpdateListener(new TitleScaleAnimatorListener(this));
        shakeAnimator.setInterpolator(new LinearInterpolator());
        shakeAnimator.setDuration(1000);
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeAnimator.start();

        if (model.canWithdraw()) {
            symbolProgressFinish.setVisibility(View.VISIBLE);
            submitBtn.setBackgroundResource(R.mipmap.tt_btn_withdrawal);
            submitBtn.setOnClickListener(new SudokuLotteryClickListener(this, model));
        } else {
            symbolProgressFinish.setVisibility(View.INVISIBLE);
            submitBtn.setBackgroundResource(R.mipmap.tt_btn_zhuan);
            submitBtn.setOnClickListener(new SectionRefreshClickListener(this));
        }

        cplList = model.cplList;
        historyList = model.historyList;
        // Only the adapter currently on the list is notified. The other one rebinds from cplList
        // or historyList when its section button sets it on the list.
        withdrawList.getAdapter().notifyDataSetChanged();
        // The progress animation starts 500 ms later on the host handler, with the model captured
        // in the runnable.
        HostHolder.getHost().getHandler().postDelayed(new ProgressAnimationRunnable(this, model), 500);
    }

    /**
     * Shown before its content is set. The dim amount is applied to the window afterwards.
     */
    public void showInvitePrivilegeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View view = View.inflate(this, R.layout.invite_privilege_dialog, null);
        ImageLoader.getInstance().loadIcon(UserInfo.getUserInfo().getWx_icon(), view.findViewById(R.id.iv_avatar));
        view.findViewById(R.id.btn_confirm).setOnClickListener(new InviteDialogClickListener(this, dialog));
        view.findViewById(R.id.btn_close).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * The dialog is kept in redPackageDialog before its dismiss listener is attached and before it
     * is shown. The 0.8 dim is applied to the window after show.
     */
    public void showRedPackageDialog(DialogBean bean) {
        InitialDialog dialog = new InitialDialog(this);
        dialog.loadAvatar(UserInfo.getUserInfo().getWx_icon());
        dialog.setNickname(UserInfo.getUserInfo().getWXOfficialAccounts());
        dialog.setTitle(bean.title);
        dialog.setMessage("限时红包");
        dialog.showCloseButton();
        dialog.setButtonBackground(R.mipmap.tt_redbox_btn_bg_icon);
        dialog.setButtonClickListener(new LimitedRedPackageOpenClickListener(this));
        this.redPackageDialog = dialog;
        redPackageDialog.setOnDismissListener(new ClearActivityDialogListener(this));
        redPackageDialog.show();
        WindowManager.LayoutParams lp = redPackageDialog.getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        redPackageDialog.getWindow().setAttributes(lp);
    }

    View progressLayout;

    /**
     * A null bean shows nothing. The type checks run in order and the first match wins; a bean
     * matching none shows nothing. Only the reward type records the current time in milliseconds
     * on the presenter's lastRequestTime.
     */
    public void showRewardDialog(DialogBean bean) {
        if (bean == null) {
            return;
        }

        if (bean.isInitialRedPackage()) {
            InitialDialog dialog = new InitialDialog(this);
            dialog.loadAvatar(UserInfo.getUserInfo().getWx_icon());
            dialog.setNickname(UserInfo.getUserInfo().getWXOfficialAccounts());
            dialog.setTitle(null);
            dialog.setMessage("恭喜你要发财了");
            dialog.setButtonBackground(R.mipmap.tt_redbox_btnkai_icon);
            dialog.startPulse();
            dialog.setExtraClickListener(new SurprisePacketClickListener(this));
            dialog.show();
        } else if (bean.isRewardType()) {
            RewardDialog dialog = new RewardDialog(this);
            dialog.setTypeText("任务红包");
            dialog.setRewardText(bean.reward);
            dialog.setBalance(bean.balance);
            dialog.bindCountDown(taskManager);
            dialog.show();
            taskManager.lastRequestTime = System.currentTimeMillis();
        } else if (bean.isInviteSuccessType()) {
            InitialDialog dialog = new InitialDialog(this);
            dialog.loadAvatar(bean.invitedAvatar);
            dialog.setNickname(bean.invitedNickname);
            dialog.setTitle(null);
            dialog.setMessage("恭喜你邀请成功");
            dialog.setButtonBackground(R.mipmap.tt_redbox_btnkai_icon);
            dialog.startPulse();
            dialog.setExtraClickListener(new InviteRewardClickListener(this, bean));
            dialog.show();
        }
    }

    // key events are not handled by this page while it is a tab
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // As a tab, returning false without calling super leaves the key to MainTabActivity, whose
        // back key asks for a second press. Opened on its own, the key is dispatched as usual.
        return !isChild() && super.dispatchKeyEvent(event);
    }

    /**
     * Leaves only the error layout visible. Its retry button reloads through onClick.
     */
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * The entry is hidden once the fifth gift, at index 4, is received. Any exception, such as a
     * null model list or one with only 3 entries throwing an index error, also hides it instead of
     * failing.
     */
    public void showNoviceEntry(SectionMiddleModelBean model) {
        try {
            if (model.noviceRankList.get(4).isReceivedRewardState()) {
                entryNoviceGift.setVisibility(View.GONE);
            } else {
                entryNoviceGift.setVisibility(View.VISIBLE);
                entryNoviceGift.setOnClickListener(new NoviceGiftClickListener(this));
            }
        } catch (Exception e) {
            entryNoviceGift.setVisibility(View.GONE);
        }
    }

    /**
     * Same look as the initial red packet, with FortuneRewardClickListener carrying the model.
     */
    public void showGroupRedPackageDialog(DialogBean model) {
        InitialDialog dialog = new InitialDialog(this);
        dialog.loadAvatar(UserInfo.getUserInfo().getWx_icon());
        dialog.setNickname(UserInfo.getUserInfo().getWXOfficialAccounts());
        dialog.setTitle(null);
        dialog.setMessage("拼手气红包");
        dialog.setButtonBackground(R.mipmap.tt_redbox_btnkai_icon);
        dialog.startPulse();
        dialog.setExtraClickListener(new FortuneRewardClickListener(this, model));
        dialog.show();
    }

    /**
     * First guide step. If its flag is already set, control passes to step two, with canDelay
     * given as step two's loaded argument. When not loaded, it returns without setting the flag so
     * a later call can still show it. The flag is saved before the overlay is built, so the step
     * is offered at most once.
     */
    public void showGuide1(boolean loaded, boolean canDelay) {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("section_middle_activity_guide1", false)) {
            showGuide2(canDelay);
            return;
        }

        if (!loaded) {
            return;
        }

        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit().putBoolean
                ("section_middle_activity_guide1", true).apply();
        selectHomeTab();
        guideLayout.reset();

        // getChildAt(0) is the first laid-out row of the rank list. The highlight image is 260 by
        // 140 dp, offset 40 dp across and 5 dp down. The click area covers exactly the same
        // rectangle as the row.
        View view = noviceRankList.getChildAt(0);
        RectF rectF = guideLayout.getViewRect(view, false);
        PartTransparentLayout.HighlightItem highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory
                .decodeResource(getResources(), R.mipmap.guide_bx_01), ScreenMetrics.getInstance().dpToPixels(260), ScreenMetrics
                .getInstance().dpToPixels(140));
        guideLayout.addHighlight(highlightItem);
        highlightItem.setAnchorRect(rectF);
        highlightItem.anchorMode = 3;
        highlightItem.x = ScreenMetrics.getInstance().dpToPixels(40);
        highlightItem.y = ScreenMetrics.getInstance().dpToPixels(5);
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(rectF.left, rectF.top, rectF.right, rectF
                .bottom, new RankGiftTagClickListener(this, view));
        guideLayout.addClickArea(clickArea);
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    /**
     * Both flags are handed unchanged to a LoadDataRunnable posted 200 ms later on the host
     * handler.
     */
    public void showGuideDelayed(boolean loaded, boolean canDelay) {
        HostHolder.getHost().getHandler().postDelayed(new LoadDataRunnable(this, loaded, canDelay), 200);
    }

    /**
     * Second guide step, anchored to the second laid-out row of the rank list. It follows the same
     * rules as step one: it is skipped once its flag is set, it returns without saving when not
     * loaded, and it saves the flag before drawing.
     */
    public void showGuide2(boolean loaded) {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("section_middle_activity_guide2", false)) {
            return;
        }

        if (!loaded) {
            return;
        }

        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit().putBoolean
                ("section_middle_activity_guide2", true).apply();
        selectHomeTab();
        guideLayout.reset();

        // The image is 290 by 180 dp, offset 40 dp across and 5 dp up. The click area matches the
        // row's rectangle and goes to RankGiftButtonClickListener.
        View view = noviceRankList.getChildAt(1);
        RectF rectF = guideLayout.getViewRect(view, false);
        PartTransparentLayout.HighlightItem highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory
                .decodeResource(getResources(), R.mipmap.guide_bx_02), ScreenMetrics.getInstance().dpToPixels(290), ScreenMetrics
                .getInstance().dpToPixels(180));
        guideLayout.addHighlight(highlightItem);
        highlightItem.setAnchorRect(rectF);
        highlightItem.anchorMode = 1;
        highlightItem.x = ScreenMetrics.getInstance().dpToPixels(40);
        highlightItem.y = ScreenMetrics.getInstance().dpToPixels(-5);
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(rectF.left, rectF.top, rectF.right, rectF
                .bottom, new RankGiftButtonClickListener(this, view));
        guideLayout.addClickArea(clickArea);
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    /**
     * Tap counter for the red-packet rain. It is reset to 0 each time showRedPackageRainDialog
     * opens a new dialog.
     */
    int rainClickCount = 0;
}
