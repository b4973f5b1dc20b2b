/*
 * Shows the user's own screenshot tasks, driven by the shared PresenterManager. On every onResume
 * the fragment registers under TAG and then requests a reload, and it unregisters in onStop, so
 * each return to the screen fetches fresh data. The ExchangeView callbacks toggle the loading,
 * error and content panels so that exactly one is visible, and showExchange swaps the adapter's
 * items.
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
import com.tordator.duck.adapter.ScreenshotTaskAdapter;
import com.tordator.duck.mvp_presenter.PresenterManager;
import com.tordator.duck.net.ScreenshotTaskListRepository;
import com.tordator.duck.view.ExchangeView;

public class ScreenshotMyTaskFragment extends BaseTaskFragment implements ExchangeView, View.OnClickListener {
    String TAG = ScreenshotMyTaskFragment.class.getSimpleName();
    View rootView;
    ListView taskListView;
    View loadingProgress;
    RelativeLayout netErrorLayout;
    LinearLayout successLayout;
    Button failButton;
    ScreenshotTaskAdapter adapter = new ScreenshotTaskAdapter();

    public static ScreenshotMyTaskFragment newInstance() {
        return new ScreenshotMyTaskFragment();
    }

    @Override
    public void refresh() {
        // Clears the inherited active flag before asking the presenter manager to reload.
        active = false;
        PresenterManager.getInstance().refresh();
    }

    public void initView() {
        loadingProgress = rootView.findViewById(R.id.loading_progressBar);
        netErrorLayout = rootView.findViewById(R.id.net_err_lay);
        successLayout = rootView.findViewById(R.id.success_lay);
        failButton = rootView.findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        taskListView = rootView.findViewById(R.id.lv);
        // ListView shows empty_view by itself while the adapter is empty.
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
        rootView = inflater.inflate(R.layout.screenshot_my_task_fragment, container, false);
        // Unlike the CPL list, no reload starts here; the first one comes from onResume.
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before refresh puts the fragment in place under TAG before the reload is
        // requested.
        PresenterManager.getInstance().register(TAG, this);
        refresh();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Uses the same TAG key as in onResume, so the entry added there is removed.
        PresenterManager.getInstance().unregister(TAG);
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
    public void showExchange(ScreenshotTaskListRepository exchangeListRepository) {
        // Only replaces the adapter's items with my_task_list; visibility is left to showSuccess
        // and the other panel methods.
        adapter.setItems(exchangeListRepository.my_task_list);
    }


}
