/*
 * Eases animation progress by (t-1)^5+1, so 0 maps to 0 and 1 to 1, and 0.5 already gives about
 * 0.97.
 */
package com.tordator.duck.customerview;

import android.view.animation.Interpolator;

/**
 * 五次方插值
 */
final class QuintOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
