/*
 * Opens the activate-friend screen from the clicked view's context when a history row's button is
 * tapped.
 */
package com.tordator.duck.invite_history;

import android.view.View;

class ActivateClickListener implements View.OnClickListener{
    final InviteHistoryAdapter.ViewHolder holder;

    ActivateClickListener(InviteHistoryAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        ActivateFriendActivity.start(v.getContext());
    }
}
