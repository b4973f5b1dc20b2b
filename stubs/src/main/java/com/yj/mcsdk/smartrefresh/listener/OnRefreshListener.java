// Stands in for SmartRefreshLayout's OnRefreshListener.
package com.yj.mcsdk.smartrefresh.listener;

import android.support.annotation.NonNull;

import com.yj.mcsdk.smartrefresh.api.RefreshLayout;

public interface OnRefreshListener {
    /** Pull-down refresh. */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
