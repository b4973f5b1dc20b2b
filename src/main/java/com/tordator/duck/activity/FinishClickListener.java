/*
 * Click handler that finishes the activity held by the given PrivacyDialogClickListener, whatever
 * view was clicked.
 */
package com.tordator.duck.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PrivacyDialogClickListener holder;

    FinishClickListener(PrivacyDialogClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.activity.finish();
    }
}
