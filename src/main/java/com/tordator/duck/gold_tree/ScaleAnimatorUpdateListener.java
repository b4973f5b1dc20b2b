package com.tordator.duck.gold_tree;

import android.animation.ValueAnimator;

/**
 * Applies each animated float value to the activity's hand view as both X and Y scale, so the hand
 * scales evenly; the animator must produce Float values.
 */
class ScaleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final GoldTreeActivity activity;

    ScaleAnimatorUpdateListener(GoldTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        activity.handView.setScaleX(value);
        activity.handView.setScaleY(value);
    }
}
