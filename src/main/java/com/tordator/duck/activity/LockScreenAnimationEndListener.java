/*
 * Runs when the animation ends: it snaps the dragged view so its top-left sits at the activity's
 * slideTopLeft point, keeping its size. It then restores the normal lock images, shows both round
 * views and calls setBusinessNormalBackground.
 */
package com.tordator.duck.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tordator.duck.R;

class LockScreenAnimationEndListener extends AnimatorListenerAdapter {

    final LockScreenActivity activity;
    final View view;

    LockScreenAnimationEndListener(LockScreenActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Sets the exact final bounds, since positions set during the move are truncated to ints.
        view.layout(activity.slideTopLeft.x, activity.slideTopLeft.y, activity.slideTopLeft.x + view.getWidth(), activity.slideTopLeft.y + view.getHeight());
        view.setBackgroundResource(R.mipmap.lock_middle_normal);
        view.setVisibility(View.VISIBLE);
        activity.roundLeftView.setVisibility(View.VISIBLE);
        activity.roundRightView.setVisibility(View.VISIBLE);
        activity.unlockView.setBackgroundResource(R.mipmap.lock_right_normal);

        activity.setBusinessNormalBackground();
    }
}
