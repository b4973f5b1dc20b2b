/*
 * Pager adapter that creates one LockScreenPageFragment per TaskItem and can look up a live page
 * fragment by position. instantiateItem remembers the pager container and pushes the current task
 * into each fragment, because the superclass can hand back a fragment it created earlier.
 * findFragment rebuilds the fragment tag from that container id and the position, then asks the
 * FragmentManager for it.
 */
package com.tordator.duck.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ff.common.model.TaskItem;
import com.tordator.duck.task.LockScreenPageFragment;

import java.util.List;

public class TaskPagerAdapter extends FragmentPagerAdapter {

    /**
     * A null list counts as zero pages.
     */
    public List<TaskItem> tasks;

    /**
     * Set on the first instantiateItem; findFragment needs its id to rebuild fragment tags.
     */
    ViewGroup container;
    FragmentManager fragmentManager;


    public TaskPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Returns null before any page has been instantiated, because the container is unknown until
     * then, and also when no fragment with that tag is held.
     */
    public LockScreenPageFragment findFragment(int position) {
        if (container == null) {
            return null;
        }
        String name = makeFragmentName(container.getId(), position);
        LockScreenPageFragment fragment = (LockScreenPageFragment)fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            return fragment;
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        if (tasks == null) {
            return 0;
        } else {
            return tasks.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The superclass calls this only when no fragment exists yet for the position; reused
        // fragments skip it, which is why instantiateItem also calls showTask.
        return LockScreenPageFragment.newInstance(tasks.get(position), position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.container = container;
        LockScreenPageFragment fragment = (LockScreenPageFragment) super.instantiateItem(container, position);
        // Rebinds on every instantiation, so a reused fragment shows the task now at that
        // position.
        fragment.showTask(tasks.get(position), position);

        return fragment;
    }

    // same tag format the pager adapter gives its fragments, so they can be found again
    String makeFragmentName(int viewId, long id) {
        // For container id 5 and position 2 the tag is "android:switcher:5:2".
        return "android:switcher:" + viewId + ":" + id;
    }
}
