/*
 * Opens the gold race screen for the model's previous period.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.gold_race.GoldRaceActivity;
import com.tordator.duck.gold_race.GoldRacePeriodBean;

class PreviousRaceClickListener extends AdListenerAdapter {
    final  GoldBoxActivity activity;
    final GoldBoxActivityModelBean model;
    PreviousRaceClickListener(GoldBoxActivity activity, GoldBoxActivityModelBean model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick() {
        // previousInfo has to be non-null here.
        GoldRacePeriodBean previousInfo = model.previousInfo;
        // With haveNext, it starts the race screen with true and the period's type flag. Otherwise
        // it falls back to startGoldRace.
        if (previousInfo.haveNext) {
            GoldRaceActivity.start(activity, true, previousInfo.isType1());
        } else {
            GoldRaceActivity.startGoldRace(activity);
        }
    }
}
