/*
 * Pager adapter that builds one TaskItemFragment2 for each entry of the sign fragment's tasks
 * list, reading the list fresh on every call.
 */
package com.tordator.duck.task;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ff.common.model.TaskManageTaskItem;

import java.util.List;

class TaskPagerAdapter2 extends FragmentStatePagerAdapter {

    final TaskManageSignFragment fragment;

    TaskPagerAdapter2(TaskManageSignFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return TaskItemFragment2.newInstance(fragment, fragment.tasks.get(position));
    }

    @Override
    public int getCount() {
        List<TaskManageTaskItem> tasks = fragment.tasks;
        // A null list gives zero pages, so getItem is never asked for a position before tasks is
        // set.
        return tasks == null ? 0 : tasks.size();
    }
}
