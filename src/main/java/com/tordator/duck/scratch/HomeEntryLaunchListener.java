/*
 * Click handler for a home entry. It starts the activity from the entry's launch intent, then
 * reports a "scratch" event whose type field names the clicked entry's type.
 */
package com.tordator.duck.scratch;

import android.content.Intent;
import android.view.View;

import com.ff.common.http.EventReporter;
import com.tordator.duck.model.HomeEntryBean;

import java.util.HashMap;

class HomeEntryLaunchListener implements View.OnClickListener {

    final ScratchActivity activity;
    final HomeEntryBean entry;

    HomeEntryLaunchListener(ScratchActivity activity, HomeEntryBean entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        Intent intent = this.entry.getLaunchIntent(activity);
        // startActivity runs before the report, so if the launch throws, no event is sent.
        activity.startActivity(intent);

        HashMap<String, String> extra = new HashMap<>();
        // For example, an entry whose type prints as 3 reports "click entry 3".
        extra.put("type", "click entry " + this.entry.type);
        EventReporter.report("scratch", extra);
    }
}
