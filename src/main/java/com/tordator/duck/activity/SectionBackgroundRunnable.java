/*
 * Runnable that sets the given StateListDrawable as the background of icon_section1 in the host's
 * tab activity. As a Runnable it can be posted to the main thread, where view changes must happen.
 */
package com.tordator.duck.activity;

import android.graphics.drawable.StateListDrawable;

class SectionBackgroundRunnable implements Runnable{
    final TabHomeBgLoader host;
    final StateListDrawable drawable;

    SectionBackgroundRunnable(TabHomeBgLoader host, StateListDrawable drawable) {
        this.host = host;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        host.tabActivity.icon_section1.setBackgroundDrawable(drawable);
    }
}
