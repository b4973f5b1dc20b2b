// Stands in for SmartRefreshLayout's RefreshKernel: gives the layout back to its helpers.
package com.yj.mcsdk.smartrefresh.api;

public interface RefreshController {
    RefreshLayout getRefreshLayout();
}
