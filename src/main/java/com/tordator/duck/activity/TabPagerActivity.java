/*
 * Base activity that links a ViewPager to a radio group of up to four tab buttons. A tap on a
 * button calls switchTab, which checks that button and moves the pager. A page change calls
 * onPageSelected, which runs onTabReset, refreshes the selected fragment if it is active, and
 * checks the matching button. Fragments are found by the tag format FragmentPagerAdapter gives its
 * pages, so the lookup fails for pages added any other way. Subclasses must set viewPager and call
 * initTabs before any tab switch.
 */
package com.tordator.duck.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.task.BaseTaskFragment;

import java.util.ArrayList;

public abstract class TabPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
    /**
     * Not assigned here; subclasses must set it before switchTab or onPageSelected runs.
     */
    public ViewPager viewPager;
    public RadioGroup radioGroup;
    public RadioButton radioButton1,radioButton2,radioButton3,radioButton4;

    public ArrayList<BaseTaskFragment> fragments = new ArrayList<>();

    /**
     * For a pager with id 7 and item id 2, this returns "android:switcher:7:2".
     */
    public static String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    /**
     * Only positions 0 to 3 have buttons; any other position leaves the group unchanged.
     */
    protected void checkRadioForPage(int position){
        if(position>=0&&position<4)
            radioGroup.check(getRadioButtonId(position));
    }
    public abstract void onTabReset();
    /**
     * Maps tab index 0 to 3 to its button id; any other index returns 0.
     */
    public int getRadioButtonId(int index){
        switch (index){
            case 0:
                return R.id.tab_activity_radiogbutton1;
            case 1:
                return R.id.tab_activity_radiogbutton2;
            case 2:
                return R.id.tab_activity_radiogbutton3;
            case 3:
                return R.id.tab_activity_radiogbutton4;
            default:
                return 0;
        }
    }
    /**
     * Indexes outside 0 to 3 are ignored; setting both the button and the pager page keeps them in
     * step.
     */
    public void switchTab(int index){
        switch (index){
            case 0:
                radioGroup.check(getRadioButtonId(index));
                viewPager.setCurrentItem(0);
                break;
            case 1:
                radioGroup.check(getRadioButtonId(index));
                viewPager.setCurrentItem(1);
                break;
            case 2:
                radioGroup.check(getRadioButtonId(index));
                viewPager.setCurrentItem(2);
                break;
            case 3:
                radioGroup.check(getRadioButtonId(index));
                viewPager.setCurrentItem(3);
                break;
        }
    }
    @Override
    public void onClick(View view) {
        // Only the four tab buttons are handled; clicks from any other view are ignored.
        switch (view.getId()){
            case R.id.tab_activity_radiogbutton1:
                switchTab(0);
                break;
            case R.id.tab_activity_radiogbutton2:
                switchTab(1);
                break;
            case R.id.tab_activity_radiogbutton3:
                switchTab(2);
                break;
            case R.id.tab_activity_radiogbutton4:
                switchTab(3);
                break;
        }
    }
    @Override
    public void onPageSelected(int position) {
        // onTabReset runs before the refresh, so subclasses can clear tab state first.
        onTabReset();
        String fragmentTag = makeFragmentTag(viewPager.getId(), position);
        // The cast assumes every page fragment is a BaseTaskFragment; a null result, such as for a
        // page not yet created, skips the refresh.
        BaseTaskFragment currentFragment = (BaseTaskFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // Only fragments flagged active are refreshed.
        if(currentFragment!=null&&currentFragment.active){
            currentFragment.refresh();

        }
        checkRadioForPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    protected void initTabs(String[] titles){
        // radioGroup is looked up first so it can be hidden when no titles are given.
        radioGroup=  findViewById(R.id.tab_activity_radiogroup);
        // With null or empty titles, the group is hidden and the method returns before the buttons
        // are looked up, which leaves the button fields null.
        if(titles==null||titles.length==0) {
            radioGroup.setVisibility(View.GONE);
            return;
        }
        radioButton1 = findViewById(R.id.tab_activity_radiogbutton1);
        // A button gets a click listener and text only if titles reaches its slot, and is hidden
        // otherwise; for example, two titles show buttons 1 and 2 and hide 3 and 4, and titles
        // past the fourth are ignored.
        if(titles.length>=1){
            radioButton1.setOnClickListener(this);
            radioButton1.setText(titles[0]);
        }
        else
            radioButton1.setVisibility(View.GONE);
        radioButton2 = findViewById(R.id.tab_activity_radiogbutton2);
        if(titles.length>=2){
            radioButton2.setOnClickListener(this);
            radioButton2.setText(titles[1]);
        }
        else
            radioButton2.setVisibility(View.GONE);
        radioButton3 = findViewById(R.id.tab_activity_radiogbutton3);
        if(titles.length>=3){
            radioButton3.setOnClickListener(this);
            radioButton3.setText(titles[2]);
        }
        else
            radioButton3.setVisibility(View.GONE);
        radioButton4 = findViewById(R.id.tab_activity_radiogbutton4);
        if(titles.length>=4){
            radioButton4.setOnClickListener(this);
            radioButton4.setText(titles[3]);
        }
        else
            radioButton4.setVisibility(View.GONE);
    }
}
