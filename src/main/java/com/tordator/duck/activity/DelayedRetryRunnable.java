/*
 * When run, this calls showGuideStep3 on the activity held by its TaskPollingRunnable owner.
 */
package com.tordator.duck.activity;

class DelayedRetryRunnable implements Runnable{
    final TaskPollingRunnable owner;
    DelayedRetryRunnable(TaskPollingRunnable owner){
        this.owner = owner;
    }
    public void run() {
        owner.activity.showGuideStep3();
    }
}
