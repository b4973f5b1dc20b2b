/*
 * Lets a tap on the guide overlay reach the highlighted view: it hides the overlay first, then
 * fires a click on that view.
 */
package com.tordator.duck.activity;

import android.view.View;

class ScreenshotTaskHideClickListener implements View.OnClickListener {
    final ScreenshotTaskActivity activity;
    final View view;

    ScreenshotTaskHideClickListener(ScreenshotTaskActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.transparentLayout.setVisibility(View.GONE);
        view.performClick();
    }
}
