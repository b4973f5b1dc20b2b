/*
 * Click handler for one privilege row. It shows the privilege's toast text as a long toast, or
 * does nothing when haveToast reports no text. The check runs on every click, against the bean
 * given at construction.
 */
package com.tordator.duck.level_privilege;

import android.view.View;

import com.ff.common.ToastUtils;
import com.tordator.duck.daily_sign.LevelPrivilegeBean;

class PrivilegeToastListener implements View.OnClickListener {

    final PrivilegeAdapter.PrivilegeViewHolder owner;
    final LevelPrivilegeBean privilege;

    PrivilegeToastListener(PrivilegeAdapter.PrivilegeViewHolder owner, LevelPrivilegeBean privilege) {
        this.owner = owner;
        this.privilege = privilege;
    }

    @Override
    public void onClick(View v) {
        if (privilege.haveToast()) {
            ToastUtils.showLong(privilege.toast);
        }
    }
}
