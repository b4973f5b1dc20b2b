/*
 * Delayed step posted by the award listener: it shows the reward popup for the listener's result
 * bean on its activity.
 */
package com.tordator.duck.scratch;

class ScratchShowResultRunnable implements Runnable{
    final ScratchAwardListener outer;

    ScratchShowResultRunnable(ScratchAwardListener scratchAwardListener) {
        outer = scratchAwardListener;
    }

    @Override
    public void run() {
        outer.activity.showRewardPopup(outer.bean);
    }
}
