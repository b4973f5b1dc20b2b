/*
 * When the phone submit event arrives, this callback adds a PhoneTextWatcher to the row's field.
 * Each delivery adds one more watcher. The watcher checks the owner's phoneRegex field.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.widget.EditText;

import com.yj.mcsdk.util.EventBus;

class PhoneInputBinder implements EventBus.EventCallback {

    final CpaInputItemView owner;

    final EditText input;

    PhoneInputBinder(CpaInputItemView owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }


    @Override
    public void onEvent(Object data) {
        String phoneRegex = (String) data;
        addPhoneWatcher(phoneRegex);
    }

    public void addPhoneWatcher(String phoneRegex) {
        input.addTextChangedListener(new PhoneTextWatcher(this));
    }
}
