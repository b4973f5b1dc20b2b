// Stands in for SmartRefreshLayout's OnLoadMoreListener (obfuscated name kept as the code imports it).
package com.yj.mcsdk.smartrefresh.c;

import android.support.annotation.NonNull;

import com.yj.mcsdk.smartrefresh.a.e;

public interface d_2 {
    /** Pull-up load more. */
    void b(@NonNull e refreshLayout);
}
