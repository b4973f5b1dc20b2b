/*
 * Ranking screen that shows ranking lists as ViewPager tabs and uses tab handling inherited from
 * TabPagerActivity. ProfilePresenter loads the data and calls back through the RankView methods
 * shown here. Three of them choose which of the loading, error and content layouts is visible, and
 * three insert a RankFragment into the inherited fragments list at a fixed index. The back button
 * finishes the screen, and the retry button on the error layout loads again.
 */
package com.tordator.duck.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.tordator.duck.R;
import com.tordator.duck.adapter.FragmentAdapter;
import com.tordator.duck.task.RankFragment;
import com.tordator.duck.model.RankBean;
import com.tordator.duck.mvp_presenter.ProfilePresenter;
import com.tordator.duck.view.RankView;

import java.util.ArrayList;

public class RankActivity extends TabPagerActivity implements View.OnClickListener ,RankView{

    ProfilePresenter presenter;

    View loadingView;
    View errorView;
    View contentView;

    FragmentAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        loadingView = findViewById(R.id.loading_progressBar);
        errorView = findViewById(R.id.net_err_lay);
        contentView = findViewById(R.id.success_lay);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.fail_btn).setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.tab_activity_viewpager);

        // Tab labels come from a string array resource, and initTabs is inherited.
        initTabs(getResources().getStringArray(R.array.rank_activity_radiogbutton_text));

        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        // The add methods below change the inherited fragments list and then call
        // notifyDataSetChanged on this adapter.
        pagerAdapter.setFragments(fragments);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Keeps up to three pages on each side of the current page alive instead of the default of
        // one.
        viewPager.setOffscreenPageLimit(3);

        presenter = new ProfilePresenter(this);
        // The presenter is created last because its callbacks use the state layouts and
        // pagerAdapter assigned above. The retry button calls loadData again.
        presenter.loadData();

    }

    /**
     * After each of the three state methods, exactly one of the loading, error and content layouts
     * is visible.
     */
    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The inherited handler runs first for every click. Ids not listed below get no further
        // handling here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                this.finish();
                break;
            case R.id.fail_btn:
                presenter.loadData();
                break;
        }
    }

    @Override
    public void onTabReset() {
    }

    @Override
    public void addRank(ArrayList<RankBean> list, RankBean myRank) {
        // The three add methods insert at indexes 0, 2 and 1. List.add(index, e) throws
        // IndexOutOfBoundsException when the index is larger than the size, so updateRank needs at
        // least two fragments already present. For example, on a list holding one fragment it
        // throws.
        fragments.add(0, RankFragment.newInstance(list, myRank));
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateRank(ArrayList<RankBean> list, RankBean myRank) {
        fragments.add(2, RankFragment.newInstance(list, myRank));
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeRank(ArrayList<RankBean> list, RankBean myRank) {
        fragments.add(1, RankFragment.newInstance(list, myRank));
        pagerAdapter.notifyDataSetChanged();

        // After inserting at index 1, the pager moves to that tab.
        switchTab(1);
    }
}
