/*
 * After layout, records the visible window frame into slideRect, captures the slide, business and
 * unlock positions and the arc radius, then places the shortcuts.
 */
package com.tordator.duck.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class LockScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final LockScreenActivity activity;

    LockScreenLayoutListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // slideRect is filled first; the touch listener later subtracts its top when it drags the
        // slide view.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(activity.slideRect);
        activity.captureSlideTopLeft();
        activity.captureSlideCenter();
        activity.captureBusinessCenter();
        activity.captureUnlockCenter();
        activity.computeArcRadius();
        activity.applyShortcutPositions();
        // removeOnGlobalLayoutListener exists only from API 16, so on older versions this listener
        // stays registered and reruns on every layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
