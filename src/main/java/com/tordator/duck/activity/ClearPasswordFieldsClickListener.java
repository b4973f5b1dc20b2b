package com.tordator.duck.activity;

import android.view.View;

/**
 * Empties both the username and password inputs of the login screen. No other state is reset.
 */
class ClearPasswordFieldsClickListener implements View.OnClickListener{
    final LoginActivity activity;

    ClearPasswordFieldsClickListener(LoginActivity activity){
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    public void onClick(View v) {
        activity.usernameInput.setText("");
        activity.passwordInput.setText("");
    }
}
