/*
 * Click handler for a screenshot slot. It opens the image picker with the slot's index as the
 * request code, so the result can be matched back to that slot.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.view.View;

class ScreenshotClickListener implements View.OnClickListener {

    final ScreenshotItemView owner;

    final int index;

    ScreenshotClickListener(ScreenshotItemView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        owner.pickImage(index);
    }
}
