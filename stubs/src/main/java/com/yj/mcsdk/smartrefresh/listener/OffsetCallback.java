// Stands in for SmartRefreshLayout's CoordinatorLayoutListener (AppBarLayout offsets).
package com.yj.mcsdk.smartrefresh.listener;

public interface OffsetCallback {
    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
