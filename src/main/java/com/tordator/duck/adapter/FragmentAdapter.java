/*
 * Pager adapter over a list of BaseTaskFragment pages, one page per entry. It hands back the
 * fragments it holds instead of creating new ones.
 */
package com.tordator.duck.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tordator.duck.task.BaseTaskFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseTaskFragment> fragments = new ArrayList();

    public FragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Replaces the list reference as given; getCount and getItem read it directly, so it needs to
     * be non-null.
     */
    public void setFragments(ArrayList<BaseTaskFragment> fragments) {
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
