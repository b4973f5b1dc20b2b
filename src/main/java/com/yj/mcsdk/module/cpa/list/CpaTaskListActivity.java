/*
 * Shows two paged task lists, experience (CPA) tasks and sign tasks, under a banner carousel and a
 * tab bar with a sliding underline. onCreate inflates both pages from the same layout, wires
 * clicks and refresh listeners, starts the banner request and EventBus subscriptions, then
 * installs the main pager. onPostCreate triggers the first full load. Helper classes in this
 * package read and write this activity's package-visible fields directly: the callbacks fill the
 * lists, BannerAutoScrollTask and BannerDotListener drive the banner, and IndicatorInitTask and
 * TabPageChangeListener move the underline.
 */
package com.yj.mcsdk.module.cpa.list;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.sdk.ApiClient;
import com.zaltavia.sdk.R;
import com.yj.mcsdk.base.BaseActivity;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.mytask.list.waiting.ActivityWaitTask;
import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.recycler.TaskListAdapter;
import com.yj.mcsdk.smartrefresh.SmartRefreshLayout;
import com.yj.mcsdk.smartrefresh.api.RefreshLayout;
import com.yj.mcsdk.smartrefresh.listener.OnLoadMoreListener;
import com.yj.mcsdk.smartrefresh.listener.OnRefreshListener;
import com.yj.mcsdk.task.TaskRegistry;
import com.yj.mcsdk.util.DrawableUtil;
import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.NetworkUtil;
import com.yj.mcsdk.util.ToastHelper;

import java.util.ArrayList;

/**
 * 软件(CPA)任务列表页。
 *
 * 该页面包含两个Tab：体验任务(CPA)和签到任务，
 * 每个Tab有独立的 RecyclerView + 刷新组件。
 * 数据加载逻辑已委托给 TaskListDataManager。
 */
public class CpaTaskListActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {

    private ImageView backButton;
    /**
     * Package-visible so TabPageChangeListener can toggle the tabs' selected state.
     */
    TextView experienceTab;
    TextView signTab;
    View underlineView;
    private View myTaskView;

    // 两个页面共享的 ViewPager
    private ViewPager mainPager;
    // 下划线宽度及屏幕尺寸信息
    int underlineWidth;
    /**
     * Filled by IndicatorInitTask, which also computes the tab X positions below from its
     * widthPixels.
     */
    DisplayMetrics displayMetrics;
    // Tab指示器(下划线)的初始X坐标和屏幕宽度
    int firstTabX, screenWidth,
    secondTabX;
    // Banner指示圆点的容器和单个圆点
    private LinearLayout bannerDotsLayout;
    /**
     * Reused for each dot created in createBannerDots; the dotImages array holds the dots
     * themselves.
     */
    private ImageView dotImage;
    View bannerLayout;
    ViewPager bannerPager;

    /**
     * 两个页面
     */
    ArrayList<View> pageViews;

    /**
     * 体验任务页的 RecyclerView 相关组件
     */
    TaskListAdapter cpaAdapter = new TaskListAdapter();
    RecyclerView cpaRecycler;
    SmartRefreshLayout cpaRefreshLayout;
    LinearLayout cpaEmptyLayout;
    private ImageView cpaEmptyImage;
    private TextView cpaRefreshButton;

    /**
     * 签到任务页的 RecyclerView 相关组件
     * 和上面一模一样
     */
    TaskListAdapter signAdapter = new TaskListAdapter();
    RecyclerView signRecycler;
    SmartRefreshLayout signRefreshLayout;
    LinearLayout signEmptyLayout;
    private ImageView signEmptyImage;
    private TextView emptyTextPage2;

    /**
     * 控制上面滑动指标的动画
     */
    Animation indicatorAnimation = null;
    /**
     * X where the underline last finished moving. It starts at 0, and TabPageChangeListener
     * updates it after each tab change.
     */
    int indicatorCurrentX = 0;

    /**
     * Banner轮播相关
     */
    ImageView[] dotImages;
    /**
     * Grows with each banner load. Its size sets the dot count and the auto-scroll wrap point.
     */
    ArrayList<String> bannerImageUrls = new ArrayList<>();
    /**
     * Created during activity construction on the main thread, so the auto-scroll steps touch
     * views there; onDestroy clears it.
     */
    Handler bannerHandler = new Handler();
    /**
     * Index of the banner page shown, advanced by BannerAutoScrollTask. createBannerDots selects
     * dot 0 to match its start value.
     */
    int bannerIndex = 0;

    // 负责数据加载/事件发布的管理类
    private TaskListDataManager dataManager = new TaskListDataManager();

