/*
 * Handles taps on the floating entry. It launches the intent the entry builds for the fragment's
 * activity, then reports a click event under the same event name and type prefix that the show
 * event uses.
 */
package com.tordator.duck.cpl;

import android.view.View;

import com.ff.common.http.EventReporter;
import com.tordator.duck.model.HomeEntryBean;

import java.util.HashMap;

class HomeEntryClickListener implements View.OnClickListener {
    final CplTaskListFragment fragment;
    final HomeEntryBean entry;

    HomeEntryClickListener(CplTaskListFragment fragment, HomeEntryBean entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(entry.getLaunchIntent(fragment.getActivity()));
        //统计点击
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("type", "CPL 浮标 click");
        EventReporter.report("novice_red_envelope", data);
    }
}
