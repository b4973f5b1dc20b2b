/*
 * Runnable that switches the owning appeal activity into its submit-success state when it runs.
 */
package com.tordator.duck.activity;

class AppealSuccessRunnable implements Runnable {
    final AccountAppealCallback owner;

    AppealSuccessRunnable(AccountAppealCallback owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.activity.showSubmitSuccessState();
    }
}
