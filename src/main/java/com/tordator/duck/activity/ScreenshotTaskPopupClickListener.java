/*
 * Popup item handler for ScreenshotTaskDetailsActivity. It opens the contact-official dialog
 * through the activity's static helper and then dismisses the popup window the tap came from.
 */
package com.tordator.duck.activity;

import android.view.View;
import android.widget.PopupWindow;

class ScreenshotTaskPopupClickListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;
    final PopupWindow popupWindow;
    ScreenshotTaskPopupClickListener(ScreenshotTaskDetailsActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        ScreenshotTaskDetailsActivity.showContactOfficialDialog(activity);
        popupWindow.dismiss();
    }
}
