package com.tordator.duck.level_privilege;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class LevelPagerAdapter extends FragmentPagerAdapter {
    final LevelPrivilegeActivity activity;

    LevelPagerAdapter(LevelPrivilegeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Reads the activity's list live, so the page count follows bindData.
     */
    @Override
    public int getCount() {
        List<LevelBean> levelBeans = activity.levelBeans;
        if (levelBeans == null) {
            return 0;
        }
        return levelBeans.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for positions without an existing fragment.
        // notifyDataSetChanged does not rebuild fragments already created.
        return LevelPrivilegeFragment.newInstance(activity.levelBeans.get(position), position);
    }

}
