/*
 * Handles the button on step one's success view: hides that view, then starts step two, which
 * resets and blocks touches again.
 */
package com.tordator.duck.activity;

import android.view.View;

class NoviceStep1ClickListener implements View.OnClickListener {
    final NoviceGuideController controller;

    NoviceStep1ClickListener(NoviceGuideController noviceGuideController) {
        this.controller = noviceGuideController;
    }

    @Override
    public void onClick(View v) {
        controller.hideStepOneSuccess();
        controller.showStepTwo();
    }
}
