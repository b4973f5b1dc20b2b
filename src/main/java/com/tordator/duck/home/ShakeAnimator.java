/*
 * Starts an endless shake of a view, where a 0 to 1 animator drives TranslateUpdateListener; the
 * returned animator is the only handle for stopping it.
 */
package com.tordator.duck.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ShakeAnimator {
    /**
     * Offsets in pixels at progress 1, so the view swings between its origin and 60 left, 70 down.
     */
    static float shakeOffsetX = -60.0f;
    static float shakeOffsetY = 70.0f;

    public static ValueAnimator startShake(View view) {
        ValueAnimator ofFloat = ObjectAnimator.ofFloat(new float[]{0.0f, 1.0f});
        ofFloat.addUpdateListener(new TranslateUpdateListener(view));
        ofFloat.setDuration(2500);
        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        ofFloat.setRepeatMode(ValueAnimator.REVERSE);
        ofFloat.setRepeatCount(ValueAnimator.INFINITE);
        ofFloat.start();
        return ofFloat;
    }
}
