/*
 * Shows the view only while an animation runs: it becomes visible at start and invisible at end,
 * so its layout space is kept.
 */
package com.tordator.duck.gold_box;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BounceAnimatorListener extends AnimatorListenerAdapter {
    final BounceAnimationTV view;

    BounceAnimatorListener(BounceAnimationTV view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
