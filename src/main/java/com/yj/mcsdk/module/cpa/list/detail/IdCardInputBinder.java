/*
 * When the ID card submit event arrives, this callback adds an IdCardTextWatcher to the row's
 * field. Each delivery adds one more watcher. The watcher checks the owner's idCardRegex field.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.widget.EditText;

import com.yj.mcsdk.util.EventBus;

class IdCardInputBinder implements EventBus.EventCallback {


    final CpaInputItemView owner;

    final EditText input;

    IdCardInputBinder(CpaInputItemView owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }


    @Override
    public void onEvent(Object data) {
        String idCardRegex = (String) data;
        addIdCardWatcher(idCardRegex);
    }

    public void addIdCardWatcher(String idCardRegex) {
        input.addTextChangedListener(new IdCardTextWatcher(this));
    }
}
