/*
 * Click handler for one screenshot slot; it passes its stored index to ScreenshotItemView, which
 * opens an image picker with that index as the request code.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.view.View;

class ScreenshotClickListener implements View.OnClickListener {
    final ScreenshotItemView itemView;
    final int index;

    ScreenshotClickListener(ScreenshotItemView itemView, int i) {
        this.itemView = itemView;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        ScreenshotItemView.access$4400(this.itemView, this.index);
    }
}