    /**
     * 注册 EventBus 订阅：
     *   - CPA 列表/签到列表刷新结果
     *   - CPA 列表刷新键事件
     */
    private void registerListeners() {
        // Each subscription is tied to this activity's lifecycle through bindLifecycle, and
        // onDestroy also unregisters the activity.
        EventBus.getInstance().subscribe(TaskListDataManager.CPA_LIST_REFRESH_RESULT_KEY,
                new ArrayList<RecyclerItem>(),
                new CpaListLoadCallback(this)).bindLifecycle(this);

        EventBus.getInstance().subscribe(TaskListDataManager.SIGN_LIST_REFRESH_RESULT_KEY,
                new ArrayList<RecyclerItem>(),
                new SignListLoadCallback(this)).bindLifecycle(this);

        // Any event on this key runs reloadCurrentPage.
        EventBus.getInstance().subscribe(TaskListDataManager.CPA_LIST_REFRESH_KEY,
                String.class,
                new RefreshKeyListener(this)).bindLifecycle(this);
    }


    /**
     * 初始化Banner指示圆点
     */
    final void createBannerDots() {

        // Sized to the image count even when no dots are built, so BannerDotListener indexes the
        // same range.
        dotImages = new ImageView[bannerImageUrls.size()];

        // A single image gets no dots.
        if (bannerImageUrls.size() > 1) {
            for (int i = 0; i < bannerImageUrls.size(); i++) {

                dotImage = new ImageView(this);

                // Sizes and margins are raw pixels, not dp.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(20, 20);

                params.setMargins(20, 0, 20, 0);
                dotImage.setLayoutParams(params);

                dotImage.setPadding(30, 0, 30, 0);

                dotImages[i] = dotImage;

                // Dot 0 starts selected to match bannerIndex 0.
                if (i == 0) {
                    dotImages[i].setBackgroundResource(R.drawable.is_selected);
                } else {
                    dotImages[i].setBackgroundResource(R.drawable.no_selected);
                }

                bannerDotsLayout.addView(dotImages[i]);
            }
        }
    }

    /**
     * Banner每隔3秒自动切换一页
     */
    final void startBannerAutoScroll() {
        // BannerAutoScrollTask reposts itself after each step, so this single post starts a loop
        // that runs until onDestroy clears bannerHandler.
        bannerHandler.postDelayed(new BannerAutoScrollTask(this), 3000);
    }

    /**
     * 初始化Tab指示器动画及默认选中页
     */
    private void initIndicator() {

        // Posting defers the geometry work until the underline has been laid out and has a width.
        underlineView.post(new IndicatorInitTask(this));

        // This runs before onCreate installs the pager's adapter and TabPageChangeListener, so no
        // underline animation starts here. The tab states are therefore set by hand.
        mainPager.setCurrentItem(0);
        experienceTab.setSelected(true);
        signTab.setSelected(false);
    }

    /**
     * 加载初始数据：Banner广告 + 事件订阅
     */
    private void loadInitialData() {
        // Subscriptions are registered here in onCreate, before onPostCreate starts the list load
        // that posts to them.
        loadBanners();
        registerListeners();
    }

    /**
     * 触发Banner广告加载
     */
    private void loadBanners() {
        // Results arrive in BannerAdListener2.onLoad.
        ApiClient.getInstance().pullAds(0, 5, new BannerAdListener2(this));
    }

