/*
 * Touch listener that hides the activity's partly transparent overlay layout on any touch.
 */
package com.tordator.duck.activity;

import android.view.MotionEvent;
import android.view.View;

class HideViewOnTouchListener implements View.OnTouchListener {
    final ScreenshotGameTaskDetailsActivity activity;

    HideViewOnTouchListener(ScreenshotGameTaskDetailsActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The check avoids a redundant setVisibility call once the layout is already gone.
        if(activity.partTransparentLayout.getVisibility()!=View.GONE)
            activity.partTransparentLayout.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the touched view still reacts to it.
        return false;
    }
}
