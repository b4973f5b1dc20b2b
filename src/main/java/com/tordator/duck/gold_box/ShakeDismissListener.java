/*
 * Dismiss listener for a shake dialog: each dismissal sends a shake_report event and stops the
 * ShakeDetector, so listening ends however the dialog was closed.
 */
package com.tordator.duck.gold_box;

import android.content.DialogInterface;

import com.ff.common.http.EventReporter;
import com.tordator.duck.utils.ShakeDetector;

class ShakeDismissListener implements DialogInterface.OnDismissListener {

    final GoldBoxActivity activity;
    final ShakeDetector shakeDetector;

    ShakeDismissListener(GoldBoxActivity activity, ShakeDetector shakeDetector) {
        this.activity = activity;
        this.shakeDetector = shakeDetector;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventReporter.report("shake_report");
        shakeDetector.stopListening();

    }
}
