package com.tordator.duck.gold_tree;

import android.view.View;

/**
 * Hides the guide highlight overlay and then simulates a click on the activity's do-task button,
 * so the guided action still happens.
 */
class GuideDismissClickListener implements View.OnClickListener {

    final GoldTreeActivity activity;

    GuideDismissClickListener(GoldTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.highlightLayout.setVisibility(View.GONE);
        activity.doTaskBtn.performClick();
    }
}
