/*
 * Moves the lottery highlight on each animator frame: the int value modulo 8 picks one of eight
 * cells, which is lit after all cells are dimmed. Once the stop test passes, it cancels the
 * animator and calls the callback 500 ms later through DismissCallbackRunnable.
 */
package com.tordator.duck.section_middle;

import android.animation.ValueAnimator;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;

class SudokuSpinListener implements ValueAnimator.AnimatorUpdateListener {

    final SudokuLotteryView lotteryView;
    final String id;
    final ValueAnimator animator;
    final AdListener callback;

    SudokuSpinListener(SudokuLotteryView sudokuLotteryView, String id, ValueAnimator animator, AdListener adListener) {
        this.lotteryView = sudokuLotteryView;
        this.id = id;
        this.animator = animator;
        this.callback = adListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int animationValue = (int) valueAnimator.getAnimatedValue();
        int count = animationValue % 8;
        lotteryView.dimItems();
        lotteryView.highlightItem(count);
        // Stop after three full rounds once the highlight reaches the won item
        if (animationValue > 23 && lotteryView.getLotteryItem(count).id.equals(id)) {
            animator.cancel();
            HostHolder.getHost().getHandler().postDelayed(new DismissCallbackRunnable(this), 500);
        }
    }
}
