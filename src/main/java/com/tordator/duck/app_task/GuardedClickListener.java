package com.tordator.duck.app_task;

import android.view.View;

/**
 * Applies no condition. Every click reaches the wrapped listener, which must handle a null view.
 */
class GuardedClickListener implements View.OnClickListener {
    final AppTasksActivity activity;
    final View.OnClickListener listener;

    GuardedClickListener(AppTasksActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    // Forwards the click to the wrapped listener without passing the view.
    @Override
    public void onClick(View view) {
        listener.onClick(null);
    }
}
