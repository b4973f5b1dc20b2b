/*
 * Plays a short vertical hop on a view: up 30 pixels and back down, eased at both ends.
 */
package com.tordator.duck.gold_box;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class BounceAnimator {

    public static void bounce(View view) {
        // With 500 ms per run and one repeat, the hop plays twice in about 1000 ms and ends at
        // translationY 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",  0f, -30f, 0f);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(1);
        animator.start();
    }
}
