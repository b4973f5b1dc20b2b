/*
 * Supplies a ListView as the refreshable view and answers the two readiness checks
 * PullToRefreshBase asks: whether the first row sits at the top for a pull down, and whether the
 * last row is fully on screen for loading more. It also listens to the list's scroll state and
 * calls onScrolledToEnd when scrolling stops or a fling begins; the base decides whether a load
 * actually starts.
 */
package com.tordator.duck.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * PullToRefreshBase around a ListView; scrolling to the last row loads the next page.
 */
public class MyPullToRefreshView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public MyPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(View.NO_ID);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = refreshableView;
        // An empty list can always be pulled down.
        if (list.getCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        // Child 0 is the first visible row. A top at or below the list's top padding means nothing
        // is scrolled off above it.
        return list.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = refreshableView;
        Adapter adapter = list.getAdapter();
        // With no adapter or no items there is nothing to load more after.
        if (adapter == null || adapter.isEmpty()) {
            return false;
        }
        int last = list.getCount() - 1;
        if (list.getLastVisiblePosition() < last) {
            return false;
        }
        // Child indexes count from the first visible row. For example, with 20 rows and row 15
        // first visible, the last row is child 19 - 15 = 4. The one-pixel allowance absorbs
        // rounding at the bottom edge.
        View lastChild = list.getChildAt(last - list.getFirstVisiblePosition());
        return lastChild == null || lastChild.getBottom() <= list.getHeight() + 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
            onScrolledToEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
