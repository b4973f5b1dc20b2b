/*
 * Mirrors one input field into the static otherState and otherText of CpaInputItemView, so other
 * code can read the field's status without holding a reference to the view.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Tracks the other-identity field in CpaInputItemView statics: 0 while editing, 1 empty, 3
 * filled in (any text is accepted).
 */
class OtherTextWatcher implements TextWatcher {
    final OtherInputBinder binder;

    OtherTextWatcher(OtherInputBinder binder) {
        this.binder = binder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        CpaInputItemView.otherState = 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (TextUtils.isEmpty(text)) {
            CpaInputItemView.otherState = 1;
        } else {
            CpaInputItemView.otherState = 3;
            // otherText is written only for non-empty text, so after the field is cleared it still
            // holds the last non-empty value; read otherState first.
            CpaInputItemView.otherText = text;
        }
    }
}
