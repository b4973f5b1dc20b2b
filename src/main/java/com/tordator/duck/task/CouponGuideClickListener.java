/*
 * Closes the dialog, then opens CplTaskActivity with the extra show_coupon_guide set to true.
 */
package com.tordator.duck.task;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ff.common.DebugLogger;
import com.ff.common.host.HostHolder;
import com.tordator.duck.activity.CplTaskActivity;

class CouponGuideClickListener implements View.OnClickListener {
    final TaskItemFragment owner;
    final AlertDialog dialog;

    CouponGuideClickListener(TaskItemFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            // The activity is started from the host's context rather than from the fragment, so
            // FLAG_ACTIVITY_NEW_TASK is added, as Android requires when that context may not be an
            // Activity. Failures are only logged.
            Intent i = CplTaskActivity.newIntent(HostHolder.getHost().getContext());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("show_coupon_guide", true);
            HostHolder.getHost().getContext().startActivity(i);
        } catch (Exception e) {
            DebugLogger.logInfo(e);
        }
    }
}
