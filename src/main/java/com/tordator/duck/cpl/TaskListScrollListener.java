/*
 * Keeps the category buttons in step with the list. On each scroll callback it calls
 * updateSelectedCategory only when the first visible position differs from the last one seen, so
 * scrolling within one row does no work.
 */
package com.tordator.duck.cpl;

import android.widget.AbsListView;

class TaskListScrollListener implements AbsListView.OnScrollListener {

    final CplTaskListFragment fragment;
    TaskListScrollListener(CplTaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.scrollY != (float) firstVisibleItem) {
            fragment.scrollY = (float) firstVisibleItem;
            fragment.updateSelectedCategory();
        }
    }

}
