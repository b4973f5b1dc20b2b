/*
 * Home tab screen: onCreate looks up its views, sets up the two task lists, starts the bubble
 * shake and creates a HomePresenter, and each onResume asks that presenter to load home data.
 * Public methods such as showLoadingState, bindEntries, showNoviceCountdown and showFloatEntry let
 * callers switch between the loading, error and success layouts and fill the user info, entry
 * slots, banner, float entries and countdowns. The invite and invite-code dialogs are kept in
 * fields so a new one replaces the old one. Calls that reach the hosting MainTabActivity go
 * through getParent and are silently skipped when the parent is not one.
 */
package com.tordator.duck.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.InviteCodeDialog;
import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.app_task.AppTasksActivity;
import com.tordator.duck.customerview.BannerView;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.customerview.ScrollViewWithListener;
import com.tordator.duck.daily_sign.DailySignActivity;
import com.tordator.duck.gold_box.GoldBoxActivity;
import com.tordator.duck.home.HomeEntryBgBean;
import com.tordator.duck.home.ShakeAnimator;
import com.tordator.duck.home.TaskAdapter;
import com.tordator.duck.home.TaskItemBean;
import com.tordator.duck.level_privilege.UpgradeDialog;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.mvp_presenter.HomePresenter;
import com.tordator.duck.push.PushInitializer;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last invite dialog shown; kept so showInviteDialog can dismiss it before opening another.
     * Null until the first call, which dismissInviteDialog checks for.
     */
    AlertDialog inviteDialog;

    /**
     * Replaced by updateEntries just before the horizontal list's adapter, which was built with
     * this activity, is told to redraw.
     */
    public List<HomeEntryBean> entryList;
    /**
     * Invite-code dialog built by showLoading; null until then, a case dismissLoading absorbs by
     * catching the exception.
     */
    public InviteCodeDialog loadingDialog;
    public PartTransparentLayout partTransparentLayout;

    float scrollProgress;

    public static void launch(Context context) {
        context.startActivity(createIntent(context));
    }

    /**
     * The intent targets MainTabActivity rather than this class, with currentPage set to 0, so
     * opening home means opening the tab host on its first page.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra("currentPage", 0);
        return intent;
    }

    View topEntry1;
    View topEntry2;
    View topEntry3;

    TextView nicknameText;
    TextView levelText;
    TextView experienceText;
    TextView goldText;
    TextView msgNumberText;

    View loadingView;
    View netErrorLayout;
    ScrollViewWithListener successLayout;
    View failButton;

    ViewGroup bannerLayout;

    ValueAnimator bubbleAnimator;

    TaskAdapter taskAdapter = new TaskAdapter();

    View floatBubble;
    View headLayout;

    /**
     * True only until the first onResume; its value is passed to loadHomeData so the first load
     * can be told apart from later reloads.
     */
    private boolean firstResume = true;
    HomePresenter presenter;

    TextView entryTitle1;
    TextView entryTitle2;
    TextView entryTitle3;
    TextView entryTitle4;
    TextView entryTitle5;

    View entryLayout1;
    View entryLayout2;
    View entryLayout3;
    View entryLayout4;
    View entryLayout5;
    View entryIcon1;
    View entryIcon2;
    View entryIcon3;
    View entryIcon4;
    View entryIcon5;

    CountDownTextView countdownHour;
    TextView countdownMinute;
    TextView countdownSecond;
    TextView userStateSubtitle;
    TextView userStateTitle;
    View remainTimeLayout;

    View topBgView;
    View floatEntryLayout;
    View floatEntryLayout2;

    CountDownTextView floatCountdown;
    CountDownTextView floatCountdown2;
    ImageView floatImage;
    ImageView floatImage2;
    RecyclerView recyclerView;
    RecyclerView recyclerView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = (ScrollViewWithListener) findViewById(R.id.home_success_lay);
        // The success layout stays hidden until showSuccessState reveals it, so only the loading
        // or error views show while data is pending.
        successLayout.setVisibility(View.GONE);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        floatBubble = findViewById(R.id.float_bubble);
        headLayout = findViewById(R.id.layout_head);

        // Top padding equal to the status bar height keeps the header content from sitting under
        // the status bar.
        headLayout.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
        successLayout.setOnScrollChangeListener(new HomeScrollListener(this));
        entryTitle1 = (TextView) findViewById(R.id.tv_entry1);
        entryTitle2 = (TextView) findViewById(R.id.tv_entry2);
        entryTitle3 = (TextView) findViewById(R.id.tv_entry3);
        entryTitle4 = (TextView) findViewById(R.id.tv_entry4);
        entryTitle5 = (TextView) findViewById(R.id.tv_entry5);

        entryLayout1 = findViewById(R.id.entry1);
        entryLayout2 = findViewById(R.id.entry2);
        entryLayout3 = findViewById(R.id.entry3);
        entryLayout4 = findViewById(R.id.entry4);
        entryLayout5 = findViewById(R.id.entry5);

        entryIcon1 = findViewById(R.id.iv_entry1);
        entryIcon2 = findViewById(R.id.iv_entry2);
        entryIcon3 = findViewById(R.id.iv_entry3);
        entryIcon4 = findViewById(R.id.iv_entry4);
        entryIcon5 = findViewById(R.id.iv_entry5);

        countdownHour = (CountDownTextView) findViewById(R.id.countdown_hour);
        countdownMinute = (TextView) findViewById(R.id.countdown_minute);
        countdownSecond = (TextView) findViewById(R.id.countdown_second);
        userStateSubtitle = (TextView) findViewById(R.id.tv_user_state_subtitle);
        userStateTitle = (TextView) findViewById(R.id.tv_user_state_title);
        remainTimeLayout = findViewById(R.id.layout_remain_time_or_day);
        topEntry1 = findViewById(R.id.top_entry1);
        topEntry2 = findViewById(R.id.top_entry2);
        topEntry3 = findViewById(R.id.top_entry3);

        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        levelText = (TextView) findViewById(R.id.tv_level);
        experienceText = (TextView) findViewById(R.id.tv_experience_today);
        goldText = (TextView) findViewById(R.id.tv_gold_today);
        msgNumberText = (TextView) findViewById(R.id.tv_msg_number);

        partTransparentLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);

        bannerLayout = (ViewGroup) findViewById(R.id.activity_banner_layout);

        topBgView = findViewById(R.id.view_top_bg);
        floatEntryLayout = findViewById(R.id.layout_float_entry);
        floatEntryLayout2 = findViewById(R.id.layout_float_entry2);

        floatCountdown = (CountDownTextView) findViewById(R.id.tv_countdown_float_entry);
        floatCountdown2 = (CountDownTextView) findViewById(R.id.tv_countdown_float_entry2);
        floatImage = (ImageView) findViewById(R.id.iv_float);
        floatImage2 = (ImageView) findViewById(R.id.iv_float2);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView2 = (RecyclerView) findViewById(R.id.rv2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Not focusable and without nested scrolling, so the vertical list does not grab focus or
        // scroll on its own and scrolling is left to the enclosing ScrollViewWithListener.
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(taskAdapter);
        // The second list lays out horizontally and uses a HomeTaskAdapter built with this
        // activity.
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.setFocusable(false);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setAdapter(new HomeTaskAdapter(this));
        // The returned animator is kept so onDestroy can cancel the shake, which otherwise keeps
        // running after the screen is gone.
        bubbleAnimator = ShakeAnimator.startShake(floatBubble);
        // Created last, after every view field is set, since the presenter receives this activity.
        presenter = new HomePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the novice countdown timer and the bubble animation are stopped so neither keeps
        // ticking against a destroyed screen.
        countdownHour.stopTimer();
        bubbleAnimator.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is hidden again on every resume.
        headLayout.setVisibility(View.GONE);
        // Passes true only on the first resume; the flag is cleared right after, so every later
        // resume passes false.
        presenter.loadHomeData(firstResume);
        firstResume = false;
        // Push setup and the upgrade check run on every resume, not just the first.
        PushInitializer.init();
        UpgradeDialog.checkUpgrade(this);
    }

    public void showLoadingState() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccessState() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void setExperienceToday(String textString) {
        experienceText.setText(textString);
    }

    public void setGoldToday(String textString) {
        goldText.setText(textString);
    }

    public void setLevel(String msgNumber) {
        levelText.setText("LV." + msgNumber);
    }

    public void setNickname(String name) {
        nicknameText.setText(name);
    }

    /**
     * Zero hides the badge; counts above 99 are capped, for example 150 shows "99" while 42 shows
     * "42".
     */
    public void setMsgNumber(int number) {
        if (number == 0) {
            msgNumberText.setVisibility(View.GONE);
        } else {
            msgNumberText.setVisibility(View.VISIBLE);
            if (number > 99) {
                msgNumberText.setText("99");
            } else {
                msgNumberText.setText("" + number);
            }
        }

    }

    /**
     * Each of the five slots is bound in its own try block, so a short or null list only skips the
     * missing slots: with three entries, slots 1 to 3 get an icon, title and click listener, while
     * slots 4 and 5 hit IndexOutOfBoundsException, print it and keep their earlier content. Each
     * slot gets a different listener class.
     */
    public void bindEntries(List<HomeEntryBean> entryBeans) {
        try {
            HomeEntryBean entry = entryBeans.get(0);
            ImageLoader.getInstance().loadIcon(entry.url, entryIcon1, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            entryTitle1.setText(entry.title);
            entryLayout1.setOnClickListener(new HomeEntryClickListener3(this, entry));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HomeEntryBean entry = entryBeans.get(1);
            ImageLoader.getInstance().loadIcon(entry.url, entryIcon2, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            entryTitle2.setText(entry.title);
            entryLayout2.setOnClickListener( new HomeEntryLaunchListener(this, entry));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HomeEntryBean entry = entryBeans.get(2);
            ImageLoader.getInstance().loadIcon(entry.url, entryIcon3, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            entryTitle3.setText(entry.title);
            entryLayout3.setOnClickListener(new HomeEntryClickListener23(this,entry));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HomeEntryBean entry = entryBeans.get(3);
            ImageLoader.getInstance().loadIcon(entry.url, entryIcon4, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            entryTitle4.setText(entry.title);
            entryLayout4.setOnClickListener(new HomeEntryClickListener4(this,entry));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HomeEntryBean entry = entryBeans.get(4);
            ImageLoader.getInstance().loadIcon(entry.url, entryIcon5, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            entryTitle5.setText(entry.title);
            entryLayout5.setOnClickListener(new HomeEntryTapListener(this,entry));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the horizontal list is refreshed; entryList must be set before notifyDataSetChanged so
     * the redraw sees the new entries.
     */
    public void updateEntries(List<HomeEntryBean> entries) {
        entryList = entries;
        recyclerView2.getAdapter().notifyDataSetChanged();
    }

    public void showNoviceCountdown(int remainTime) {
        // Any running timer is stopped first so repeated calls never leave two countdowns running
        // on the same view.
        countdownHour.stopTimer();
        if (remainTime > 0) {
            userStateTitle.setText("新手期专享");
            userStateSubtitle.setText("鲸验值x150%");
            remainTimeLayout.setVisibility(View.VISIBLE);
            // Counts down from remainTime, ticking every 1000 ms, with HomeStatsCallback receiving
            // the timer's events.
            countdownHour.startCountDown(remainTime, 1000L, new HomeStatsCallback(this));
        } else {
            // INVISIBLE rather than GONE keeps the countdown's space in the layout, so the
            // surrounding views do not shift.
            remainTimeLayout.setVisibility(View.INVISIBLE);
            userStateTitle.setText("成长任务");
            userStateSubtitle.setText("等级越高，权益越多");
        }
    }

    public void setTaskItems(List<TaskItemBean> items) {
        taskAdapter.setData(items);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The retry button reloads with true, as on the first resume; btn_to_section2 and
        // top_entry1 share the task screen, and tv_user_state_subtitle and top_entry3 share the
        // daily sign screen.
        switch (v.getId()) {
            case R.id.fail_btn:
                presenter.loadHomeData(true);
                break;
            case R.id.btn_to_section2:
            case R.id.top_entry1:
                AppTasksActivity.launch(this);
                break;
            case R.id.top_entry2:
                GoldBoxActivity.start(this);
                break;
            case R.id.tv_user_state_subtitle:
            case R.id.top_entry3:
                DailySignActivity.launch(this);
                 break;
            case R.id.layout_msg:
                intent = new Intent(this, MsgCenterActivity.class);
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns early on a null entry or when the activity is finishing, so no dialog is attached to
     * a closing window.
     */
    public void showInviteDialog(HomeEntryBean entryBean) {
        if (entryBean == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        // Any previous invite dialog is dismissed first, so at most one stays on screen.
        dismissInviteDialog();

        inviteDialog = new AlertDialog.Builder(this).create();
        inviteDialog.setCanceledOnTouchOutside(false);
        inviteDialog.getWindow().setWindowAnimations(R.style.home_activity_dialog_style);
        // An AlertDialog installs its own layout when first shown, so the custom view is set only
        // after show() to keep it from being replaced.
        inviteDialog.show();
        View view = View.inflate(this, R.layout.home_activity_invite_dialog, null);
        ImageView closeButton = (ImageView) view.findViewById(R.id.iv_close);
        TextView subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
        subtitleView.setText(entryBean.subtitle);
        CountDownTextView countdownTextView = (CountDownTextView) view.findViewById(R.id.tv_countdown);
        // A positive countdown starts a one-second timer; zero or less clears the text instead.
        if (0 < entryBean.countdown) {
            countdownTextView.startCountDown(entryBean.countdown, 1000, new HomeCountdownListener(this, countdownTextView));
        } else {
            countdownTextView.setText(null);
        }
        closeButton.setOnClickListener(new HomeCloseClickListener(this));
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_icon);
        iconView.setOnClickListener(new HomeEntryClickListener(this, entryBean));
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(entryBean.url), iconView, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
        inviteDialog.setContentView(view);
    }

    public void dismissInviteDialog() {
        if(inviteDialog != null){
            inviteDialog.dismiss();
        }
    }

    /**
     * Replaces any open invite-code dialog; the new one can't be cancelled by back or outside
     * touch, so the user must use its cancel or confirm button.
     */
    public void showLoading() {
        dismissLoading();
        loadingDialog = new InviteCodeDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setCancelListener(new HomeRefreshClickListener(this));
        loadingDialog.setConfirmListener(new HomeInviteCodeClickListener(this));
        loadingDialog.show();
    }

    /**
     * Exceptions, including the NullPointerException raised before showLoading has ever run, are
     * swallowed.
     */
    public void dismissLoading() {
       try{
           loadingDialog.dismiss();
       }catch (Exception e){
       }
    }

    /**
     * getParent is cast to MainTabActivity; a null parent or a different parent type throws, and
     * the exception is dropped so nothing happens.
     */
    final void openMainTab() {
        try {
            ((MainTabActivity) getParent()).showUserGuide();
        } catch (Exception e) {
        }
    }

    /**
     * Old banner views are removed first so repeated calls never stack banners; a null or empty
     * list leaves the layout empty and hidden.
     */
    public void bindEntriesBanner(List<HomeEntryBean> bannerList) {
        bannerLayout.removeAllViews();
        ArrayList<HomeEntryBean> itemList = new ArrayList<HomeEntryBean>();
        if (bannerList != null && bannerList.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            // The entries are copied into a new ArrayList that is given to the BannerView.
            itemList.addAll(bannerList);
            BannerView bannerView = new BannerView(this, itemList, 160);
            this.bannerLayout.addView(bannerView);
        } else {
            this.bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null entry is ignored; otherwise the bgTop image is loaded into the top background and the
     * entry is forwarded to the tab host.
     */
    public void setTopBackground(HomeEntryBgBean entry) {
        if (entry != null) {
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(entry.bgTop), topBgView, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            notifyBackground(entry);
        }
    }

    public void showFloatEntry(HomeEntryBean entry) {
        // The timer is stopped before anything else, so hiding the entry or restarting it never
        // leaves an old countdown running.
        floatCountdown.stopTimer();
        if (entry == null) {
            floatEntryLayout.setVisibility(View.GONE);
        } else {
            floatEntryLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(entry.url), floatImage, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            if (0 < entry.countdown) {
                // With a positive countdown the float entry ticks every second; otherwise its text
                // is cleared.
                floatCountdown.startCountDown(entry.countdown, 1000L, new HomeCountdownTextListener(this));
            } else {
                floatCountdown.setText("");
            }
            floatImage.setOnClickListener(new HomeEntryClickListener2(this,entry));
        }
    }

    public void showFloatEntry2(HomeEntryBean entry) {
        // Mirrors showFloatEntry for the second float entry, using its own layout, image,
        // countdown and listener classes.
        floatCountdown2.stopTimer();
        if (entry == null) {
            floatEntryLayout2.setVisibility(View.GONE);
        } else {
            floatEntryLayout2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(entry.url), floatImage2, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            if (0 < entry.countdown) {
                floatCountdown2.startCountDown(entry.countdown, 1000L, new HomeCountCallback(this));
            } else {
                floatCountdown2.setText("");
            }
            floatImage2.setOnClickListener(new HomeEntryClickListener22(this,entry));
        }
    }

    /**
     * Passes the background entry to the hosting MainTabActivity; if the parent is missing or of
     * another type, the exception is dropped.
     */
    public void notifyBackground(HomeEntryBgBean entry) {
        try {
            ((MainTabActivity) getParent()).loadHomeEntry(entry);
        } catch (Exception e) {
        }
    }

    /**
     * Runs only when dataUpdated is true and the guide flag is still false, so the guide shows at
     * most once while the preference persists.
     */
    public void checkNoviceReward(boolean dataUpdated) {
        if (dataUpdated) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("home_activity_novice_reward_guide1", false)) {
                return;
            }
            // The flag is written before choosing what to show, so even if the dialog or guide
            // fails to appear, it is not attempted again.
            PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit().putBoolean("home_activity_novice_reward_guide1", true).apply();
            // With invite-code time left, the invite-code dialog opens; with zero or less, the tab
            // host's user guide is shown instead.
            if (this.presenter.model.homeInfo.input_invite_code_remain_time > 0) {
                showLoading();
            } else {

                openMainTab();
            }
        }
    }

    // Key events are not handled here and not passed on.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Row holder for the horizontal entry list; the click listener is created once per holder and
     * receives the holder itself.
     */
    static class HomeEntryViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView iconView;
        TextView titleView;
        TextView subtitleView;

        HomeEntryBean entry;

        public HomeEntryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.layout_root);
            iconView = (ImageView) itemView.findViewById(R.id.iv);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
            rootView.setOnClickListener(new HomeEntryHolderClickListener(this));
        }

        public void bind(HomeEntryBean entry) {
            // Holders are reused across rows, so the entry is stored on each bind to match the row
            // currently displayed.
            this.entry = entry;
            // The app icon goes into the icon view, while the entry's url image is loaded onto the
            // whole row view.
            ImageLoader.getInstance().loadIcon(entry.appIcon, iconView);
            ImageLoader.getInstance().loadIcon(entry.url, rootView);
            titleView.setText(entry.title);
            subtitleView.setText(entry.subtitle);
        }
    }

}
