/*
 * Pages through the owner's task list, creating a TaskItemFragment for each position with its
 * 1-based number and the total count; position 0 of 5 tasks becomes item 1 of 5. A null or empty
 * list yields no pages. setPrimaryItem records the fragment currently shown in
 * owner.taskListFragment before the base class updates its own state.
 */
package com.tordator.duck.task;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

class TaskPagerAdapter extends FragmentStatePagerAdapter {
    final TaskManageTabFragment owner;

    TaskPagerAdapter(TaskManageTabFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.tasks == null ? 0 : owner.tasks.size();
    }

    @Override
    public Fragment getItem(int position) {
        return TaskItemFragment.newInstance(owner, owner.tasks.get(position), position + 1, owner.tasks.size());
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        owner.taskListFragment = (TaskItemFragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
