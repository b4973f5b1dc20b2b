/*
 * Click handler for the highlighted area of the scratch guide overlay.
 */
package com.tordator.duck.scratch;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.ff.common.host.HostHolder;

class GuideDismissListener implements View.OnClickListener {
    final GuideOverlayRunnable parent;

    GuideDismissListener(GuideOverlayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.transparentLayout.setVisibility(View.GONE);
        // performClick runs the brown layout's own click listener, so the tap that closes the
        // guide also acts as a tap on that layout.
        this.parent.activity.brownLayout.performClick();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext());
        // Records in the default shared preferences that the scratch guide has been seen; apply()
        // writes in the background.
        preferences.edit().putBoolean("guide_scratch_activity", true).apply();
    }
}
