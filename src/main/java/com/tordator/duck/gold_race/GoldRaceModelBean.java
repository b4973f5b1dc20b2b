/*
 * Parsed race reply, extending LevelInfoBean. It carries eight period slots, two entry banners,
 * the user's available gold, a rule link, past records and stage text.
 */
package com.tordator.duck.gold_race;

import android.support.annotation.Keep;

import com.ff.common.model.LevelInfoBean;
import com.tordator.duck.model.HomeEntryBean;

import java.util.List;

@Keep
public class GoldRaceModelBean extends LevelInfoBean {

    public GoldRacePeriodBean period1, period2, period3, period4, period5, period6, period7, period8;

    public HomeEntryBean entryBean1;
    public HomeEntryBean entryBean2;
    /**
     * This value is passed as the user's gold to the sign-up dialog.
     */
    public int gold_available;

    public String url_rule;

    public List<GoldRacePeriodBean> record;

    public String stage_info;

}
