/*
 * Click listener on a period panel. It opens the gold box screen, reports a gold_race event tagged
 * with the panel's index, and then finishes the race activity.
 */
package com.tordator.duck.gold_race;

import android.view.View;

import com.ff.common.http.EventReporter;
import com.tordator.duck.gold_box.GoldBoxActivity;

import java.util.HashMap;

class GoldRaceToBoxClickListener implements View.OnClickListener
{
    final GoldRaceActivity.PeriodPanel holder;

    GoldRaceToBoxClickListener(GoldRaceActivity.PeriodPanel holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        GoldBoxActivity.start(holder.activity);

        HashMap<String, String> map = new HashMap<String, String>();
        // The panel index is appended to the type label, so panel 2 reports a label that ends in
        // 2.
        map.put("type", "vp_click_去赚金币" + holder.index);
        EventReporter.report("gold_race", map);

        // The box screen is started before finish runs, so pressing back there does not return to
        // this screen.
        holder.activity.finish();
    }
}
