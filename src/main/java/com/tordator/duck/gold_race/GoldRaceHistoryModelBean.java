/*
 * Parsed history reply: summary texts for the header plus the list of past periods.
 */
package com.tordator.duck.gold_race;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class GoldRaceHistoryModelBean {

    public String completeTime;
    public String goldTotal;
    public String participateTime;

    public List<GoldRacePeriodBean> record;
}
