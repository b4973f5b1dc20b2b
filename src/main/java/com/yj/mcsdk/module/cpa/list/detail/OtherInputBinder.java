/*
 * When the "other" submit event arrives, this callback adds an OtherTextWatcher to the row's
 * field. Each delivery adds one more watcher. The string carried by the event is cast and handed
 * to addOtherWatcher.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.widget.EditText;

import com.yj.mcsdk.util.EventBus;

class OtherInputBinder implements EventBus.EventCallback {

    final CpaInputItemView owner;

    final EditText input;

    OtherInputBinder(CpaInputItemView owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }


    @Override
    public void onEvent(Object data) {
        String otherRegex = (String) data;
        addOtherWatcher(otherRegex);
    }

    public void addOtherWatcher(String otherRegex) {
        input.addTextChangedListener(new OtherTextWatcher(this));
    }
}
