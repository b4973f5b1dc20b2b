/*
 * Cancel listener that finishes the given activity whenever the dialog it is registered on is
 * cancelled, whether by back press, a cancel() call or a touch outside.
 */
package com.tordator.duck.activity;

import android.app.Activity;
import android.content.DialogInterface;

class MainTabCancelListener implements DialogInterface.OnCancelListener {
    final MainTabActivity mainTabActivity;
    final Activity activity;

    MainTabCancelListener(MainTabActivity mainTabActivity, Activity activity) {
        this.mainTabActivity = mainTabActivity;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
