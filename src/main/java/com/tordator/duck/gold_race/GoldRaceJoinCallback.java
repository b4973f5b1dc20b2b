/*
 * Ad listener that, when its click callback fires, moves the user into the next race round, but
 * only if the period has one.
 */
package com.tordator.duck.gold_race;

import com.ff.common.http.AdListenerAdapter;

class GoldRaceJoinCallback extends AdListenerAdapter
{
    final GoldRaceActivity activity;
    final GoldRacePeriodBean period;

    GoldRaceJoinCallback(GoldRaceActivity activity, GoldRacePeriodBean period)
    {
        this.activity = activity;
        this.period = period;
    }

    @Override
    public void onClick()
    {
        if (period.haveNext)
        {
            // Type-1 periods go to pager page 0 and the first panel, and all other types go to
            // page 1 and the second panel. The engage click is simulated after the page switch.
            if (period.isType1())
            {
                activity.pager.setCurrentItem(0);
                activity.firstPanel.engageButton.performClick();
            }
            else
            {
                activity.pager.setCurrentItem(1);
                activity.secondPanel.engageButton.performClick();
            }
        }
    }
}
