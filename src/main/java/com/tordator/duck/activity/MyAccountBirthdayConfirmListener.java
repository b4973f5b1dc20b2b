/*
 * Turns the three wheel positions into a birthday string, shows it, closes the dialog and passes
 * the string to the activity.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

import java.util.Locale;

/**
 * 更改生日,确定
 */
class MyAccountBirthdayConfirmListener implements View.OnClickListener {
    final MyAccountActivity activity;
    final AlertDialog dialog;

    MyAccountBirthdayConfirmListener(MyAccountActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Wheel indices are offsets: year is 1950+index, month and day 1+index; e.g. indices 40,
        // 0, 4 give "1990-01-05". Locale.CHINA keeps Latin digits whatever the device locale.
        String birthday = String.format(Locale.CHINA, "%04d-%02d-%02d",
                1950 + activity.yearWheel.getCurrentItem(),
                1 + activity.monthWheel.getCurrentItem(),
                1 + activity.dayWheel.getCurrentItem());
        activity.updateBirthday(birthday);
        dialog.cancel();
        activity.uploadSex(birthday);
    }
}
