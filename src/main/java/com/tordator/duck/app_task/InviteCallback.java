/*
 * Result handler for an invite-code submit. Success closes the invite code dialog and notifies the
 * parent tab to start; an error shows its message as a long toast.
 */
package com.tordator.duck.app_task;

import org.json.JSONObject;

import com.ff.common.ToastUtils;
import com.ff.common.http.AdListenerAdapter;

class InviteCallback extends AdListenerAdapter {
    final InviteCodeClickListener parent;

    InviteCallback(InviteCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(JSONObject responseObject) {
        parent.activity.dismissInviteCodeDialog();
        parent.activity.notifyParentTabStart();
    }

    @Override
    public void onError(String code) {
        ToastUtils.showLong(code);
    }
}
