/*
 * Runnable that calls LoginActivity.onSetupDone when run, so the call can be posted or scheduled.
 */
package com.tordator.duck.activity;

class LoginRefreshTask implements Runnable {
    final LoginActivity loginActivity;

    LoginRefreshTask(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void run() {
        loginActivity.onSetupDone();
    }
}
