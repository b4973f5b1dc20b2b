package com.tordator.duck.app_task;

import android.view.View;

/**
 * Every click is passed on, including rapid repeats. The wrapped listener must handle a null view.
 */
class DebouncedClickListener implements View.OnClickListener {
    final AppTasksActivity activity;
    final View.OnClickListener listener;

    DebouncedClickListener(AppTasksActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    // Forwards the click to the wrapped listener without passing the view.
    @Override
    public void onClick(View view) {
        listener.onClick(null);
    }
}
