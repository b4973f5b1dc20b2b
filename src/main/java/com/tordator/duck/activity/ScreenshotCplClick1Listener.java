/*
 * Butter Knife debouncing click listener built by the view binding; clicks arriving before the
 * debounce resets are dropped, and each accepted click is forwarded to the activity's onClick1.
 */
package com.tordator.duck.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScreenshotCplClick1Listener extends DebouncingOnClickListener {
    final ScreenshotCPLTaskDetailsActivity_ViewBinding binding;
    final ScreenshotCPLTaskDetailsActivity activity;

    ScreenshotCplClick1Listener(ScreenshotCPLTaskDetailsActivity_ViewBinding screenshotCPLTaskDetailsActivity_ViewBinding, ScreenshotCPLTaskDetailsActivity activity) {
        this.binding = screenshotCPLTaskDetailsActivity_ViewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick1();
    }
}
