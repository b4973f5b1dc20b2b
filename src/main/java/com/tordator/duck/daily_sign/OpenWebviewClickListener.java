/*
 * Click handler that opens the activity's noviceUpgradeUrl in the app's web view screen, using the
 * sign-in activity as the launching context.
 */
package com.tordator.duck.daily_sign;

import android.view.View;

import com.tordator.duck.activity.MyWebview;

class OpenWebviewClickListener implements View.OnClickListener {
    final DailySignActivity activity;

    OpenWebviewClickListener(DailySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyWebview.open(activity, DailySignActivity.noviceUpgradeUrl);
    }
}
