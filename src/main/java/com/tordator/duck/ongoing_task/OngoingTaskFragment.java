/*
 * Screen listing the user's ongoing tasks, with three exclusive states: a loading spinner, a
 * network error panel with retry, and the content. Every resume or retry calls refresh, which asks
 * the presenter to reload; the presenter later calls showTaskList and showSuccess, or
 * showNetError, on the main thread. Content holds the task list or an empty view, a three-column
 * recommendation grid and an ad. Row countdown timers are collected in the static countDownViews
 * map and released on stop.
 */
package com.tordator.duck.ongoing_task;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.tordator.duck.R;
import com.tordator.duck.chuanshanjia.TtAdManager;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.daily_sign.RecommendTaskAdapter;
import com.tordator.duck.gdt.AD;
import com.tordator.duck.gdt.PersonCenterAd;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.task.BaseTaskFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进行中的任务页面
 */
public class OngoingTaskFragment extends BaseTaskFragment implements android.view.View.OnClickListener {

    ViewGroup adContainer;
    TextView emptyText;
    View rootView;
    View emptyView;
    View recommendView;
    View loadingView;
    RelativeLayout netErrorLayout;
    View successLayout;
    Button retryButton;
    ListView listView;
    /**
     * Static, so every instance and its adapter share one map keyed by task_id; onStop empties it.
     */
    public static Map<String,CountDownTextView> countDownViews  = new HashMap<>();
    OngoingTaskAdapter adapter = new OngoingTaskAdapter(countDownViews);
    RecommendTaskAdapter recommendAdapter = new RecommendTaskAdapter();

    OngoingTaskPresenter presenter;

    public static OngoingTaskFragment newInstance() {


        return new OngoingTaskFragment();
    }

    @Override
    public void refresh()
    {
        // active is declared in BaseTaskFragment; it is cleared before each reload.
        active = false;
        presenter.loadTasks();

    }

    /**
     * Must run after rootView is inflated; the empty view and the recommendation section start
     * hidden until showTaskList decides.
     */
    public void initView() {
        loadingView = rootView.findViewById(R.id.loading_progressBar);
        netErrorLayout = rootView.findViewById(R.id.net_err_lay);
        successLayout = rootView.findViewById(R.id.success_lay);
        retryButton = rootView.findViewById(R.id.fail_btn);
        retryButton.setOnClickListener(this);
        adContainer = rootView.findViewById(R.id.container_ad);

        listView = rootView.findViewById(R.id.lv);

        emptyView =  rootView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        emptyText = rootView.findViewById(R.id.tv_empty);

        recommendView =  rootView.findViewById(R.id.layout_recommend);
        recommendView.setVisibility(View.GONE);
        RecyclerView recommendList =  rootView.findViewById(R.id.lv_recommend);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3,
                GridLayoutManager.VERTICAL,false);
        recommendList.setLayoutManager(layoutManager);
        recommendList.setAdapter(recommendAdapter);
        listView.setAdapter(adapter);

    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fail_btn){
            refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.ongoing_task_fragment1, container, false);
        // The presenter is created here, before onResume first calls refresh, which depends on it.
        presenter = new OngoingTaskPresenter(this);
        initView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping releases every registered row timer and clears the map; rows that are shown
        // again register afresh when they are rebound.
        for (Map.Entry<String, CountDownTextView> entry : countDownViews.entrySet()) {
            entry.getValue().release();

        }
        countDownViews.clear();

    }




    public void showLoading() {

        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void showAd(AD ad)
    {
        // Nothing is loaded when the activity is destroyed or the model carries no ad.
        if (CommonUtil.isActivityDestroyed(getActivity()))
        {
            return;
        }
        if (ad==null)
        {
            return;
        }
        if (ad.isChuanshanjiaBanner())
        {
            //穿山甲
            int ad_width = (int)((ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance().dpToPixels(
                    20.0F)) / ScreenMetrics.getInstance().getDensity());
            // Banner width in dp is the screen width minus 20 dp, divided by density; for example,
            // 1080 px at density 3 gives (1080 - 60) / 3 = 340.
            TtAdManager.loadBannerAd(getActivity(), adContainer, ad.slotId,ad_width,0);


        }else if (ad.isGDTSelfRender())
        {
            // Self-rendered ads go to PersonCenterAd; any other ad kind shows nothing.
            PersonCenterAd.loadAd(getActivity(),ad.slotId,adContainer);
        }


    }

    public void showTaskList(OngoingTaskListModelBean model) {
        // The adapter still gets the model's list when there are no tasks, so old rows are
        // replaced either way.
        if (model.noOngoingTask())
        {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        }else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        adapter.setItems(model.list);
        showRecommend(model.list_recommend);

        showAd(model.ad);
    }

    public void showRecommend(List<HomeEntryBean> list)
    {
        // A null or empty list hides the whole recommendation section.
        if (list==null||list.isEmpty())
        {
            recommendView.setVisibility(View.GONE);
            return;
        }
        recommendView.setVisibility(View.VISIBLE);
        recommendAdapter.setData(list);
    }

}
