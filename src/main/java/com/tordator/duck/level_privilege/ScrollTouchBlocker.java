/*
 * A touch listener that returns true for every event. This consumes each touch, so the view it is
 * attached to never handles touches or drags.
 */
package com.tordator.duck.level_privilege;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchBlocker implements View.OnTouchListener {
    final LevelPrivilegeActivity activity;

    ScrollTouchBlocker(LevelPrivilegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
