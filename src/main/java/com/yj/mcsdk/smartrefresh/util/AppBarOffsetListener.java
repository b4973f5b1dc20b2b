/*
 * Relays AppBarLayout offset changes to an OffsetCallback as two flags: fully expanded when the
 * offset is 0 or more, and fully collapsed when total scroll range plus offset reaches 0 (range
 * 200, offset -200).
 */
package com.yj.mcsdk.smartrefresh.util;

import android.support.design.widget.AppBarLayout;

import com.yj.mcsdk.smartrefresh.listener.OffsetCallback;

final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final OffsetCallback callback;

    AppBarOffsetListener(OffsetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        callback.onCoordinatorUpdate(verticalOffset >= 0,
                appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
    }

}
