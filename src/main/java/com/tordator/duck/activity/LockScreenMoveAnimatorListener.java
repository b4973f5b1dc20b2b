/*
 * Per-frame listener that moves a view in a straight line from (startX, startY) toward the
 * activity's slideTopLeft point. The animator must produce Float values.
 */
package com.tordator.duck.activity;

import android.animation.ValueAnimator;
import android.view.View;

class LockScreenMoveAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final LockScreenActivity activity;
    final int startX;
    final int startY;
    final View view;

    LockScreenMoveAnimatorListener(LockScreenActivity activity, int startX, int startY, View view) {
        this.activity = activity;
        this.startX = startX;
        this.startY = startY;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        // A value of 0 keeps the start and 1 reaches the target. E.g. startX 100, target x 20 and
        // value 0.5 give 100 + 0.5 * (20 - 100) = 60.
        int left = (int) (startX + value * (activity.slideTopLeft.x - startX));
        int top = (int) (startY + value * (activity.slideTopLeft.y - startY));
        view.layout(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
