/*
 * Opens a floating entry's launch intent from the screenshot fragment, then reports the click
 * under the event name that showFloatEntry uses for its show event.
 */
package com.tordator.duck.task;

import android.view.View;

import com.ff.common.http.EventReporter;
import com.tordator.duck.model.HomeEntryBean;

import java.util.HashMap;

class ScreenshotFloatEntryClickListener implements View.OnClickListener {

    final ScreenshotTaskFragment fragment;
    final HomeEntryBean entry;

    ScreenshotFloatEntryClickListener(ScreenshotTaskFragment fragment, HomeEntryBean entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(entry.getLaunchIntent(fragment.getActivity()));
        HashMap<String, String> params = new HashMap<>();
        // Only this type value differs from the show report, so the two events can be told apart.
        params.put("type", "截图 浮标 click");
        EventReporter.report("novice_red_envelope", params);
    }
}