    /**
     * 重新加载当前页面数据(用于刷新按钮)
     */
    final void reloadCurrentPage() {
        // With a network, both lists are reloaded whatever page is showing. Without one, only the
        // current page switches to its empty layout with the no-network image.
        if (NetworkUtil.isNetworkAvailable()) {
            dataManager.loadAllTasks();

        } else {
            if (mainPager.getCurrentItem() == 0) {
                cpaRefreshLayout.setVisibility(View.GONE);
                cpaEmptyLayout.setVisibility(View.VISIBLE);
                cpaEmptyImage.setImageResource(R.drawable.no_network);
            } else if (mainPager.getCurrentItem() == 1) {
                signRefreshLayout.setVisibility(View.GONE);
                signEmptyLayout.setVisibility(View.VISIBLE);
                signEmptyImage.setImageResource(R.drawable.no_network);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();

        } else if (v == cpaRefreshButton) {
            reloadCurrentPage();
            ToastHelper.getInstance().show(getString(R.string.load_task_list));

        } else if (v == experienceTab || v == emptyTextPage2) {
            mainPager.setCurrentItem(0);

        } else if (v == signTab) {
            mainPager.setCurrentItem(1);

        } else if (v == myTaskView) {
            // Builds and starts a task chain named MYTASK_PAGE that ends in ActivityWaitTask.
            TaskRegistry.create("MYTASK_PAGE").then(new ActivityWaitTask()).build().start();
        }
    }

    /**
     * 生命周期：Activity创建时初始化视图和数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the theme is in place before any
        // view is inflated.
        ThemeStyleManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_cpa_task_list);

        backButton = (ImageView) findViewById(R.id.iv_back);
        experienceTab = (TextView) findViewById(R.id.tv_experience_task);
        signTab = (TextView) findViewById(R.id.tv_sign_task);
        underlineView = findViewById(R.id.iv_underline);
        myTaskView = findViewById(R.id.my_task);
        mainPager = (ViewPager) findViewById(R.id.viewPager);
        bannerLayout = findViewById(R.id.rl_banner);
        bannerPager = (ViewPager) findViewById(R.id.guide_vp);
        bannerDotsLayout = (LinearLayout) findViewById(R.id.guide_ll_point);

        backButton.setOnClickListener(this);
        experienceTab.setOnClickListener(this);
        signTab.setOnClickListener(this);
        myTaskView.setOnClickListener(this);

        // setBackground exists only from API 16, so older devices keep the layout's own
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            underlineView.setBackground(
                    DrawableUtil.createRoundedDrawable(this, ThemeStyleManager.getInstance().getColor(),
                            20));
        }

        LayoutInflater inflater = getLayoutInflater();
        // Both pages inflate the same layout, so each page's views are looked up within its own
        // root view, not through the activity.
        View cpaPageView = inflater.inflate(R.layout.mc_layout_task_fragment, null);
        cpaEmptyLayout = (LinearLayout) cpaPageView.findViewById(R.id.ll_empty);
        cpaEmptyImage = (ImageView) cpaPageView.findViewById(R.id.iv_nodata);
        cpaEmptyImage.setImageResource(R.drawable.no_task_list);
        cpaRefreshButton = (TextView) cpaPageView.findViewById(R.id.tv_nodata);
        cpaRefreshButton.setText("刷新");
        cpaRecycler = (RecyclerView) cpaPageView.findViewById(R.id.recycler);
        cpaRefreshLayout = (SmartRefreshLayout) cpaPageView.findViewById(R.id.refresh);
        cpaRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cpaRecycler.setAdapter(cpaAdapter);
        cpaRefreshButton.setOnClickListener(this);
        // Both refresh layouts report to this activity; onRefresh and onLoadMore choose the list
        // by the pager's current item.
        cpaRefreshLayout.setOnRefreshListener(this);
        cpaRefreshLayout.setOnLoadMoreListener(this);
        View signPageView = inflater.inflate(R.layout.mc_layout_task_fragment, null);
        signEmptyLayout = (LinearLayout) signPageView.findViewById(R.id.ll_empty);
        signEmptyImage = (ImageView) signPageView.findViewById(R.id.iv_nodata);
        emptyTextPage2 = (TextView) signPageView.findViewById(R.id.tv_nodata);
        signRecycler = (RecyclerView) signPageView.findViewById(R.id.recycler);
        signRefreshLayout = (SmartRefreshLayout) signPageView.findViewById(R.id.refresh);
        signRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        signRecycler.setAdapter(signAdapter);
        emptyTextPage2.setOnClickListener(this);
        signRefreshLayout.setOnRefreshListener(this);
        signRefreshLayout.setOnLoadMoreListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            cpaRefreshButton.setBackground(
                    DrawableUtil.createRoundedDrawable(this, ThemeStyleManager.getInstance().getColor(),
                            25));
            emptyTextPage2.setBackground(
                    DrawableUtil.createRoundedDrawable(this, ThemeStyleManager.getInstance().getColor(),
                            25));
        }

        // Order matters: index 0 is the CPA page and index 1 the sign page, which matches the
        // getCurrentItem checks throughout.
        pageViews = new ArrayList<>();
        pageViews.add(cpaPageView);
        pageViews.add(signPageView);

        // Runs before the pager adapter is set, so the subscribers and the banner request exist
        // before the first list load in onPostCreate.
        loadInitialData();
        initIndicator();
        mainPager.setAdapter(new TaskPagerAdapter(this));
        // Added after initIndicator's setCurrentItem(0), so the first underline placement comes
        // from IndicatorInitTask, not this listener.
        mainPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner auto-scroll loop, which otherwise keeps reposting itself with a
        // reference to this activity.
        bannerHandler.removeCallbacksAndMessages(null);
        dataManager.release();
        EventBus.getInstance().unregister(this);
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Starts the CPA load, which chains into the sign load once the CPA list arrives.
        dataManager.loadOnPostCreate();
    }


    // 上拉加载更多：发布空结果
    @Override
    public void onLoadMore(@NonNull RefreshLayout refresh) {
        // Posts an empty list on the internal load-result key of the current page's list.
        if (mainPager.getCurrentItem() == 0) {
            dataManager.postEmptyCpaLoad();
        } else if (mainPager.getCurrentItem() == 1) {
            dataManager.postEmptySignLoad();
        }
    }

    // 下拉刷新：重新请求当前页的列表
    @Override
    public void onRefresh(@NonNull RefreshLayout refresh) {
        // Requests only the current page's list; its result callback ends the refresh through
        // finishRefresh.
        if (mainPager.getCurrentItem() == 0) {
            dataManager.refreshCpaTasks();
        } else if (mainPager.getCurrentItem() == 1) {
            dataManager.refreshSignTasks();
        }
    }

}
