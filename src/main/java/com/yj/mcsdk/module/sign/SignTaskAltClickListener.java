/*
 * Click handler for SignTaskAltAdapter rows open today: it asks SDKManager to open the detail
 * screen for the captured SignTaskInfo, using the clicked view's context; the adapter reference is
 * unused.
 */
package com.yj.mcsdk.module.sign;

import android.view.View;

import com.zaltavia.sdk.SDKManager;

class SignTaskAltClickListener implements View.OnClickListener {

    final SignTaskAltAdapter adapter;
    final SignTaskInfo info;

    SignTaskAltClickListener(SignTaskAltAdapter adapter, SignTaskInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        SDKManager.get().launchSignTaskDetail(v.getContext(), info);
    }
}
