/*
 * First tab of the ongoing-task screen, backed by a TypeZeroPresenter. It shows a list of task
 * rows with an empty view, a three-column grid of recommendations and an optional ad. Each
 * onResume and each tap on the fail button reloads through refresh. When refreshData finds no
 * ongoing task, it also schedules a check that may move the activity to the second tab. Countdown
 * views are kept in a static map that onStop releases and clears.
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
import com.ff.common.host.HostHolder;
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

public class OngoingTaskListFragment extends BaseTaskFragment implements View.OnClickListener {
    /**
     * Static and handed to the adapter, so it outlives this instance; OngoingTaskAltListFragment
     * keeps its own map of the same name.
     */
    public static Map<String, CountDownTextView> countDownViews = new HashMap<>();

    TypeZeroPresenter presenter;

    OngoingTaskAdapter adapter = new OngoingTaskAdapter(countDownViews);

    RecommendTaskAdapter recommendAdapter = new RecommendTaskAdapter();

    View rootView;

    View emptyView, recommendLayout;

    TextView emptyText;

    ListView listView;

    View successLayout;

    View loadingView;

    RelativeLayout netErrLayout;

    ViewGroup adContainer;

    Button failButton;

    public static OngoingTaskListFragment newInstance() {
        OngoingTaskListFragment fragment = new OngoingTaskListFragment();
        return fragment;
    }

    /**
     * Called from onResume and from the fail button; active is cleared before the presenter is
     * asked to load.
     */
    @Override
    public void refresh() {
        active = false;
        presenter.loadTasks();
    }


    /**
     * Needs rootView to be inflated already. The empty view and the recommendation panel stay
     * hidden until data arrives.
     */
    public void initView() {
        loadingView = rootView.findViewById(R.id.loading_progressBar);
        netErrLayout = rootView.findViewById(R.id.net_err_lay);
        successLayout = rootView.findViewById(R.id.success_lay);
        failButton = rootView.findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        adContainer = rootView.findViewById(R.id.container_ad);
        listView = rootView.findViewById(R.id.lv);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        emptyText = rootView.findViewById(R.id.tv_empty);
        recommendLayout = rootView.findViewById(R.id.layout_recommend);
        recommendLayout.setVisibility(View.GONE);
        RecyclerView rv_recommend = rootView.findViewById(R.id.lv_recommend);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        rv_recommend.setLayoutManager(layoutManager);
        rv_recommend.setAdapter(recommendAdapter);
        listView.setAdapter(adapter);
    }

    /**
     * Each of showNetError, showLoading and showContent leaves exactly one of the three panels
     * visible.
     */
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fail_btn) {
            refresh();
        }
    }

    /**
     * Creating the presenter here makes it ready before onResume calls refresh; a new one is made
     * each time the view is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ongoing_task_fragment1, container, false);

        presenter = new TypeZeroPresenter(this);

        initView();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Every countdown view in the shared map is released, then the map is emptied for the next
     * start.
     */
    @Override
    public void onStop() {
        super.onStop();

        for (Map.Entry<String, CountDownTextView> entry : countDownViews.entrySet()) {
            CountDownTextView view = entry.getValue();
            view.release();
        }

        countDownViews.clear();
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }



    /**
     * Returns early when the activity is destroyed or the ad is null; other ad kinds leave the
     * container unchanged.
     */
    public void showAd(AD ad) {
        if (CommonUtil.isActivityDestroyed(getActivity())) {
            return;
        }

        if (null == ad) {
            return;
        }

        if (ad.isChuanshanjiaBanner()) {
            // Width in dp is the screen width less 20 dp, divided by density. For example, 1080 px
            // at density 3 with dpToPixels(20F) giving 60 yields (1080 - 60) / 3 = 340; height 0
            // is passed.
            int width = (int) ((ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance().dpToPixels(20F)) / ScreenMetrics.getInstance().getDensity());
            TtAdManager.loadBannerAd(getActivity(), adContainer, ad.slotId, width, 0);
        } else if (ad.isGDTSelfRender()) {
            PersonCenterAd.loadAd(getActivity(), ad.slotId, adContainer);
        }
    }

    public void refreshData(OngoingTaskListModelBean bean) {
        // On every empty load, including each onResume, the host handler runs RefreshTaskRunnable
        // 500 ms later; the adapter still receives the full list.
        if (bean.noOngoingTask()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // Nothing here: let the activity check whether the next tab has tasks
            HostHolder.getHost().getHandler().postDelayed(new RefreshTaskRunnable(this), 500L);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        adapter.setItems(bean.list);

        showRecommend(bean.list_recommend);

        showAd(bean.ad);
    }

    /**
     * Null or empty hides the panel and keeps whatever the adapter held before.
     */
    public void showRecommend(List<HomeEntryBean> recommend) {
        if (null == recommend || recommend.isEmpty()) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendAdapter.setData(recommend);
        }
    }
}
