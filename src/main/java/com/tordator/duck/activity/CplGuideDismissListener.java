/*
 * Hides the guide layout and stores "cpl_list_guide0", the same key the confirm listener sets, so
 * either path marks the guide as seen.
 */
package com.tordator.duck.activity;

import android.preference.PreferenceManager;
import android.view.View;

class CplGuideDismissListener implements View.OnClickListener{

    final CplTaskActivity activity;

    CplGuideDismissListener(CplTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.guideLayout.setVisibility(View.GONE);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("cpl_list_guide0", true).apply();
    }
}
