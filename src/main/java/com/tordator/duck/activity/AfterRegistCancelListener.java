/*
 * Cancel listener given to the progress dialog AfterRegistLoadingRunnable builds; it keeps that
 * runnable as its only state.
 */
package com.tordator.duck.activity;

import android.content.DialogInterface;

/**
 * 忙碌框
 */
class AfterRegistCancelListener implements DialogInterface.OnCancelListener {
    final AfterRegistLoadingRunnable activity;

    AfterRegistCancelListener(AfterRegistLoadingRunnable activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
