/*
 * A click toggles the owning privilege row's detail section through its toggleDetail method;
 * nothing is loaded.
 */
package com.tordator.duck.level_privilege;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PrivilegeAdapter.PrivilegeViewHolder owner;

    RetryClickListener(PrivilegeAdapter.PrivilegeViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleDetail();
    }
}
