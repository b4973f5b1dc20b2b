/*
 * Copies each animated value to the view's vertical translation.
 */
package com.tordator.duck.gold_box;

import android.animation.ValueAnimator;
import android.view.View;

final class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;

    TranslationUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float v = (float) animation.getAnimatedValue();
        // The exact end values 8 and -8 are skipped, so at each turn the view keeps the last
        // in-between offset.
        if (v == 8 || v == -8) {
            // DO Nothing;
        } else {
            view.setTranslationY(v);
        }
    }
}
