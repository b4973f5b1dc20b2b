package com.tordator.duck.app_task;

import android.view.View;

/**
 * Writes no log itself. The wrapped listener runs on every click and must handle a null view.
 */
class LoggedClickListener implements View.OnClickListener {
    final AppTasksActivity activity;
    final View.OnClickListener listener;

    LoggedClickListener(AppTasksActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    // Forwards the click to the wrapped listener without passing the view.
    @Override
    public void onClick(View view) {
        listener.onClick(null);
    }
}
