/*
 * Animator update listener that uses the animator's current value as both the X and Y scale of one
 * view, so the view scales evenly.
 */
package com.tordator.duck.section_middle;

import android.animation.ValueAnimator;
import android.view.View;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
            final SectionMiddleActivity activity;
            final View targetView;

            ScaleUpdateListener(SectionMiddleActivity activity, View targetView) {
                this.activity = activity;
                this.targetView = targetView;
            }

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animator must produce float values, as ofFloat does; an int animator would
                // make this cast fail.
                float scale = (float) valueAnimator.getAnimatedValue();
                targetView.setScaleX(scale);
                targetView.setScaleY(scale);
            }
        }
