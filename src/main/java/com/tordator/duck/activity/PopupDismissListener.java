/*
 * Click handler that closes the given PopupWindow only; the ScreenshotTaskDetailsActivity it also
 * holds stays open.
 */
package com.tordator.duck.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;
    final PopupWindow popup;
    PopupDismissListener(ScreenshotTaskDetailsActivity activity, PopupWindow popup){
        this.activity = activity;
        this.popup = popup;
    }
    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
