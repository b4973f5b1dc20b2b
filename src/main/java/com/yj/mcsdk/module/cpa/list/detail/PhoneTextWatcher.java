/*
 * Validates the phone field after each edit and publishes the result in CpaInputItemView's static
 * phoneState and phoneNumber.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PhoneTextWatcher implements TextWatcher {

    final PhoneInputBinder binder;

    PhoneTextWatcher(PhoneInputBinder binder) {
        this.binder = binder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The state reads 0 only between this callback and afterTextChanged.
        CpaInputItemView.phoneState = 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {

        String inputPhone = s.toString();

        String phoneRegex = binder.owner.phoneRegex;

        // The pattern is recompiled on every change from the owner's phoneRegex.
        Pattern phonePattern = Pattern.compile(phoneRegex);
        Matcher phonematcher = phonePattern.matcher(inputPhone);

        // Example: "13800000000" (11 digits, second digit 3) gives 3 and is stored. "12800000000"
        // gives 2, and phoneNumber keeps whatever matched last.
        if (TextUtils.isEmpty(inputPhone)) {
            CpaInputItemView.phoneState = 1;
        } else if (!phonematcher.matches()) {
            CpaInputItemView.phoneState = 2;
        } else {
            CpaInputItemView.phoneState = 3;
            CpaInputItemView.phoneNumber = inputPhone;

        }
    }
}
