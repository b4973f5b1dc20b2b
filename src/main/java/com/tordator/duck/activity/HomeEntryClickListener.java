/*
 * Click handler for an entry in the home dialog: it starts the entry's own launch intent, reports
 * a "home_activity_dialog_entry" event tagged with the entry type, and closes the invite dialog.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.view.View;

import com.tordator.duck.model.HomeEntryBean;

import java.util.HashMap;

class HomeEntryClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final HomeEntryBean entry;

    HomeEntryClickListener(HomeActivity activity, HomeEntryBean entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // Any exception from building or starting the intent or from reporting is swallowed; later
        // steps in the block are skipped, but the dialog is still closed below.
        try {
            Intent intent = entry.getLaunchIntent(v.getContext());
            v.getContext().startActivity(intent);
            HashMap<String, String> params = new HashMap<>();
            params.put("type", entry.type);
            com.ff.common.http.EventReporter.report("home_activity_dialog_entry", params);
        } catch (Exception e) {
        }
        activity.dismissInviteDialog();
    }
}
