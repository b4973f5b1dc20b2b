/*
 * Shows the CPL task list screen: a broadcast line, a row of category buttons, a list whose header
 * holds entry banners, and an optional floating entry. Data comes from the shared
 * CplTaskListManager, which this fragment listens to only between onResume and onPause, and which
 * calls showLoading, showContent, showNetError and showCplTask. Category buttons and list
 * scrolling keep each other in step: a tap scrolls the list to the category's row, and scrolling
 * re-selects the button for the row at the top. List positions are one higher than adapter indexes
 * because of the header view.
 */
package com.tordator.duck.cpl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.EventReporter;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.task.BaseTaskFragment;
import com.tordator.duck.view.CplRewardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CplTaskListFragment extends BaseTaskFragment implements CplRewardView, View.OnClickListener {

    /**
     * This is the key the fragment registers under with the manager. It is the same for every
     * instance, so a second instance replaces the first.
     */
    String TAG = CplTaskListFragment.class.getSimpleName();

    View rootView;
    View loadingView;
    TextView broadcastText;
    ViewGroup entryContainer;
    RelativeLayout netErrorLayout;
    LinearLayout successLayout;
    Button retryButton;

    ViewGroup categoryContainer;
    ListView taskListView;
    CplTaskListAdapter taskAdapter = new CplTaskListAdapter();
    /**
     * Holds the last first-visible position seen by the scroll listener; it is used only to skip
     * repeated updates for the same row.
     */
    float scrollY;

    //入口浮标
    View floatEntryView;

    public static CplTaskListFragment newInstance() {
        CplTaskListFragment fragment = new CplTaskListFragment();
        return fragment;
    }

    /**
     * Asks the shared manager to reload; the result reaches this fragment only while it is
     * registered, which starts in onResume.
     */
    @Override
    public void refresh() {
        active = false;
        CplTaskListManager.getInstance().refresh();
    }

    /**
     * Rebuilds the header banner from a copy of the entries; a null or empty list leaves the
     * header empty.
     */
    public void showEntries(List<HomeEntryBean> entries) {
        this.entryContainer.removeAllViews();
        ArrayList<HomeEntryBean> newEntries = new ArrayList<HomeEntryBean>();
        if (entries != null && entries.size() > 0) {
            newEntries.addAll(entries);
            EntryBannerView bannerView = new EntryBannerView(this.getActivity(), newEntries);
            this.entryContainer.addView(bannerView);
        }
    }

    /**
     * Returns the first visible list child whose tag is a ViewHolder for a non-category task, or
     * null. The header child has no such tag, so reading temp.task throws and the catch skips it.
     */
    public View findFirstTaskView() {
        for (int i = 0; i < taskListView.getChildCount(); i++) {
            View child = taskListView.getChildAt(i);
            try {
                CplTaskListAdapter.ViewHolder temp = (CplTaskListAdapter.ViewHolder) child.getTag();
                if (!temp.task.isCategoryType()) {
                    return child;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Selects the category button whose category equals that of the row at the top of the list.
     * The first visible position is reduced by one to turn a list position into an adapter index
     * because of the header: position 5 reads adapter item 4, and position 0 (the header) is
     * clamped to item 0. A row with an empty category leaves the selection unchanged.
     */
    public void updateSelectedCategory() {
        int fristPos = taskListView.getFirstVisiblePosition();
        try {
            fristPos = fristPos - 1;
            if (fristPos < 0) {
                fristPos = 0;
            }
            CplTaskBean task = taskAdapter.getItem(fristPos);
            if (CommonUtil.isEmpty(task.category)) {
                return;
            }
            for (int i = 0; i < categoryContainer.getChildCount(); i++) {
                CplCategoryButton categoryView = (CplCategoryButton) categoryContainer.getChildAt(i);
                // The matching button is selected and every other button is cleared; if no button
                // matches, none stays selected.
                if (categoryView.task.category.equals(task.category)) {
                    categoryView.setSelected(true);
                } else {
                    categoryView.setSelected(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Simulates a tap on the button labelled 超级简单, which scrolls to that row and selects it; if
     * there is no such button, nothing happens.
     */
    public void selectDefaultCategory() {
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            CplCategoryButton categoryView = (CplCategoryButton) categoryContainer.getChildAt(i);
            if ("超级简单".equals(categoryView.task.category)) {
                categoryView.performClick();
                return;
            }
        }
    }

    public void initView() {
        floatEntryView = (View) rootView.findViewById(R.id.layout_float_entry);
        loadingView = (View) rootView.findViewById(R.id.loading_progressBar);
        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.net_err_lay);
        successLayout = (LinearLayout) rootView.findViewById(R.id.success_lay);
        retryButton = (Button) rootView.findViewById(R.id.fail_btn);
        broadcastText = (TextView) rootView.findViewById(R.id.tv_broadcast);

        retryButton.setOnClickListener(this);
        categoryContainer = (ViewGroup) rootView.findViewById(R.id.container_category);
        taskListView = (ListView) rootView.findViewById(R.id.lv);

        // The entry banners live in a header view, which shifts every adapter row down by one list
        // position.
        entryContainer = new RelativeLayout(this.getActivity());
        taskListView.addHeaderView(entryContainer);

        taskListView.setEmptyView(rootView.findViewById(R.id.empty_view));
        taskListView.setAdapter(taskAdapter);
    }

    @Override
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fail_btn) {
            refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // initView must run before refresh, because the manager's callbacks touch the views found
        // there.
        rootView = inflater.inflate(R.layout.cpl_task_list_fragment, parent, false);
        this.initView();
        //驱动加载数据
        this.refresh();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means no loading, error or data callbacks reach the fragment while it
        // is paused.
        CplTaskListManager.getInstance().unregisterListener(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        CplTaskListManager.getInstance().registerListener(TAG, this);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters here: the categories are built and the adapter is filled before
     * updateSelectedCategory runs, because it reads both. The category row positions come from
     * getCategoryTasks, which sets them.
     */
    @Override
    public void showCplTask(CplTaskListModel taskModel) {
        //显示公告
        if (taskModel.modelBean.haveBroadcast()) {
            this.broadcastText.setVisibility(View.VISIBLE);
            this.broadcastText.setText(taskModel.modelBean.broadcast);
        } else {
            this.broadcastText.setVisibility(View.GONE);
        }
        //显示类型
        List<CplTaskBean> categorys = taskModel.getCategoryTasks();
        this.showCategories(categorys);
        //显示任务
        taskAdapter.setTasks(taskModel.modelBean.task_list);
        //选中第一个类型
        updateSelectedCategory();

        //显示入口
        try {
            // Banner errors are swallowed so that the coupon check and the floating entry below
            // still run.
            this.showEntries(taskModel.modelBean.entryBean);
        } catch (Exception e) {
        }
        //如果有新优惠券则提示
        HostHolder.getHost().getHandler().postDelayed(new CouponRefreshTask(this, taskModel), 200);
        //显示浮动广告
        this.showFloatEntry(taskModel.modelBean.floatEntry);
    }

    //将所有的Category item设置为未选中
    public void clearCategorySelection() {
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            CplCategoryButton categoryView = (CplCategoryButton) categoryContainer.getChildAt(i);
            categoryView.setSelected(false);
        }
    }

    /**
     * A null entry hides the floating view. Otherwise it loads the image, routes taps to
     * HomeEntryClickListener and reports a show event on every call.
     */
    private void showFloatEntry(HomeEntryBean entry) {
        if (entry == null) {
            this.floatEntryView.setVisibility(View.GONE);
        } else {
            this.floatEntryView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(entry.url), this.floatEntryView, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            this.floatEntryView.setOnClickListener(new HomeEntryClickListener(this, entry));
            //统计show
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("type", "CPL 浮标 show");
            EventReporter.report("novice_red_envelope", data);
        }
    }

    /**
     * Rebuilds one button per category row. The scroll listener is set here, so scroll-driven
     * selection starts only once categories exist, and each call replaces the previous listener.
     */
    public void showCategories(List<CplTaskBean> categorys) {
        categoryContainer.removeAllViews();
        for (CplTaskBean task : categorys) {
            CplCategoryButton categoryView = new CplCategoryButton(this.getActivity(), task);
            categoryView.setOnClickListener(new CategoryClickListener(this, task, categoryView));
            categoryContainer.addView(categoryView);
        }
        taskListView.setOnScrollListener(new TaskListScrollListener(this));
    }

}
