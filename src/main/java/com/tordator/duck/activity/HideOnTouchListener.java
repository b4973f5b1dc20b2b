/*
 * Touch listener that hides the activity's part-transparent overlay on the first touch of the view
 * it is attached to.
 */
package com.tordator.duck.activity;

import android.view.MotionEvent;
import android.view.View;

class HideOnTouchListener implements View.OnTouchListener {
    final ScreenshotTaskDetailsActivity activity;

    HideOnTouchListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.activity.partTransparentLayout.getVisibility() != View.GONE) {
            this.activity.partTransparentLayout.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
