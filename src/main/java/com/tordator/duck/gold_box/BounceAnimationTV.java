/*
 * Replaces the text and plays a single animator set: an 800 ms bounce that drops the view from
 * above into place, then a 2500 ms hold at zero offset, 3.3 seconds in all.
 */
package com.tordator.duck.gold_box;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

/**
 * A tip that drops in with a bounce, stays a moment and goes away; BounceAnimatorListener shows it
 * at the start and hides it at the end.
 */
public class BounceAnimationTV extends TextView {
    private AnimatorSet animatorSet;

    public BounceAnimationTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextWithAnimation(CharSequence text) {
        if (animatorSet != null) {
            // The running set is cancelled before a new one is built, so two sets never fight over
            // translationY.
            animatorSet.cancel();
        }
        setText(text);
        // The drop distance is the view's own height once it is laid out; before layout
        // getHeight() is 0, so 60 px is used instead.
        float drop = getHeight() > 0 ? getHeight() : 60;
        ObjectAnimator bounce = ObjectAnimator.ofFloat(this, "translationY", -drop, 0f);
        bounce.setDuration(800);
        bounce.setInterpolator(new BounceInterpolator());
        // holds the tip in place before the listener hides it
        ObjectAnimator hold = ObjectAnimator.ofFloat(this, "translationY", 0f, 0f);
        hold.setDuration(2500);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(bounce, hold);
        animatorSet.addListener(new BounceAnimatorListener(this));
        animatorSet.start();
    }
}
