/*
 * Handles the button on step two's success view: hides that view, then shows step three, which
 * removes the overlay's touch blocking.
 */
package com.tordator.duck.activity;

import android.view.View;

class NoviceStep2ClickListener implements View.OnClickListener {
    final NoviceGuideController controller;

    NoviceStep2ClickListener(NoviceGuideController noviceGuideController) {
        this.controller = noviceGuideController;
    }

    @Override
    public void onClick(View v) {
        controller.hideStepTwoSuccess();
        controller.showStepThree();
    }
}
