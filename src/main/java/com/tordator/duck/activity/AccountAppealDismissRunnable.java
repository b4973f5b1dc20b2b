/*
 * Deferred task that submits an account appeal using the activity's mobile field and the two
 * captured strings, then dismisses the activity's progress dialog.
 */
package com.tordator.duck.activity;

class AccountAppealDismissRunnable implements Runnable {
    private final AccountAppealActivity activity;
    private final String firstValue;
    private final String secondValue;

    AccountAppealDismissRunnable(AccountAppealActivity accountAppealActivity, String firstValue, String secondValue) {

        this.activity = accountAppealActivity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void run() {
        // Submission runs before the dismissal, so the progress dialog stays visible until
        // submitAppeal returns.
        activity.submitAppeal(activity.mobile, firstValue, secondValue);
        activity.progressDialog.dismiss();
    }
}
