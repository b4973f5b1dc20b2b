/*
 * Click handler for a period panel that opens the sign-up dialog. It passes the panel's index, the
 * available gold from the model and the four periods captured when the listener was built. Because
 * these are captured, a later reload changes nothing this listener passes until a new listener is
 * set.
 */
package com.tordator.duck.gold_race;

import android.view.View;

class GoldRaceRewardClickListener implements View.OnClickListener {

    final GoldRaceActivity.PeriodPanel parent;
    final GoldRaceModelBean modelBean;
    final GoldRacePeriodBean period1;
    final GoldRacePeriodBean period2;
    final GoldRacePeriodBean period3;
    final GoldRacePeriodBean period4;


    GoldRaceRewardClickListener(GoldRaceActivity.PeriodPanel parent, GoldRaceModelBean modelBean, GoldRacePeriodBean period1, GoldRacePeriodBean period2, GoldRacePeriodBean period3, GoldRacePeriodBean period4) {
        this.parent = parent;
        this.modelBean = modelBean;
        this.period1 = period1;
        this.period2 = period2;
        this.period3 = period3;
        this.period4 = period4;
    }

    @Override
    public void onClick(View v) {
        parent.activity.showEngageDialog(parent.index, modelBean.gold_available, period1, period2, period3, period4);
    }
}
