/*
 * Touch listener that blockTouches installs on the guide overlay; returning true consumes every
 * event, so nothing beneath the overlay reacts.
 */
package com.tordator.duck.activity;

import android.view.MotionEvent;
import android.view.View;

class NoviceTouchBlocker implements View.OnTouchListener {
    final NoviceGuideController controller;

    NoviceTouchBlocker(NoviceGuideController noviceGuideController) {
        this.controller = noviceGuideController;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
