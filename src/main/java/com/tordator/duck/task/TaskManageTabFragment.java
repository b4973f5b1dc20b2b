/*
 * Shows managed tasks as a pager of task pages, with loading, error and empty panels, a floating
 * entry and a group QR button. refresh calls RedeemCodePresenter.redeemCode with the intent's
 * selected id, and results arrive through the TaskManageView callbacks. showManageTasks rebuilds
 * the pager adapter, restores or jumps to a selected task, and posts a ReloadRunnable 200 ms
 * later. Each schedule method posts one runnable to the host handler 200 ms later with the current
 * activity. When taskListFragment is set, it supplies views and a retry action to callers.
 */
package com.tordator.duck.task;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.host.HostHolder;
import com.ff.common.http.EventReporter;
import com.ff.common.model.TaskManageTaskItem;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.customerview.HighLightCallBackVP;
import com.tordator.duck.customerview.WxGroupQrDialog;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.mvp_presenter.RedeemCodePresenter;
import com.tordator.duck.net.TaskManager;
import com.tordator.duck.view.TaskManageView;

import java.util.HashMap;
import java.util.List;

public class TaskManageTabFragment extends BaseTaskFragment implements TaskManageView, ViewPager.OnPageChangeListener {

    View rootView;
    RedeemCodePresenter presenter;
    View loadingProgressBar;
    View netErrLayout;
    View successLayout;
    View emptyLayout;
    HighLightCallBackVP viewPager;
    @Nullable
    private String selectedItemId;
    /**
     * Backs the pager. It is set before the adapter is built and used to look up ids when a page
     * is selected.
     */
    List<TaskManageTaskItem> tasks;

    View floatEntryView;
    ProgressDialog progressDialog;

    View wxGroupQrView;

    /**
     * May be null. Every method here that uses it checks for null first.
     */
    TaskItemFragment taskListFragment;

    public TaskManageTabFragment() {
    }


    public static TaskManageTabFragment newInstance(String id) {
        TaskManageTabFragment f = new TaskManageTabFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        f.setArguments(b);// 将参数传入Bundle中
        return f;
    }

    public void refreshTaskList() {
        if (taskListFragment != null) {
            taskListFragment.retryDownload();
        }
    }

    @Override
    public void showManageTasks(List<TaskManageTaskItem> tasks) {
        // Returns early without touching the pager when the activity is gone or the list is null
        // or empty, so an empty result keeps the previous pages.
        if (getActivity() == null || CommonUtil.isActivityDestroyed(getActivity())) {
            return;
        }
        if (tasks == null || tasks.isEmpty()){
            return;
        }

        this.tasks = tasks;
        TaskPagerAdapter pagerAdapter = new TaskPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        selectTaskItem(this.tasks);

        TaskManageActivity activity = (TaskManageActivity)getActivity();
        // The activity is captured now, and the reload runs 200 ms after the new adapter is set.
        HostHolder.getHost().getHandler().postDelayed(new ReloadRunnable(this, activity), 200);
    }

    /**
     * Both accessors return null when no task page is attached.
     */
    public View getSubFragmentPanel() {
        return taskListFragment == null ? null : taskListFragment.downloadBtn;
    }

    public View getSubFragmentContent() {
        return taskListFragment == null ? null : taskListFragment.highLightLayout;
    }


