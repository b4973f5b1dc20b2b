/*
 * Shows three task lists side by side in a ViewPager, each an inflated copy of the same fragment
 * layout with its own recycler, refresh layout and empty-state panel, under a tab row whose
 * underline slides to the selected page. The activity asks TaskListManager to load, and list
 * contents are applied only when EventBus events under the keys registered in
 * registerEventListeners reach the per-list callback classes, which write straight into this
 * activity's package-visible fields. A banner above the tabs is filled by an ad pull whose
 * listener builds the dot indicators and starts a timed auto-scroll on the shared Handler.
 * onDestroy releases the presenter, unregisters the event callbacks and drops pending handler
 * posts.
 */
package com.yj.mcsdk.module.asoandcpa;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.zaltavia.sdk.ApiClient;
import com.yj.mcsdk.base.BaseActivity;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.mytask.list.waiting.ActivityWaitTask;
import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.recycler.TaskListAdapter;
import com.yj.mcsdk.smartrefresh.SmartRefreshLayout;
import com.yj.mcsdk.task.TaskRegistry;
import com.yj.mcsdk.util.DrawableUtil;
import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.NetworkUtil;
import com.yj.mcsdk.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three task pages in one ViewPager (0 superior, 1 experience, 2 sign) above an ad banner.
 * It is the listener of both interfaces on all three refresh layouts, so callbacks onRefresh and
 * onLoadMore branch on the page in view.
 */
