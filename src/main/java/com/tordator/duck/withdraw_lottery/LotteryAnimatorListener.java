/*
 * Lights one of the eight grid cells per animated integer: all cells are dimmed, then cell value
 * mod 8 is raised. After the third lap it stops on the cell whose id equals the target and reports
 * completion 500 ms later.
 */
package com.tordator.duck.withdraw_lottery;

import android.animation.ValueAnimator;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;

class LotteryAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        int i = ((Integer) valueanimator.getAnimatedValue()).intValue();
        int j = i % 8;
        lotteryView.resetItemAlpha();
        lotteryView.highlightItem(j);
        // Values 0 to 23 make three full laps without stopping; a target at index 5 stops at 29.
        // If no cell matches during 24 to 31, the animator ends without calling the callback.
        if (i > 23 && lotteryView.getItem(j).id.equals(targetId)) {
            animator.cancel();
            HostHolder.getHost().getHandler().postDelayed(new LotteryFinishRunnable(this), 500L);
        }
    }

    final SudokuLotteryView lotteryView;
    final String targetId;
    final ValueAnimator animator;
    final AdListener callback;

    LotteryAnimatorListener(SudokuLotteryView sudokulotteryview, String s, ValueAnimator valueanimator, AdListener adlistener) {
        lotteryView = sudokulotteryview;
        targetId = s;
        animator = valueanimator;
        callback = adlistener;
    }
}
