/*
 * Handles the confirm button of the list guide. It either opens the task guide or hides the guide
 * layout, then records that the guide has been seen.
 */
package com.tordator.duck.activity;

import android.preference.PreferenceManager;
import android.view.View;

class CplGuideConfirmListener implements View.OnClickListener{

    final CplTaskActivity activity;
    final boolean expand;

    CplGuideConfirmListener(CplTaskActivity activity, boolean expand) {
        this.activity = activity;
        this.expand = expand;
    }

    @Override
    public void onClick(View v) {
        if (expand){
            activity.showTaskGuide();
        } else {
            activity.guideLayout.setVisibility(View.GONE);
        }
        // Both branches write the same flag, and apply() saves it in the background without
        // blocking the click.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("cpl_list_guide0", true).apply();
    }
}
