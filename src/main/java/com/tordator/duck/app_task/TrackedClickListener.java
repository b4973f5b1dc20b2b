package com.tordator.duck.app_task;

import android.view.View;

/**
 * Records nothing itself. The wrapped listener runs on every click and must handle a null view.
 */
class TrackedClickListener implements View.OnClickListener {
    final AppTasksActivity activity;
    final View.OnClickListener listener;

    TrackedClickListener(AppTasksActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    // Forwards the click to the wrapped listener without passing the view.
    @Override
    public void onClick(View view) {
        listener.onClick(null);
    }
}
