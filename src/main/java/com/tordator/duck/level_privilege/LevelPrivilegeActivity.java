/*
 * Shows the user's level privileges: a header with avatar and total experience, a strip of level
 * cards, and a ViewPager of per-level fragments. LevelPrivilegePresenter is asked to load data on
 * every resume. bindData stores the list in levelBeans, which both LevelAdapter and
 * LevelPagerAdapter read, then after 500 ms pages to the current level. ScrollTouchBlocker stops
 * the user from dragging the card strip's scroll view.
 */
package com.tordator.duck.level_privilege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff.common.BaseDialog;
import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.model.UserInfo;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.TabPagerActivity;
import com.tordator.duck.customerview.ScrollViewWithListener;
import com.tordator.duck.daily_sign.ExperienceIncomeDetailActivity;

import java.util.List;

/**
 * The activity is its own click listener, so one switch handles the back button, retry and the
 * header actions.
 */
public class LevelPrivilegeActivity extends TabPagerActivity implements View.OnClickListener {
    LevelPrivilegePresenter presenter;
    View headLayout;
    ImageView avatarImage;
    TextView experienceTotalText;
    View loadingProgressBar;
    View netErrorLayout;
    ScrollViewWithListener scrollView;
    View failButton;
    /**
     * Shared with LevelPagerAdapter, which reads it for the page count and for each page's bean.
     * It is null until bindData first runs.
     */
    List<LevelBean> levelBeans;
    RecyclerView levelRecyclerView;
    ViewPager viewPager2;
    HorizontalScrollView horizontalScrollView;
    /**
     * Tells the first resume apart from later ones; the value is passed to presenter.loadPrivilege
     * and then cleared.
     */
    boolean firstResume = true;
    LevelAdapter levelAdapter = new LevelAdapter();

    public static Intent createIntent(Context context) {
        return new Intent(context, LevelPrivilegeActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_privilege);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);
        loadingProgressBar = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        scrollView = findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        experienceTotalText = findViewById(R.id.tv_experience_total);
        avatarImage = findViewById(R.id.iv_avatar);
        headLayout = findViewById(R.id.maintab_activity_head_lay);
        // Top padding equal to the status bar height keeps the header below the transparent status
        // bar set above.
        headLayout.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
        levelRecyclerView = findViewById(R.id.rv_level);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        levelRecyclerView.setLayoutManager(layoutManager);
        levelRecyclerView.setNestedScrollingEnabled(false);
        levelRecyclerView.setAdapter(levelAdapter);
        // A left margin of half the screen width puts the first card's left edge at the screen
        // centre. The cast requires the RecyclerView's layout params to be RelativeLayout params.
        RelativeLayout.LayoutParams rvLayoutParams = (RelativeLayout.LayoutParams) levelRecyclerView.getLayoutParams();
        rvLayoutParams.leftMargin = ScreenMetrics.getInstance().getRealWidthPixels() / 2;
        levelRecyclerView.setLayoutParams(rvLayoutParams);
        horizontalScrollView = findViewById(R.id.horizontal_scrollview);
        // The listener consumes every touch, so the user cannot drag this scroll view.
        horizontalScrollView.setOnTouchListener(new ScrollTouchBlocker(this));
        viewPager2 = findViewById(R.id.vp);
        // Keeps up to five pages alive on each side of the current one, so fragments close by are
        // not rebuilt while swiping.
        viewPager2.setOffscreenPageLimit(5);
        // Shrinks each page by 10% per page of distance from the centre.
        viewPager2.setPageTransformer(false, new ScalePageTransformer(this));
        LevelPagerAdapter levelPagerAdapter = new LevelPagerAdapter(this, getSupportFragmentManager());
        viewPager2.setAdapter(levelPagerAdapter);
        viewPager2.addOnPageChangeListener(new LevelPageChangeListener(this));
        ImageLoader.getInstance().loadIcon(UserInfo.getUserInfo().getWx_icon(), avatarImage);
        presenter = new LevelPrivilegePresenter(this);
    }


    /**
     * Each of the three show methods makes exactly one of the spinner, error layout and content
     * visible, and hides the other two.
     */
    public void showLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    public void showNetError() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }


    /**
     * Order matters: levelBeans must be set before the pager is notified, because
     * LevelPagerAdapter.getCount reads that field.
     */
    public void bindData(LevelPrivilegeModelBean bean) {
        experienceTotalText.setText(bean.experienceTotal);
        levelBeans = bean.levelBeans;
        levelAdapter.setData(levelBeans);
        // LevelPagerAdapter returns POSITION_NONE for every page, so this rebuilds all fragments
        // with the new beans.
        viewPager2.getAdapter().notifyDataSetChanged();
        // The page change is posted to run 500 ms later instead of now. SetCurrentLevelRunnable
        // then reads the current level from levelAdapter, which already holds the new list.
        viewPager2.postDelayed(new SetCurrentLevelRunnable(this), 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the data. Only the
        // first call passes true.
        presenter.loadPrivilege(firstResume);//数据加载
        firstResume = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.fail_btn:
                // A retry after a network error passes true, the same as the first load.
                presenter.loadPrivilege(true);//网络重连
                break;
            case R.id.layout_experience_total:
                // The dialog explains how the experience value is earned and that its total sets
                // the user's level.
                BaseDialog dialog = new BaseDialog(this);
                dialog.setTitleText("什么是鲸验值");
                dialog.setSubTitle("鲸验值可通过日常活跃及每日任务获得，鲸验值总额决定用户等级，升级可获得对应权益及加成，还有更多成长权益等你探索哦");
                dialog.show();
                break;
            case R.id.layout_head_right:
                ExperienceIncomeDetailActivity.start(this);
                break;
        }
    }


    @Override
    public void onTabReset() {

    }


}
