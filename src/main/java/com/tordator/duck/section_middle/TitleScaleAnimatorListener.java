/*
 * Animator listener that copies each animated float onto the activity's submitBtn X and Y scale,
 * so the button pulses by whatever values its animator produces.
 */
package com.tordator.duck.section_middle;

import android.animation.ValueAnimator;

/**
 * 按钮大小变换
 */
class TitleScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final SectionMiddleActivity activity;

    TitleScaleAnimatorListener(SectionMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        activity.submitBtn.setScaleX(value);
        activity.submitBtn.setScaleY(value);
    }
}
