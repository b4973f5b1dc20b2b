/*
 * Posted 500 ms after a refresh load when isGuideMode holds; calls showNormalGuide on the engage
 * activity.
 */
package com.tordator.duck.sslLottery;

class DelayedActionNTask implements Runnable {

    final EngageResultTask parentTask;

    DelayedActionNTask(EngageResultTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        parentTask.parentTask.presenter.activity.showNormalGuide();
    }
}
