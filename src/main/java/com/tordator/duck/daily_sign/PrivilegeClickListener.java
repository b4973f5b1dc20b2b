/*
 * Opens the level privilege screen on any tap, using the context of the item view captured at
 * construction; neither the tapped view nor the bound bean changes what opens.
 */
package com.tordator.duck.daily_sign;

import android.view.View;

import com.tordator.duck.level_privilege.LevelPrivilegeActivity;

class PrivilegeClickListener implements View.OnClickListener {
    final LevelPrivilegeAdapter.PrivilegeViewHolder holder;
    final View view;

    PrivilegeClickListener(LevelPrivilegeAdapter.PrivilegeViewHolder viewHolder, View itemView) {
        holder = viewHolder;
        view = itemView;
    }

    public void onClick(View view) {
        LevelPrivilegeActivity.start(this.view.getContext());
    }

}