public class AsoAndCpaTaskListActivity extends BaseActivity implements View.OnClickListener,
        com.yj.mcsdk.smartrefresh.listener.OnRefreshListener, com.yj.mcsdk.smartrefresh.listener.OnLoadMoreListener {



    /**
     * Views and adapters are package-private because the callback, listener and adapter classes in
     * this package read and change them directly; all view fields are assigned in onCreate and
     * must not be touched before it runs.
     */
    RecyclerView asoRecycler;
    RecyclerView cpaRecycler;
    RecyclerView signRecycler;

    SmartRefreshLayout asoRefreshLayout;
    SmartRefreshLayout cpaRefreshLayout;
    SmartRefreshLayout signRefreshLayout;

    /**
     * Created once with the activity and kept for its lifetime; the list callbacks swap their
     * contents with setItems and then notify.
     */
    TaskListAdapter asoAdapter = new TaskListAdapter();
    TaskListAdapter cpaAdapter = new TaskListAdapter();
    TaskListAdapter signAdapter = new TaskListAdapter();

    /**
     * Holds the load state for all three lists; reload runs in onPostCreate and release in
     * onDestroy.
     */
    private TaskListManager presenter = new TaskListManager();

    TextView superiorTab;
    TextView experienceTab;
    TextView signTab;
    private View myTaskButton;

    /**
     * Tab-underline geometry in pixels, filled by TabIndicatorRunnable once the cursor is laid out
     * and read by TabPageChangeListener; indicatorOffset is the underline's current x translation,
     * so each new slide starts from where the last one ended.
     */
    int indicatorWidth;
    DisplayMetrics metrics;
    int screenWidth;
    int indicatorOffset = 0;
    int padding;
    int step;
    ViewPager viewPager;
    View cursor;
    ArrayList<View> views;
    /**
     * Shared between the indicator runnable and the page listener; each page change replaces it
     * with a new translation.
     */
    Animation animation = null;

    /**
     * One empty-state panel per page, in page order; shown in place of the refresh layout when a
     * list is empty or the network is down.
     */
    LinearLayout empty, empty2, empty3;
    private ImageView backButton;
    private ImageView iv_nodata;
    private ImageView iv_nodata2;
    private ImageView iv_nodata3;
    private TextView tv_nodata;
    private TextView tv_nodata2;
    private TextView tv_nodata3;

    /**
     * Set by CpaListRefreshCallback the first time both ayoList and cpaList are non-empty, so the
     * automatic choice of the fuller tab happens only once.
     */
    Boolean first = false;

    /**
     * Banner image URLs appended by BannerAdListener2; its size sets the number of dots and the
     * wrap point of the auto-scroll.
     */
    ArrayList<String> imageUrls = new ArrayList<>();

    ViewPager guide_vp;
    private ImageView point;
    private LinearLayout guide_ll_point;
    /**
     * Dot views indexed by banner page, sized to imageUrls in createPoint.
     */
    ImageView imageViews[];

    /**
     * Created with the activity, so its posts run on the thread whose looper built the activity;
     * BannerAutoScroll reposts itself on it until onDestroy clears it.
     */
    Handler handler = new Handler();
    /**
     * Current banner page for the auto-scroll, advanced and wrapped by BannerAutoScroll.
     */
    int index = 0;

    RelativeLayout relativeLayout;

    /**
     * Last non-empty ASO and CPA lists; an empty result leaves the previous value in place. Their
     * sizes decide which tab to show first.
     */
    List<RecyclerItem> ayoList = new ArrayList<>();
    List<RecyclerItem> cpaList = new ArrayList<>();


    /**
     * The three list keys feed one callback per page, and CPA_LIST_REFRESH_KEY triggers a network
     * check and full reload; each registration is bound to this activity so unregister(this) in
     * onDestroy removes them all.
     */
    private void registerEventListeners() {
        EventBus.getInstance().register("ASO_LIST_REFRESH_RESULT_KEY", new ArrayList<RecyclerItem>(), new AsoListRefreshCallback(this)).bind(this);
        EventBus.getInstance().register("CPA_LIST_REFRESH_RESULT_KEY", new ArrayList<RecyclerItem>(), new CpaListRefreshCallback(this)).bind(this);
        EventBus.getInstance().register("SIGN_LIST_REFRESH_RESULT_KEY", new ArrayList<RecyclerItem>(), new SignListRefreshCallback(this)).bind(this);
        EventBus.getInstance().register("CPA_LIST_REFRESH_KEY", String.class, new CpaRefreshKeyCallback(this)).bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate and setContentView so whatever it applies is in place
        // before the layout is inflated.
        ThemeStyleManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_asocpa_task_list);

        backButton = findViewById(R.id.iv_back);
        superiorTab = findViewById(R.id.tv_superior_task);
        experienceTab = findViewById(R.id.tv_experience_task);
        signTab = findViewById(R.id.tv_sign_task);
        myTaskButton = findViewById(R.id.my_task);
        cursor = findViewById(R.id.iv_underline);
        relativeLayout = findViewById(R.id.rl_banner);

        guide_vp = findViewById(R.id.guide_vp);
        guide_ll_point = findViewById(R.id.guide_ll_point);

        viewPager = findViewById(R.id.viewPager);

        backButton.setOnClickListener(this);
        myTaskButton.setOnClickListener(this);
        superiorTab.setOnClickListener(this);
        experienceTab.setOnClickListener(this);
        signTab.setOnClickListener(this);
        // setBackground needs API 16; on older devices the cursor keeps the background from its
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            cursor.setBackground(DrawableUtil.createRoundedBackground(this, ThemeStyleManager.getInstance().getColor(), 20));
        }
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, so the root's layout params are not applied until
        // TaskPagerAdapter adds the view to the pager.
        View asoView = inflater.inflate(R.layout.mc_layout_task_fragment, null);
        empty = asoView.findViewById(R.id.ll_empty);
        iv_nodata = asoView.findViewById(R.id.iv_nodata);
        iv_nodata.setImageResource(R.drawable.no_task_list);
        tv_nodata = asoView.findViewById(R.id.tv_nodata);
        tv_nodata.setText("刷新");

        asoRecycler = asoView.findViewById(R.id.recycler);
        asoRefreshLayout = asoView.findViewById(R.id.refresh);

        asoRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        asoRecycler.setAdapter(asoAdapter);

        // The empty-state button on the first two pages reruns showNetworkState and shows a toast.
        tv_nodata.setOnClickListener(this);
        asoRefreshLayout.setOnRefreshListener(this);
        asoRefreshLayout.setOnLoadMoreListener(this);


        View cpaView = inflater.inflate(R.layout.mc_layout_task_fragment, null);
        empty2 = cpaView.findViewById(R.id.ll_empty);
        iv_nodata2 = cpaView.findViewById(R.id.iv_nodata);
        iv_nodata2.setImageResource(R.drawable.no_task_list);
        tv_nodata2 = cpaView.findViewById(R.id.tv_nodata);
        tv_nodata2.setText("刷新");

        cpaRecycler = cpaView.findViewById(R.id.recycler);
        cpaRefreshLayout = cpaView.findViewById(R.id.refresh);


        cpaRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        cpaRecycler.setAdapter(cpaAdapter);

        tv_nodata2.setOnClickListener(this);
        cpaRefreshLayout.setOnRefreshListener(this);
        cpaRefreshLayout.setOnLoadMoreListener(this);

        // The sign page keeps its layout's empty image and text, and its button switches to page 1
        // instead of reloading.
        View signView = inflater.inflate(R.layout.mc_layout_task_fragment, null);
        empty3 = signView.findViewById(R.id.ll_empty);
        iv_nodata3 = signView.findViewById(R.id.iv_nodata);
        tv_nodata3 = signView.findViewById(R.id.tv_nodata);

        signRecycler = signView.findViewById(R.id.recycler);
        signRefreshLayout = signView.findViewById(R.id.refresh);

        signRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        signRecycler.setAdapter(signAdapter);

        tv_nodata3.setOnClickListener(this);
        signRefreshLayout.setOnRefreshListener(this);
        signRefreshLayout.setOnLoadMoreListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_nodata.setBackground(DrawableUtil.createRoundedBackground(this, ThemeStyleManager.getInstance().getColor(), 25));
            tv_nodata2.setBackground(DrawableUtil.createRoundedBackground(this, ThemeStyleManager.getInstance().getColor(), 25));
            tv_nodata3.setBackground(DrawableUtil.createRoundedBackground(this, ThemeStyleManager.getInstance().getColor(), 25));
        }


        // The order of this list fixes the page indices 0, 1 and 2 that every getCurrentItem
        // branch in this package relies on.
        views = new ArrayList<>();
        views.add(asoView);
        views.add(cpaView);
        views.add(signView);

        // TabPageChangeListener is attached last, so the setCurrentItem(0) inside initView fires
        // no page callback and initView sets the tab states itself.
        initData();
        initView();
        viewPager.setAdapter(new TaskPagerAdapter(this));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }


    private void initData() {
        // Results come back through BannerAdListener2, which shows or hides the banner; event
        // registration happens right after the request is made.
        ApiClient.getInstance().pullAds(
                0,
                5,
                new BannerAdListener2(this)
        );

        registerEventListeners();
    }


    /**
     * Dots are sized in raw pixels, 20 by 20 with 20-pixel side margins; with zero or one image
     * the array is still allocated but no dot views are added.
     */
    final void createPoint() {
        imageViews = new ImageView[imageUrls.size()];
        if (imageUrls.size() > 1) {
            for (int i = 0; i < imageUrls.size(); i++) {
                point = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
                layoutParams.setMargins(20, 0, 20, 0);

                point.setLayoutParams(layoutParams);
                point.setPadding(30, 0, 30, 0);
                imageViews[i] = point;
                if (i == 0) {
                    point.setBackgroundResource(R.drawable.is_selected);
                } else {
                    point.setBackgroundResource(R.drawable.no_selected);
                }
                guide_ll_point.addView(imageViews[i]);
            }
        }
    }

    /**
     * Schedules only the first step; BannerAutoScroll reposts itself every 3000 ms after that.
     */
    final void autoScroll() {
        handler.postDelayed(new BannerAutoScroll(this), 3000);
    }

    private void initView() {
        // Posting defers the measurement until after the cursor has been laid out, so its width is
        // known when the runnable reads it.
        cursor.post(new TabIndicatorRunnable(this));
        viewPager.setCurrentItem(0);
        superiorTab.setSelected(true);
        experienceTab.setSelected(false);
        signTab.setSelected(false);
    }


    /**
     * With a network, all lists reload; without one, only the page in view swaps its refresh
     * layout for its empty panel with the no-network image, and the other pages are left as they
     * were.
     */
    final void showNetworkState() {
        if (NetworkUtil.isNetworkAvailable()) {
            presenter.loadAll();
        } else {
            if (viewPager.getCurrentItem() == 0) {
                asoRefreshLayout.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                iv_nodata.setImageResource(R.drawable.no_network);
            } else if (viewPager.getCurrentItem() == 1) {
                cpaRefreshLayout.setVisibility(View.GONE);
                empty2.setVisibility(View.VISIBLE);
                iv_nodata2.setImageResource(R.drawable.no_network);
            } else if (viewPager.getCurrentItem() == 2) {
                signRefreshLayout.setVisibility(View.GONE);
                empty3.setVisibility(View.VISIBLE);
                iv_nodata3.setImageResource(R.drawable.no_network);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both empty-state buttons of pages 0 and 1 reload, while the sign page's button only
        // jumps to page 1.
        if (v == backButton) {
            finish();
        } else if (v == tv_nodata || v == tv_nodata2) {
            showNetworkState();
            ToastHelper.getInstance().show(getString(R.string.load_task_list));
        } else if (v == superiorTab) {
            viewPager.setCurrentItem(0);
        } else if (v == experienceTab || v == tv_nodata3) {
            viewPager.setCurrentItem(1);
        } else if (v == signTab) {
            viewPager.setCurrentItem(2);
        } else if (v == myTaskButton) {
            // Builds and starts a one-step task chain registered under MYTASK_PAGE.
            TaskRegistry.create("MYTASK_PAGE")
                    .then(new ActivityWaitTask())
                    .build()
                    .start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null to removeCallbacksAndMessages drops every pending post, which stops the
        // banner auto-scroll loop.
        presenter.release();
        EventBus.getInstance().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has registered the event callbacks, so the results of this reload
        // have listeners waiting.
        presenter.reload();
    }

    @Override
    public void onLoadMore(@NonNull com.yj.mcsdk.smartrefresh.api.RefreshLayout refreshLayout) {


        // There is no paging: load-more only hands the visible page to the presenter, and the sign
        // page uses its refresh call.
        if (viewPager.getCurrentItem() == 0) {
            presenter.publishEmptyAsoLoad();
        } else if (viewPager.getCurrentItem() == 1) {
            presenter.publishEmptyCpaLoad();
        } else if (viewPager.getCurrentItem() == 2) {
            presenter.publishEmptySignRefresh();
        }
    }

    // Indices of new items that are added or whose id, underway state or remaining count changed.
    ArrayList<Integer> diffChangedIndices(List<RecyclerItem> a, List<RecyclerItem> b) {
        final ArrayList<Integer> res = new ArrayList<>();
        for (int i = 0; i < b.size(); ++i) {
            // A null old list, or positions past its end, count as changed; for example old size 3
            // and new size 5 always report 3 and 4, plus any of 0 to 2 that differ.
            if (a == null || i >= a.size()) {
                res.add(i);
            } else {
                // Both lists must carry AsoTaskInfo data, or the cast throws ClassCastException.
                final AsoTaskInfo newItem = (AsoTaskInfo) b.get(i).getData();
                final AsoTaskInfo oldItem = (AsoTaskInfo) a.get(i).getData();
                if (newItem.getId() != oldItem.getId() ||
                        newItem.isUnderway() != oldItem.isUnderway() ||
                        newItem.getSurplusCount() != oldItem.getSurplusCount()) {
                    res.add(i);
                }
            }
        }
        return res;
    }

    @Override
    public void onRefresh(@NonNull com.yj.mcsdk.smartrefresh.api.RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads only the page in view; that page's callback ends the spinner
        // with finishRefresh when the result arrives.
        if (viewPager.getCurrentItem() == 0) {
            presenter.loadAsoTasks();
        } else if (viewPager.getCurrentItem() == 1) {
            presenter.loadCpaTasks();
        } else if (viewPager.getCurrentItem() == 2) {
            presenter.loadSignTasks();
        }
    }
}
