/*
 * When the refresh content is a CoordinatorLayout, turns off load-more for content that does not
 * fill the screen. It also hooks each direct AppBarLayout child, so the OffsetCallback learns when
 * the bar is fully expanded or fully collapsed.
 */
package com.yj.mcsdk.smartrefresh.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.yj.mcsdk.annotation.Keep;
import com.yj.mcsdk.smartrefresh.api.RefreshController;
import com.yj.mcsdk.smartrefresh.listener.OffsetCallback;

@Keep
public class DesignUtil {

    /**
     * Scans only direct children, from last to first. Each call adds a new listener, so calling it
     * twice leaves two listeners on each bar.
     */
    private static void attachAppBarListeners(ViewGroup viewGroup, final OffsetCallback offsetCallback) {
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof AppBarLayout) {
                AppBarLayout layout = (AppBarLayout) view;
                layout.addOnOffsetChangedListener(new AppBarOffsetListener(offsetCallback));
            }
        }
    }

    @Keep
    public static void checkCoordinatorLayout(View contentView, final RefreshController refreshController,
                                              final OffsetCallback offsetCallback) {
        // Any throwable is swallowed, so a failure part way through leaves in place whatever was
        // set up before it.
        try {
            if (contentView instanceof CoordinatorLayout) {
                refreshController.getRefreshLayout().setEnableLoadMoreWhenContentNotFull(false);
                attachAppBarListeners((ViewGroup) contentView, offsetCallback);
            }
        } catch (Throwable ignored) {
        }
    }

}
