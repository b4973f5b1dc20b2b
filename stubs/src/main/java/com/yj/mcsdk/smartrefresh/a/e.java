// Stands in for SmartRefreshLayout's RefreshLayout interface (obfuscated name kept as the code imports it).
package com.yj.mcsdk.smartrefresh.a;

public interface e {
    e setEnableLoadMoreWhenContentNotFull(boolean enabled);
}
