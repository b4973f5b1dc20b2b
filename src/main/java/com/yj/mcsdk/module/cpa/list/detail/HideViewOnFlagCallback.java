/*
 * Hides the step item view's background view when an event carries the string "1", but only on
 * Jelly Bean or newer. Any other value leaves the view alone, and a null value throws.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.os.Build;
import android.view.View;

import com.yj.mcsdk.util.EventBus;

class HideViewOnFlagCallback implements EventBus.EventCallback {

    final CpaStepItemView owner;
    HideViewOnFlagCallback(CpaStepItemView cpaStepItemView) {
        this.owner = cpaStepItemView;
    }

    @Override
    public void onEvent(Object o) {
        hideViewOnFlag((String) o);
    }

    public void hideViewOnFlag(String s) {
        if (s.equals("1")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                owner.bgView.setVisibility(View.GONE);
            }
        }
    }
}
