/*
 * Drives a tutorial overlay on a LockScreenActivity. handleTap checks taps against the activity's
 * business area at step 1 and its unlock area at step 2. A hit replaces the step view with its
 * success view, whose button calls showStepTwo or showStepThree. Steps one and two block all
 * touches on the overlay; step three lifts the block. Four finish buttons end the activity through
 * onClick.
 */
package com.tordator.duck.activity;

import android.animation.AnimatorSet;
import android.os.Handler;
import android.view.View;

import com.tordator.duck.R;
import com.tordator.duck.customerview.RippleBackground;

import java.lang.ref.SoftReference;

class NoviceGuideController implements View.OnClickListener {

    /**
     * Held as a SoftReference; handleTap and onClick return early once it has been cleared.
     */
    SoftReference<LockScreenActivity> activityRef;
    View overlayView;
    View stepOneView;
    View stepTwoView;
    View stepThreeView;
    View stepOneSuccessView;
    View stepTwoSuccessView;

    /**
     * Only 1 and 2 trigger hit-testing in handleTap; any other value makes a tap do nothing.
     */
    int step;
    StepAnimationTask animationTask;
    RippleBackground ripple;
    Handler handler;

    public void handleTap(float x, float y) {
        if (activityRef.get() == null) return;
        if (isStepOne()) {
            // On a hit, reset runs first to cancel animations and pending callbacks, then step one
            // is swapped for its success view; a miss shows step one again.
            if (activityRef.get().isInBusinessArea(x, y)) {
                reset();
                hideStepOne();
                showStepOneSuccess();
            } else {
                showStepOne();
            }
        } else if (isStepTwo()) {
            if (activityRef.get().isInUnlockArea(x, y)) {
                reset();
                hideStepTwo();
                showStepTwoSuccess();
            } else {
                showStepTwo();
            }
        }
    }

    /**
     * reset hides the overlay, but every hide and show helper below calls showOverlay, so reset
     * followed by one of them leaves the overlay visible.
     */
    public void reset() {
        hideOverlay();
        if (animationTask.animatorSet != null) {
            animationTask.animatorSet.cancel();
        }
        // A null token removes every pending callback and message on this handler, not only those
        // posted here.
        handler.removeCallbacksAndMessages(null);
    }

    public void hideOverlay() {
        if (overlayView.getVisibility() != View.GONE) {
            overlayView.setVisibility(View.GONE);
        }
    }

    public void hideStepOne() {
        showOverlay();
        stepOneView.setVisibility(View.GONE);
    }

    public void hideStepOneSuccess() {
        showOverlay();
        stepOneSuccessView.setVisibility(View.GONE);
    }

    public void hideStepTwo() {
        showOverlay();
        stepTwoView.setVisibility(View.GONE);
    }

    public void hideStepTwoSuccess() {
        showOverlay();
        stepTwoSuccessView.setVisibility(View.GONE);
    }

    /**
     * Holds the AnimatorSet that reset cancels when it is non-null.
     */
    abstract class StepAnimationTask implements Runnable {
        AnimatorSet animatorSet;

        public void playStep(int step) {
            throw null;
        }
    }

    public void blockTouches() {
        // NoviceTouchBlocker consumes every touch on the overlay until unblockTouches clears the
        // listener.
        overlayView.setOnTouchListener(new NoviceTouchBlocker(this));
    }

    public boolean isStepOne() {
        return 1 == step;
    }

    public boolean isStepTwo() {
        return 2 == step;
    }

    public void showStepOne() {
        reset();
        blockTouches();
        showStepOneView();
        // step is set after its view is shown, and playStep receives step - 1, so step one passes
        // 0.
        step = 1;
        animationTask.playStep(step - 1);
        throw null;
    }

    /**
     * Shows the success view and wires its button so that tapping it moves on to step two.
     */
    public void showStepOneSuccess() {
        blockTouches();
        getStepOneSuccessView().findViewById(R.id.novice_step1_success_btn).setOnClickListener(new NoviceStep1ClickListener(this));
    }

    public void showStepTwo() {
        reset();
        blockTouches();
        showStepTwoView();
        step = 2;
        animationTask.playStep(step - 1);
        throw null;
    }

    public void showStepTwoSuccess() {
        blockTouches();
        getStepTwoSuccessView().findViewById(R.id.novice_step2_success_btn).setOnClickListener(new NoviceStep2ClickListener(this));
    }

    public void showStepThree() {
        unblockTouches();
        showStepThreeView();
        step = 3;
        // Step three lifts touch blocking and stops the ripple before starting its animation.
        ripple.stop();
        animationTask.playStep(3);
        throw null;
    }

    @Override
    public void onClick(View v) {
        if (activityRef.get() == null) return;
        switch (v.getId()) {
            // All four finish buttons do the same: release the activity's drag listener first,
            // then finish it.
            case R.id.finish_novice1_btn:
                activityRef.get().releaseDragListener();
                activityRef.get().finish();
                break;
            case R.id.finish_novice2_btn:
                activityRef.get().releaseDragListener();
                activityRef.get().finish();
                break;
            case R.id.finish_novice3_btn:
                activityRef.get().releaseDragListener();
                activityRef.get().finish();
                break;
            case R.id.finish_novice4_btn:
                activityRef.get().releaseDragListener();
                activityRef.get().finish();
                break;
        }
    }

    public void showOverlay() {
        if (overlayView.getVisibility() != View.VISIBLE) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    public void showStepOneView() {
        showOverlay();
        stepOneView.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the view visible as a side effect before returning it, which showStepOneSuccess relies
     * on.
     */
    public View getStepOneSuccessView() {
        showOverlay();
        stepOneSuccessView.setVisibility(View.VISIBLE);
        return stepOneSuccessView;
    }

    public void showStepTwoView() {
        showOverlay();
        stepTwoView.setVisibility(View.VISIBLE);
    }

    public View getStepTwoSuccessView() {
        showOverlay();
        stepTwoSuccessView.setVisibility(View.VISIBLE);
        return stepTwoSuccessView;
    }

    public void showStepThreeView() {
        showOverlay();
        stepThreeView.setVisibility(View.VISIBLE);
    }

    public void unblockTouches() {
        overlayView.setOnTouchListener(null);
    }

}
