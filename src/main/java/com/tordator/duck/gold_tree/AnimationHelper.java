/*
 * Plays a two-second fly-away effect on a view: any ValueAnimator stored in its tag is cancelled,
 * the view is hidden, and a combined move-and-fade animation slides it toward a target view while
 * the caller's listener hears its start and end.
 */
package com.tordator.duck.gold_tree;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.ff.common.DebugLogger;

public class AnimationHelper {

    public static void playFlyAnimation(View copyView, View targetView, Animation.AnimationListener listener) {
        // The tag may hold a running ValueAnimator; cancelling it stops that animator before the
        // new animation starts on the same view.
        Object animatorObj = copyView.getTag();
        if (animatorObj != null && animatorObj instanceof ValueAnimator) {
            ((ValueAnimator) animatorObj).cancel();
        }
        DebugLogger.logInfo(copyView.getTop() + " " + targetView.getTop());
        // Hiding first leaves the view invisible once the animation ends; a ViewGroup still draws
        // a child while an animation is attached to it.
        copyView.setVisibility(View.INVISIBLE);
        // The horizontal offset aims at the target's horizontal centre, using integer halving:
        // target left 300, copy left 100, target width 81 gives 300 - 100 + 40 = 240 px.
        float widthDelta = targetView.getLeft() - copyView.getLeft() + targetView.getWidth() / 2;
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                widthDelta, 0, targetView.getTop() - copyView.getTop());
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(translateAnimation);
        animation.addAnimation(alphaAnimation);
        animation.setDuration(2000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(listener);
        copyView.startAnimation(animation);
    }

}
