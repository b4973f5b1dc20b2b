/*
 * Validates the ID card field after each edit and publishes the result in CpaInputItemView's
 * static idCardState and idCardNumber.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class IdCardTextWatcher implements TextWatcher {

    final IdCardInputBinder binder;

    IdCardTextWatcher(IdCardInputBinder binder) {
        this.binder = binder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The state reads 0 only between this callback and afterTextChanged.
        CpaInputItemView.idCardState = 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String inputIdcard = s.toString();

        String idCardRegex = binder.owner.idCardRegex;

        // The pattern is recompiled on every change from the owner's idCardRegex.
        Pattern idcardPattern = Pattern.compile(idCardRegex);
        Matcher idcardmatcher = idcardPattern.matcher(inputIdcard);


        // Example: a valid 18-character number gives 3. Deleting one character gives 17
        // characters, which is state 2. idCardNumber still holds the old value, because it changes
        // only on a match.
        if (TextUtils.isEmpty(inputIdcard)) {
            CpaInputItemView.idCardState = 1;
        } else if (!idcardmatcher.matches()) {
            CpaInputItemView.idCardState = 2;
        } else {
            CpaInputItemView.idCardState = 3;
            CpaInputItemView.idCardNumber = inputIdcard;

        }
    }
}
