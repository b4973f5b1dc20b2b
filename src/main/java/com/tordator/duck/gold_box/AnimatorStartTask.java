/*
 * Wraps a value animator in a Runnable so a handler can start it after a delay.
 */
package com.tordator.duck.gold_box;

import android.animation.ValueAnimator;

final class AnimatorStartTask implements Runnable {

    final ValueAnimator animator;

    AnimatorStartTask(ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.start();
    }
}
