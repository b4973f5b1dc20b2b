// Stands in for SmartRefreshLayout's OnRefreshListener (obfuscated name kept as the code imports it).
package com.yj.mcsdk.smartrefresh.c;

import android.support.annotation.NonNull;

import com.yj.mcsdk.smartrefresh.a.e;

public interface c_2 {
    /** Pull-down refresh. */
    void a(@NonNull e refreshLayout);
}
