/*
 * Countdown callback for one period panel. On each tick it rewrites the panel's countdown label as
 * a fixed prefix plus the formatted remaining seconds, and when the countdown ends it asks the
 * race controller to reload.
 */
package com.tordator.duck.gold_race;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountdownCallback;

class GoldRaceCountdownCallback implements CountdownCallback
{
    final GoldRaceActivity.PeriodPanel holder;

    GoldRaceCountdownCallback(GoldRaceActivity.PeriodPanel holder)
    {
        this.holder = holder;
    }

    @Override
    public void onTick(int lastTimeSecond)
    {
        holder.countDownText.setText("距离瓜分" + CommonUtil.formatCountdown(lastTimeSecond));
    }

    @Override
    public void onFinish()
    {
        holder.activity.raceController.load(true);
    }
}
