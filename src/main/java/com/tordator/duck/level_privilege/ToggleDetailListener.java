/*
 * Detail-button handler for UpgradePrivilegeAdapter rows; it calls the row's toggleDetail, which
 * does nothing while the adapter has no detail grid set.
 */
package com.tordator.duck.level_privilege;

import android.view.View;

class ToggleDetailListener implements View.OnClickListener {
    final UpgradePrivilegeAdapter.UpgradePrivilegeViewHolder holder;

    ToggleDetailListener(UpgradePrivilegeAdapter.UpgradePrivilegeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.toggleDetail();
    }
}
