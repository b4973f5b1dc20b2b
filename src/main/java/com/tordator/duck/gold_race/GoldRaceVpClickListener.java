/*
 * Click listener for a period panel's sign-up button. It opens the activity's engage dialog with
 * the panel index, the model's available gold and four period beans captured at construction. It
 * then reports a gold_race click event tagged with that index.
 */
package com.tordator.duck.gold_race;

import android.view.View;

import com.ff.common.http.EventReporter;

import java.util.HashMap;

class GoldRaceVpClickListener implements View.OnClickListener
{
    /**
     * These four references are fixed when the listener is made, so data from a later reload
     * reaches the dialog only if a new listener is set.
     */
    private final GoldRacePeriodBean firstPeriod;
    private final GoldRacePeriodBean secondPeriod;
    private final GoldRacePeriodBean thirdPeriod;
    private final GoldRacePeriodBean fourthPeriod;
    final GoldRaceActivity.PeriodPanel holder;
    final GoldRaceModelBean model;

    GoldRaceVpClickListener(GoldRaceActivity.PeriodPanel holder, GoldRaceModelBean model, GoldRacePeriodBean firstPeriod, GoldRacePeriodBean secondPeriod, GoldRacePeriodBean thirdPeriod, GoldRacePeriodBean fourthPeriod)
    {
        this.holder = holder;
        this.model = model;
        this.firstPeriod = firstPeriod;
        this.secondPeriod = secondPeriod;
        this.thirdPeriod = thirdPeriod;
        this.fourthPeriod = fourthPeriod;
    }

    @Override
    public void onClick(View v)
    {
        holder.activity.showEngageDialog(holder.index, model.gold_available, firstPeriod, secondPeriod, thirdPeriod, fourthPeriod);
        HashMap<String, String> map = new HashMap<String, String>();
        // The type label ends with the panel index; for example, index 1 gives a label ending in
        // 1.
        map.put("type", "vp_click_报名" + holder.index);
        EventReporter.report("gold_race", map);
    }
}
