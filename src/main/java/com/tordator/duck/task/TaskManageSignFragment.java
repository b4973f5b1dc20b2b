/*
 * Shows tasks that still need signing as a pager of TaskItemFragment2 pages, with loading, error
 * and empty panels and a count line. refresh calls RedeemCheckPresenter.redeemCheck with the id
 * from the activity intent, and results arrive through the TaskManageView callbacks.
 * showManageTasks rebuilds the pager adapter from each new list and picks the page to show.
 * selectedItemId remembers the current page across reloads. autoRefresh is set from outside and
 * makes the next onResume reload once.
 */
package com.tordator.duck.task;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.dialog.DownloadManager;
import com.ff.common.model.TaskManageTaskItem;
import com.tordator.duck.R;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.mvp_presenter.RedeemCheckPresenter;
import com.tordator.duck.net.TaskManager;
import com.tordator.duck.view.TaskManageView;

import java.util.List;

public class TaskManageSignFragment extends BaseTaskFragment implements TaskManageView, ViewPager.OnPageChangeListener {

    View rootView;
    RedeemCheckPresenter presenter;
    View loadingProgressBar;
    View netErrLayout;
    View successLayout;
    View emptyLayout;

    ViewPager viewPager;
    TextView signCountText;
    FragmentStatePagerAdapter pagerAdapter;
    @Nullable
    private String selectedItemId;
    /**
     * The list behind the pager. TaskPagerAdapter2 reads it directly for its count and pages, so
     * it is replaced only together with a new adapter.
     */
    List<TaskManageTaskItem> tasks;

    /**
     * Set to true by TaskLaunchCallback after a launch, then read and reset in onResume.
     */
    public boolean autoRefresh;

    ProgressDialog progressDialog;


    public TaskManageSignFragment() {
    }


    public static TaskManageSignFragment newInstance(String id) {
        TaskManageSignFragment f = new TaskManageSignFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        f.setArguments(b);// 将参数传入Bundle中
        return f;
    }


    /**
     * Returns an empty string when the activity or intent cannot be reached, and null when the
     * extra is absent.
     */
    public String getSelectedItemId() {
        try {
            return getActivity().getIntent().getStringExtra("selected_item_id");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void showManageTasks(List<TaskManageTaskItem> list) {
        // A null or empty list, or a missing or destroyed activity, leaves the current pager
        // untouched.
        if (list == null || list.isEmpty() || getActivity() == null || CommonUtil.isActivityDestroyed(getActivity())) {
            return;
        }
        // tasks must be assigned before the adapter is set, because the adapter's getCount reads
        // it.
        tasks = list;
        pagerAdapter = new TaskPagerAdapter2(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        selectTaskItem(tasks);

    }

    public void initView() {
        loadingProgressBar = rootView.findViewById(R.id.loading_progressBar);
        netErrLayout = rootView.findViewById(R.id.net_err_lay);
        successLayout = rootView.findViewById(R.id.taskmanage_fragment1_success_lay);
        netErrLayout.setOnClickListener(this);
        emptyLayout = rootView.findViewById(R.id.no_to_be_activated_lay);

        viewPager = rootView.findViewById(R.id.vp_1);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        signCountText = rootView.findViewById(R.id.tv_need_sign_task_number);

    }

    @Override
    public void showError() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewPager.setPageMargin(ScreenMetrics.getInstance().dpToPixels(4.0F));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.net_err_lay:
                refresh();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        presenter = new RedeemCheckPresenter(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.taskmanage_fragment11, container, false);
        initView();
        // The first load starts as soon as the views have been found.
        refresh();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance().removeListener("TaskManageFragment0");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // The bounds check guards against positions from an older list. The stored id lets
        // selectTaskItem return to this page after a reload.
        if (tasks != null && position < tasks.size()) {
            selectedItemId = tasks.get(position).id;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoRefresh) {
            refresh();
        }
        // Cleared whether or not it was set, so one launch causes at most one reload.
        autoRefresh = false;
    }

    @Override
    public void showLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void showManageEntry(HomeEntryBean model) {

    }

    @Override
    public void showManageItem(TaskManager manager) {
        // The empty panel shows only when both the started and about-to-start lists are null or
        // empty. A single non-empty list is enough to hide it.
        List<TaskManageTaskItem> runningList = manager.startedTasks;
        if ((runningList == null || runningList.size() == 0)) {
            List<TaskManageTaskItem> aboutToStartList = manager.aboutToStartTasks;
            if (aboutToStartList == null || aboutToStartList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        emptyLayout.setVisibility(View.GONE);

    }


    @Override
    public void refresh() {
        active = false;
        presenter.redeemCheck(getSelectedItemId());
    }

    @Override
    public void showManageError(String error) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Example: an intent id "b" over ids a, b, c moves to page 1, switches the activity to tab 1
     * and removes the extra, so the next reload does not jump again. Without an intent id, the
     * page whose id equals selectedItemId is restored. If none matches, the pager stays where
     * setAdapter left it.
     */
    private void selectTaskItem(List<TaskManageTaskItem> items) {
        String selectedId = getSelectedItemId();
        if (!CommonUtil.isEmpty(selectedId)) {
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).id.equals(selectedId)) {
                    viewPager.setCurrentItem(index);
                    ((TaskManageActivity)getActivity()).switchTab(1);

                    getActivity().getIntent().removeExtra("selected_item_id");
                    return;
                }
            }
        }
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).id.equals(selectedItemId)) {
                viewPager.setCurrentItem(index);
            }
        }
    }


    @Override
    public void setManageCount(int count) {
        // A count above zero calls onGuideSkipped, and zero or less calls onGuideHidden. Both
        // calls are skipped when there is no activity.
        signCountText.setText("当前还有"+ count + "个任务需要签到");

        TaskManageActivity parent = ((TaskManageActivity)getActivity());

        if (parent != null) {
            if (count > 0) {
                parent.onGuideSkipped();
            } else {
                parent.onGuideHidden();
            }
        }

    }
}
