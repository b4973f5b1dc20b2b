/*
 * Handles a tap on the splash ad image. It launches the entry's target with a
 * "navigation_on_finish" extra, reports a "splash_entry" event that carries the entry type, and
 * then closes the welcome screen whether or not the launch succeeded.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.view.View;

import com.ff.common.http.EventReporter;
import com.tordator.duck.model.HomeEntryBean;

import java.util.HashMap;

class LaunchEntryClickListener implements View.OnClickListener {
    final Welcome welcome;
    final HomeEntryBean entry;

    LaunchEntryClickListener(Welcome welcome, HomeEntryBean entry) {
        this.welcome = welcome;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = entry.getLaunchIntent(welcome);
            intent.putExtra("navigation_on_finish", true);
            welcome.startActivity(intent);
            HashMap<String, String> entryMap = new HashMap<>();
            entryMap.put("type", entry.type);
            EventReporter.report("splash_entry", entryMap);
        } catch (Exception e) {
            e.printStackTrace();
            welcome.finishInBackground();
        }
        // Runs on both paths. cancelTimer checks for null and only cancels, so calling it again
        // after finishInBackground does no harm.
        welcome.cancelTimer();
        welcome.finish();
    }
}
