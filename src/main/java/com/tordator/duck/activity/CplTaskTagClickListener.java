/*
 * Hides the CplTaskActivity guide overlay, sets tag1 to true on the wrapped view, then clicks that
 * view in code. The flag is set first so that the view's click handler sees it.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.tordator.duck.R;

class CplTaskTagClickListener implements View.OnClickListener {

    final CplTaskActivity activity;
    final View view;

    CplTaskTagClickListener(CplTaskActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.guideLayout.setVisibility(View.GONE);
        view.setTag(R.id.tag1, true);
        view.performClick();
    }
}
