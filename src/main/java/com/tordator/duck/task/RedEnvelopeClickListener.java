/*
 * Click handler for a home-entry float: it opens the entry's launch intent from the fragment, then
 * reports a novice_red_envelope event tagged with a fixed type string for the quiz float click.
 */
package com.tordator.duck.task;

import android.view.View;

import com.ff.common.http.EventReporter;
import com.tordator.duck.model.HomeEntryBean;

import java.util.HashMap;

final class RedEnvelopeClickListener implements View.OnClickListener {
    final TaskManageTabFragment fragment;
    final HomeEntryBean entry;

    RedEnvelopeClickListener(TaskManageTabFragment fragment, HomeEntryBean entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(entry.getLaunchIntent(fragment.getActivity()));
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "答题 浮标 click");
        EventReporter.report("novice_red_envelope", map);
    }
}
