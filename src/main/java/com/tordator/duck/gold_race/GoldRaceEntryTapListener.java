/*
 * Tap handler for one home entry: the entry builds its own launch Intent from the race activity,
 * and the activity then starts it.
 */
package com.tordator.duck.gold_race;

import android.content.Intent;
import android.view.View;

import com.tordator.duck.model.HomeEntryBean;

class GoldRaceEntryTapListener implements View.OnClickListener
{
    final GoldRaceActivity activity;
    final HomeEntryBean entry;

    GoldRaceEntryTapListener(GoldRaceActivity activity, HomeEntryBean entry)
    {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = entry.getLaunchIntent(activity);
        activity.startActivity(intent);
    }
}
