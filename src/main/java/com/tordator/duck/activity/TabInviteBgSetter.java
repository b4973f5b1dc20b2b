/*
 * Runs where TabInviteBgLoader posts it through the host handler. It sets the prepared two-state
 * drawable as the background of the tab activity's icon_section3 view, reached through the loader.
 */
package com.tordator.duck.activity;

import android.graphics.drawable.StateListDrawable;

class TabInviteBgSetter implements Runnable {
    final TabInviteBgLoader parent;
    final StateListDrawable drawable;

    TabInviteBgSetter(TabInviteBgLoader parent, StateListDrawable drawable) {
        this.parent = parent;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        parent.tabActivity.icon_section3.setBackgroundDrawable(drawable);
    }
}
