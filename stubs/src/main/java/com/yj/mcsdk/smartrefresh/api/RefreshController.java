// Stands in for SmartRefreshLayout's RefreshKernel: gives the layout back to its helpers.
package com.yj.mcsdk.smartrefresh.api;

import com.yj.mcsdk.smartrefresh.a.e;

public interface RefreshController {
    e getRefreshLayout();
}
