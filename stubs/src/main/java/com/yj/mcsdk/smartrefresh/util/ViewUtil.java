// Stands in for SmartRefreshLayout's SmartUtil: which views scroll on their own.
package com.yj.mcsdk.smartrefresh.util;

import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ScrollingView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public final class ViewUtil {
    private ViewUtil() {
    }

    public static boolean isScrollableView(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                || view instanceof WebView || view instanceof NestedScrollingChild;
    }
}
