package com.tordator.duck.app_task;

import android.view.View;

/**
 * Every click is passed on with no time check. The wrapped listener must handle a null view.
 */
class ThrottledClickListener implements View.OnClickListener {
    final AppTasksActivity activity;
    final View.OnClickListener listener;

    ThrottledClickListener(AppTasksActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    // Forwards the click to the wrapped listener without passing the view.
    @Override
    public void onClick(View view) {
        listener.onClick(null);
    }
}
