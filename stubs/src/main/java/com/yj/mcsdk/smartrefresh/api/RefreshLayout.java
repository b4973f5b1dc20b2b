// Stands in for SmartRefreshLayout's RefreshLayout interface.
package com.yj.mcsdk.smartrefresh.api;

public interface RefreshLayout {
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);
}
