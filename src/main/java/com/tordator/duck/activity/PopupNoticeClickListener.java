/*
 * Click handler for a popup on ScreenshotTaskDetailsActivity: it opens ScreenshotNoticeActivity,
 * then dismisses the popup window so it is not left over the screen.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class PopupNoticeClickListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;
    final PopupWindow popupWindow;

    PopupNoticeClickListener(ScreenshotTaskDetailsActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ScreenshotNoticeActivity.class));
        popupWindow.dismiss();
    }
}
