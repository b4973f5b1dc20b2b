/*
 * Posted after a verification code is accepted; it moves the password screen from step 1 to step 2
 * by hiding one layout and showing the other.
 */
package com.tordator.duck.activity;

import android.view.View;

class ShowTipRunnable implements Runnable {
    final VerifyCodeCallback owner;

    ShowTipRunnable(VerifyCodeCallback verifyCodeCallback) {
        this.owner = verifyCodeCallback;
    }

    @Override
    public void run() {
        owner.owner.activity.step1Layout.setVisibility(View.GONE);
        owner.owner.activity.step2Layout.setVisibility(View.VISIBLE);

    }
}
