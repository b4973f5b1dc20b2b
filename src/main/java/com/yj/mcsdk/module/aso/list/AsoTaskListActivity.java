/*
 * Shows a banner pager above a pull-to-refresh list of ASO tasks. onCreate inflates the views,
 * asks ApiClient for banner ads, subscribes three EventBus callbacks bound to this activity, then
 * calls controller.refresh. Pull-to-refresh and the empty view's text both go through
 * refreshTasks. Package-private fields let the callback classes that receive this activity reach
 * its views and state. onDestroy stops the controller, drops the subscriptions and cancels pending
 * banner posts.
 */
package com.yj.mcsdk.module.aso.list;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import java.util.List;

/**
 * Banner pager plus a pull-to-refresh task list. This class is registered as both refresh listener
 * types, and their callbacks onRefresh and onLoadMore are below.
 */
public class AsoTaskListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private RecyclerView taskList;

    private View backView;

    private TextView myTaskText;

    View emptyView;

    ImageView noDataImage;

    private TextView noDataText;

    SmartRefreshLayout refreshLayout;

    /**
     * Created with the activity and attached to the RecyclerView in initViews.
     */
    TaskListAdapter taskAdapter = new TaskListAdapter();

    private AsoTaskListController controller = new AsoTaskListController();

    ViewPager bannerPager;

    RelativeLayout bannerLayout;

    private LinearLayout pointLayout;//导航点布局

    private ImageView pointImage; //导航点

    /**
     * initPointViews sizes this to banners.size(); with one banner or none, its slots stay null.
     */
    ImageView[] pointImages; //导航点数组

    /**
     * initPointViews reads its size, so it must be filled before that method is called.
     */
    ArrayList<String> banners = new ArrayList<>();
    public static boolean needRefresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Applied before super.onCreate and before setContentView inflates the layout.
        ThemeStyleManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_aso_task_list);
        initViews();
        // The EventBus subscriptions are made inside this call, before controller.refresh runs on
        // the next line.
        loadData();
        controller.refresh();
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        taskList = findViewById(R.id.recycler);
        bannerLayout = findViewById(R.id.rl_banner);
        bannerPager = findViewById(R.id.guide_vp);
        pointLayout = findViewById(R.id.guide_ll_point);
        taskList.setAdapter(taskAdapter);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        backView = findViewById(R.id.back_img);
        backView.setOnClickListener(this);
        myTaskText = findViewById(R.id.my_task);
        myTaskText.setOnClickListener(this);
        emptyView = findViewById(R.id.ll_empty);
        noDataImage = findViewById(R.id.iv_nodata);
        noDataText = findViewById(R.id.tv_nodata);
        noDataText.setOnClickListener(this);

        // setBackground exists only from API 16, so older devices keep the layout's own
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            noDataText.setBackground(DrawableUtil.createRoundDrawable(this, ThemeStyleManager.getInstance().getColor(), 25));
        }
    }

    private void loadData() {
        requestTaskList();
        registerEvents();
    }

    private void registerEvents() {
        // Each subscription is bound to this activity; onDestroy later calls unsubscribe(this)
        // with the same activity.
        EventBus.getInstance().subscribe("ASO_LIST_REFRESH_RESULT_KEY", new ArrayList<RecyclerItem>(), new AsoListRefreshCallback(this)).bind(this);
        EventBus.getInstance().subscribe("ASO_LIST_LOAD_RESULT_KEY", new ArrayList<RecyclerItem>(), new AsoListFinishCallback(this)).bind(this);
        EventBus.getInstance().subscribe("ASO_LIST_REFRESH_KEY", String.class, new AsoListErrorCallback(this)).bind(this);
    }

    /**
     * Builds one indicator dot per banner and marks the first as selected; with one banner or
     * none, no dots are added.
     */
    final void initPointViews() {
        pointImages = new ImageView[banners.size()];
        if (banners.size() > 1) {
            for (int i = 0; i < banners.size(); i++) {
                pointImage = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.setMargins(20, 0, 20, 0);
                pointImage.setLayoutParams(params);
                pointImage.setPadding(30, 0, 30, 0);
                // pointImage ends up holding only the last dot; the array holds all of them.
                pointImages[i] = pointImage; //初始化导航点数组

                if (i == 0) {
                    pointImages[i].setBackgroundResource(R.drawable.is_selected); //默认选中第一点
                } else {
                    pointImages[i].setBackgroundResource(R.drawable.no_selected);
                }
                //加入添加到LinearLayout
                pointLayout.addView(pointImages[i]);
            }
        }
    }

    /**
     * Field initialisation runs on the main thread, so runnables posted through this Handler run
     * on the UI thread.
     */
    Handler handler = new Handler();

    final void startBannerLoop() {
        // Posts one AutoScrollRunnable after 3000 ms; removeCallbacksAndMessages(null) in
        // onDestroy cancels it if it is still pending.
        handler.postDelayed(new AutoScrollRunnable(this), 3000);
    }

    private void requestTaskList() {
        // The reply goes to AsoListAdListener, which is given this activity.
        ApiClient.getInstance().pullAds(0, 5, new AsoListAdListener(this));
    }

    int bannerIndex = 0;

    @Override
    public void onClick(View v) {
        if (v == noDataText) {
            refreshTasks();
            ToastHelper.getInstance().show(getString(R.string.load_task_list));
        }
        if (v == backView) {
            finish();
        }
        if (v == myTaskText) {
            TaskRegistry.create("MYTASK_PAGE").addTask(new ActivityWaitTask()).build().start();
        }
    }

    final void refreshTasks() {
        // With a connection, the controller fetches the list. Without one, the list is hidden and
        // the empty view shows the no-network image.
        if (NetworkUtil.isConnected()) {
            controller.fetchTaskList();
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.no_network);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.stop();
        EventBus.getInstance().unsubscribe(this);
        // A null token removes every pending callback and message, including a queued banner post.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more callback: clears the controller's held results.
        controller.clearResults();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh takes the same path as tapping the empty view's text, without the toast.
        refreshTasks();
    }

    // Positions whose task id, underway state or remaining count changed, plus all new positions
    ArrayList<Integer> findChangedPositions(List<RecyclerItem> oldTasks, List<RecyclerItem> newTasks) {
        // Example: old ids [1, 2] and new ids [1, 3, 4] give [1, 2], because position 1 changed id
        // and position 2 is new. Positions that exist only in oldTasks are never reported, and a
        // null oldTasks marks every new position.
        ArrayList<Integer> changedPositions = new ArrayList<>();
        for (int index = 0; index < newTasks.size(); index++) {
            if (oldTasks != null && index < oldTasks.size()) {
                // Both items must carry AsoTaskInfo data, or the cast throws ClassCastException.
                AsoTaskInfo newTask = (AsoTaskInfo) newTasks.get(index).getData();
                AsoTaskInfo oldTask = (AsoTaskInfo) oldTasks.get(index).getData();
                // Other fields, such as the price text or the step, do not count as a change.
                if (newTask.getId() != oldTask.getId() || newTask.isUnderway() != oldTask.isUnderway() || newTask.getSurplusCount() != oldTask.getSurplusCount()) {
                    changedPositions.add(index);
                }
            } else {
                changedPositions.add(index);
            }
        }
        return changedPositions;
    }
}
