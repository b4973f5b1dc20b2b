/*
 * Retry button handler on the welcome screen that reruns Welcome.finishInBackground, the same step
 * WelcomeCountDownTimer runs when it ends.
 */
package com.tordator.duck.activity;

import android.view.View;

class WelcomeRetryClickListener implements View.OnClickListener {
    final Welcome welcome;

    WelcomeRetryClickListener(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void onClick(View v) {
        welcome.finishInBackground();
    }
}
