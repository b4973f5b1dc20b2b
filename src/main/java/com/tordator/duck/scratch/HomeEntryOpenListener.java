/*
 * Click handler for a home entry. It launches the entry's intent, then reports a "scratch" event
 * whose type field names the clicked entry's type.
 */
package com.tordator.duck.scratch;

import android.content.Intent;
import android.view.View;

import com.ff.common.http.EventReporter;
import com.tordator.duck.model.HomeEntryBean;

import java.util.HashMap;

class HomeEntryOpenListener implements View.OnClickListener {
    final HomeEntryBean entry;
    final ScratchActivity activity;

    HomeEntryOpenListener(ScratchActivity activity, HomeEntryBean entry) {
        this.entry = entry;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = entry.getLaunchIntent(this.activity);
        // The launch comes before the report, so a launch that throws sends no event.
        this.activity.startActivity(intent);

        HashMap<String, String> extra = new HashMap<>();
        // For example, an entry whose type prints as 5 reports "click entry 5".
        extra.put("type", "click entry " + this.entry.type);
        EventReporter.report("scratch", extra);
    }
}
