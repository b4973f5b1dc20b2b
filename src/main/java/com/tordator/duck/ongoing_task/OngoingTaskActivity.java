/*
 * Hosts three task lists in a ViewPager: OngoingTaskListFragment, OngoingTaskAltListFragment and
 * OngoingTaskFragment, in that order, titled from a string array. It opens on the first tab. When
 * that tab loads with no ongoing tasks, RefreshTaskRunnable calls refreshOngoingTask, which moves
 * to the second tab if its last result holds any. The header's left button opens the finish dialog
 * when it is enabled and otherwise closes the activity.
 */
package com.tordator.duck.ongoing_task;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ff.common.CommonUtil;
import com.tordator.duck.R;
import com.tordator.duck.activity.TabPagerActivity;
import com.tordator.duck.activity_finish_dialog.FinishDialogHelper;
import com.tordator.duck.adapter.FragmentAdapter;

public class OngoingTaskActivity extends TabPagerActivity implements View.OnClickListener {
    FragmentAdapter adapter;

    OngoingTaskListFragment fragment1;

    OngoingTaskAltListFragment fragment2;

    OngoingTaskFragment fragment3;

    public void refreshOngoingTask() {
        // Reads the second tab's last loaded result; if that is not there yet, or anything else
        // throws, the exception is dropped and the current tab stays.
        try {
            // Switch to the second tab when it holds ongoing tasks
            if (!fragment2.presenter.loader.result.noOngoingTask()) {
                switchTab(1);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTabReset() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.maintab_activity_head_left_btn) {
            if (FinishDialogHelper.isFinishDialogEnabled()) {
                FinishDialogHelper.showFinishDialog(this);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ongoing_task);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.tab_activity_viewpager);
        // initTabs receives the titles in array order, which has to match the order in which the
        // fragments are added below.
        String[] titles = getResources().getStringArray(R.array.ongoing_task_activity_radiogbutton_text);
        initTabs(titles);
        adapter = new FragmentAdapter(getSupportFragmentManager());
        fragment1 = OngoingTaskListFragment.newInstance();
        fragment2 = OngoingTaskAltListFragment.newInstance();
        fragment3 = OngoingTaskFragment.newInstance();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        // With three pages this lets the pager create and keep all of them, so the second tab can
        // load a result before the user visits it.
        viewPager.setOffscreenPageLimit(3);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        switchTab(0);
    }
}