    public String getSelectedItemId() {
        try {
            return getActivity().getIntent().getStringExtra("selected_item_id");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the "autoStart" intent flag. Returns false when the extra is missing or the activity
     * cannot be reached.
     */
    public boolean isAutoStart() {
        try {
            return getActivity().getIntent().getBooleanExtra("autoStart", false);
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Each of the three schedule methods captures the activity at call time and posts its runnable
     * 200 ms later on the host handler.
     */
    public void scheduleFirstTask() {
        TaskManageActivity activity = (TaskManageActivity)getActivity();
        HostHolder.getHost().getHandler().postDelayed(new KeyboardWatcher(this, activity), 200);
    }

    public void scheduleSecondTask() {
        TaskManageActivity activity = (TaskManageActivity)getActivity();
        HostHolder.getHost().getHandler().postDelayed(new OpenAppCheckRunnable(this, activity), 200);
    }

    public void scheduleThirdTask() {
        TaskManageActivity activity = (TaskManageActivity)getActivity();
        HostHolder.getHost().getHandler().postDelayed(new TrialTimeCheckRunnable(this, activity), 200);
    }

    public void initView() {
        loadingProgressBar = rootView.findViewById(R.id.loading_progressBar);
        netErrLayout = rootView.findViewById(R.id.net_err_lay);
        successLayout = rootView.findViewById(R.id.taskmanage_fragment1_success_lay);
        netErrLayout.setOnClickListener(this);
        emptyLayout = rootView.findViewById(R.id.no_to_be_activated_lay);

        floatEntryView = rootView.findViewById(R.id.layout_float_entry);
        wxGroupQrView = rootView.findViewById(R.id.view_wx_group_qr);
        wxGroupQrView.setOnClickListener(this);

        viewPager = rootView.findViewById(R.id.vp);
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);

    }

    /**
     * Drops the pager's touch listener. Any exception, such as one from a null pager, is ignored.
     */
    public void releaseViewPager() {
        try {
            viewPager.touchListener = null;
        } catch (Exception e) {
        }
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
            case R.id.view_wx_group_qr:
                // The dialog is opened with the group url from the presenter's model and a
                // DialogResultCallback bound to this fragment.
                new WxGroupQrDialog(getActivity(), presenter.model.wxGroupUrl, WxGroupQrDialog.TYPE_NONE, new DialogResultCallback(this)).show();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        presenter = new RedeemCodePresenter(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.taskmanage_fragment0, container, false);
        initView();
        // The first load starts right after the views are found.
        refresh();
        return rootView;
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
        // Unlike the sign list, resuming does not trigger a refresh here.
        super.onResume();
    }

    @Override
    public void showManageEntry(HomeEntryBean model) {
        // A null entry hides the floating view. Otherwise the icon is loaded, a red-envelope click
        // listener is set, and a show event is reported on every call.
        if (model == null) {
            floatEntryView.setVisibility(View.GONE);
        } else {
            floatEntryView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(model.url), floatEntryView,
                    ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);

            floatEntryView.setOnClickListener(new RedEnvelopeClickListener(this, model));
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "答题 浮标 show");
            EventReporter.report("novice_red_envelope", params);

        }

    }

    @Override
    public void showManageItem(TaskManager manager) {
        // The empty panel depends only on whether getRunningAndAllTasks has any entries.
        if (manager.getRunningAndAllTasks().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showManageError(String error) {
        // The error text itself is not shown. It only decides whether the QR entry is visible: an
        // empty error hides it.
        if (CommonUtil.isEmpty(error)) {
            wxGroupQrView.setVisibility(View.GONE);
        } else {
            wxGroupQrView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The count is ignored by this tab.
     */
    @Override
    public void setManageCount(int num) {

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
    public void refresh() {
        active = false;
        presenter.redeemCode(getSelectedItemId());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }



    /**
     * Works like the sign list, but a matched intent id selects the first tab, removes the extra
     * and posts AutoStartRunnable 500 ms later. Example: intent id "c" over ids a, b, c moves to
     * page 2 and schedules the auto-start. With no intent id, the page matching selectedItemId is
     * restored.
     */
    private void selectTaskItem(List<TaskManageTaskItem> items) {
        String selectedId = getSelectedItemId();
        if (!CommonUtil.isEmpty(selectedId)) {
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).id.equals(selectedId)) {
                    viewPager.setCurrentItem(index);
                    ((TaskManageActivity)getActivity()).selectFirstTab();

                    getActivity().getIntent().removeExtra("selected_item_id");
                    HostHolder.getHost().getHandler().postDelayed(new AutoStartRunnable(this), 500);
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


}
