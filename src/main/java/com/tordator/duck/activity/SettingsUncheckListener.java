/*
 * Clears the question floating window checkbox in settings when the bound view is clicked.
 */
package com.tordator.duck.activity;

import android.view.View;

/**
 * 取消勾选
 */
class SettingsUncheckListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsUncheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.questionFloatWindowCheckBox.setChecked(false);
    }
}
