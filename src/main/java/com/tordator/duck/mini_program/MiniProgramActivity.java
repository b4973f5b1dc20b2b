/*
 * Hosts a two-page tab pager, with the mini program list fragment first and the task fragment
 * second, and tab labels from a string array resource. onCreate wires the back button, the pager
 * and the adapter, then opens the tab named by the intent's "tab" extra. Page changes go back to
 * the TabPagerActivity base, which supplies viewPager, fragments and switchTab.
 */
package com.tordator.duck.mini_program;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ff.common.CommonUtil;
import com.tordator.duck.R;
import com.tordator.duck.activity.TabPagerActivity;
import com.tordator.duck.adapter.FragmentAdapter;

public class MiniProgramActivity extends TabPagerActivity implements View.OnClickListener {

    FragmentAdapter tabAdapter;

    public void selectFirstTab() {
        switchTab(0);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; here only the head-left button is handled, and
        // it closes the activity.
        super.onClick(v);
        if (v.getId()==R.id.maintab_activity_head_left_btn){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_program);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);

        View v = findViewById(R.id.maintab_activity_head_left_btn);
        v.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.tab_activity_viewpager);
        initTabs(getResources().getStringArray(R.array.mini_program_activity_radiogbutton_text));
        tabAdapter = new FragmentAdapter(getSupportFragmentManager());
        MiniProgramFragment f1 = MiniProgramFragment.newInstance();
        MiniProgramTaskFragment f2 = MiniProgramTaskFragment.newInstance();
        fragments.add(f1);
        fragments.add(f2);
        tabAdapter.setFragments(fragments);
        viewPager.setAdapter(tabAdapter);
        viewPager.setOnPageChangeListener(this);
        // The limit of 3 is above the page count of two, so neither fragment is torn down when the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(3);
        // A "tab" extra of 1 opens the task fragment; without the extra the list tab at index 0 is
        // shown.
        switchTab(getIntent().getIntExtra("tab", 0));
    }

    @Override
    public void onTabReset() {

    }
}
