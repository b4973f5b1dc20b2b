package com.tordator.duck.level_privilege;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

class LevelPagerAdapter extends FragmentStatePagerAdapter {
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
        // Called for positions without a fragment, which after notifyDataSetChanged is every
        // position (see getItemPosition), so each page gets the newly bound bean.
        return LevelPrivilegeFragment.newInstance(activity.levelBeans.get(position), position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
