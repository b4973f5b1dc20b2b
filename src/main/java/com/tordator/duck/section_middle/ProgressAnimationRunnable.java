/*
 * Animates the progress view's width from 0 to the part of the progress layout that the balance
 * fills, over 1000 ms with no repeat; WidthAnimatorListener applies each frame.
 */
package com.tordator.duck.section_middle;

import android.animation.ValueAnimator;

class ProgressAnimationRunnable implements Runnable {
    final SectionMiddleActivity activity;
    final SectionMiddleModelBean bean;

    ProgressAnimationRunnable(SectionMiddleActivity sectionMiddleActivity, SectionMiddleModelBean bean) {
        this.activity = sectionMiddleActivity;
        this.bean = bean;
    }

    @Override
    public void run() {
        // Progress bar is full at a balance of 20
        int progressWidth = activity.progressLayout.getWidth();
        float progressPercent = bean.balance / 20f;
        // Example: a 400 px layout and a balance of 5 give 5 / 20 = 0.25 and a target of 100 px. A
        // balance above 20 gives a target wider than the layout, and an unmeasured layout reports
        // width 0.
        int currentWidth = (int) (progressWidth * progressPercent);
        ValueAnimator animator = ValueAnimator.ofFloat(0, currentWidth);
        animator.addUpdateListener(new WidthAnimatorListener(this));
        animator.setDuration(1000);
        animator.setRepeatCount(0);
        animator.start();
    }
}
