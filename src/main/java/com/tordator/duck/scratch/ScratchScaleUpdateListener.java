/*
 * Animator update listener that applies the current animated value as both X and Y scale to each
 * of six result images. Only images whose flag in bean.result is true are scaled; the others keep
 * their scale.
 */
package com.tordator.duck.scratch;

import android.animation.ValueAnimator;

class ScratchScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    final ScratchDetailActivity activity;
    final ScratchResultBean bean;

    ScratchScaleUpdateListener(ScratchDetailActivity scratchDetailActivity, ScratchResultBean scratchResultBean) {
        activity = scratchDetailActivity;
        bean = scratchResultBean;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; a value of any other type would throw
        // ClassCastException here.
        float val = (Float) animation.getAnimatedValue();
        // Indexes 0 to 5 map in order to resultImage1 to resultImage6, so result needs at least
        // six entries. For example, flags true, false, true and the rest false, with a value of
        // 1.2, draw only images 1 and 3 at 120%.
        if (bean.result[0]) {
            activity.resultImage1.setScaleX(val);
            activity.resultImage1.setScaleY(val);
        }
        if (bean.result[1]) {
            activity.resultImage2.setScaleX(val);
            activity.resultImage2.setScaleY(val);
        }
        if (bean.result[2]) {
            activity.resultImage3.setScaleX(val);
            activity.resultImage3.setScaleY(val);
        }
        if (bean.result[3]) {
            activity.resultImage4.setScaleX(val);
            activity.resultImage4.setScaleY(val);
        }
        if (bean.result[4]) {
            activity.resultImage5.setScaleX(val);
            activity.resultImage5.setScaleY(val);
        }
        if (bean.result[5]) {
            activity.resultImage6.setScaleX(val);
            activity.resultImage6.setScaleY(val);
        }
    }
}
