/*
 * Shows the user's own CPL task list, driven by the shared CplTaskListManager. onCreateView
 * inflates the layout, binds the views and requests a reload. The fragment registers itself as the
 * manager's listener under TAG in onResume and unregisters in onStop; in between it gets the
 * loading, error, success and data callbacks. The three show methods toggle the loading, error and
 * content panels so that exactly one is visible, while showCplTask only replaces the adapter's
 * rows.
 */
package com.tordator.duck.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tordator.duck.R;
import com.tordator.duck.cpl.CplMyTaskListAdapter;
import com.tordator.duck.cpl.CplTaskListManager;
import com.tordator.duck.cpl.CplTaskListModel;
import com.tordator.duck.view.CplRewardView;

public class MyTaskFragment extends BaseTaskFragment implements CplRewardView, View.OnClickListener {
    String TAG = MyTaskFragment.class.getSimpleName();
    View rootView;
    ListView taskListView;
    View loadingProgress;
    RelativeLayout netErrorLayout;
    LinearLayout successLayout;
    Button failButton;
    CplMyTaskListAdapter adapter = new CplMyTaskListAdapter();

    public static MyTaskFragment newInstance() {
        return new MyTaskFragment();
    }

    @Override
    public void refresh() {
        // Clears the inherited active flag before asking the shared manager to reload; the screen
        // is updated through the view callbacks below.
        active = false;
        CplTaskListManager.getInstance().refresh();
    }

    public void initView() {
        loadingProgress = rootView.findViewById(R.id.loading_progressBar);
        netErrorLayout = rootView.findViewById(R.id.net_err_lay);
        successLayout = rootView.findViewById(R.id.success_lay);
        failButton = rootView.findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        taskListView = rootView.findViewById(R.id.lv);
        // ListView shows empty_view by itself whenever the adapter has no rows.
        taskListView.setEmptyView(rootView.findViewById(R.id.empty_view));
        taskListView.setAdapter(adapter);
    }

    @Override
    public void showNetError() {
        loadingProgress.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The fail button triggers the same reload as first creation.
            case R.id.fail_btn:
                refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cpl_my_task_fragment, container, false);
        initView();
        // This reload is requested in onCreateView, before onResume registers the fragment as the
        // manager's listener.
        refresh();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        CplTaskListManager.getInstance().registerListener(TAG, this);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Uses the same TAG key as registerListener, so each resume/stop pair adds and removes the
        // same entry.
        CplTaskListManager.getInstance().unregisterListener(TAG);
    }

    @Override
    public void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }


    @Override
    public void showSuccess() {
        loadingProgress.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCplTask(CplTaskListModel taskListModel) {
        // Replaces the adapter's rows with modelBean.my_task_list; a model without modelBean would
        // throw here.
        adapter.setTasks(taskListModel.modelBean.my_task_list);
    }
}
