package com.tordator.duck.gold_tree;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.ff.common.host.HostHolder;

/**
 * Hides the guide highlight, forwards a click to the view captured at construction, and records in
 * the default shared preferences that the water-drop guide has been seen.
 */
class GuideDismissSaveClickListener implements View.OnClickListener {

    final GoldTreeActivity activity;

    final View view;

    GuideDismissSaveClickListener(GoldTreeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        activity.highlightLayout.setVisibility(View.GONE);
        // Clicks the captured field, not the clicked view passed in as the parameter.
        this.view.performClick();
        SharedPreferences sharedPreference = PreferenceManager.
                getDefaultSharedPreferences(HostHolder.getHost().getContext());
        // apply() commits asynchronously, setting the guide flag to true.
        sharedPreference.edit().putBoolean("guide_gold_tree_water_drop", true).apply();
    }
}
