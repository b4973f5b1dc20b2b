/*
 * Posted 500 ms after a refresh load when isDataReady holds and isGuideMode does not; calls
 * showSeniorGuide.
 */
package com.tordator.duck.sslLottery;

class DelayedActionMTask implements Runnable {

    final EngageResultTask parentTask;

    DelayedActionMTask(EngageResultTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        parentTask.parentTask.presenter.activity.showSeniorGuide();
    }
}
