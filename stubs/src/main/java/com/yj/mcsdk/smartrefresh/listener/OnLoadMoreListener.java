// Stands in for SmartRefreshLayout's OnLoadMoreListener.
package com.yj.mcsdk.smartrefresh.listener;

import android.support.annotation.NonNull;

import com.yj.mcsdk.smartrefresh.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** Pull-up load more. */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
