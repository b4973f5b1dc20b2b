/*
 * Ties a checkbox to the activity's mobile number field. Checking it fills in the stored mobile
 * number from UserInfo, and unchecking it clears the field.
 */
package com.tordator.duck.activity;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.ff.common.model.UserInfo;

class FillMobileCheckListener implements CompoundButton.OnCheckedChangeListener{

    final ScreenshotTaskDetailsActivity activity;

    FillMobileCheckListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditText editText = activity.mobileEdit;
        // mobileEdit is read from the activity on every change, so while that field is null the
        // toggle does nothing.
        if (editText == null) return;
        if (isChecked){
            editText.setText(UserInfo.getUserInfo().getMobile());
        } else {
            editText.setText(null);
        }
    }
}
