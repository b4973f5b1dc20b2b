/*
 * On click, calls showArrowGuide(false) on the owning task activity; the clicked view itself is
 * never inspected.
 */
package com.tordator.duck.activity;

import android.view.View;

class CplRefreshListener implements View.OnClickListener{

    final CplTaskActivity activity;

    CplRefreshListener(CplTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showArrowGuide(false);
    }
}
