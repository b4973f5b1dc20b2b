/*
 * Builds an endless up-and-down float animation for a view and schedules it to start after a
 * random delay on the host handler, returning the animator at once.
 */
package com.tordator.duck.gold_box;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ff.common.host.HostHolder;

import java.util.Random;

public class BounceAnimationHelper {
    public static ValueAnimator startBounce(View targetView) {
        // Resolves to ValueAnimator.ofFloat, giving a targetless animator from 8 to -8 whose
        // values the update listener applies.
        ValueAnimator translationAnim = ObjectAnimator.ofFloat(8, -8);
        // The tag lets later code reach the animator from the view.
        targetView.setTag(translationAnim);
        // Delay falls in 0..2999 ms, which staggers views started together.
        int randomSleep = new Random().nextInt(3 * 1000);
        // Holds the start offset during the delay, so the first frame causes no jump.
        targetView.setTranslationY(8);
        translationAnim.addUpdateListener(new TranslationUpdateListener(targetView));
        translationAnim.setDuration(1000);
        translationAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        translationAnim.setRepeatMode(ValueAnimator.REVERSE);
        // -1 is INFINITE; with REVERSE each one-second pass runs 8 to -8, then -8 to 8.
        translationAnim.setRepeatCount(-1);
        HostHolder.getHost().getHandler().postDelayed(new AnimatorStartTask(translationAnim), randomSleep);
        return translationAnim;
    }

}
