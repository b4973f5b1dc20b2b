/*
 * Sign-up button in the race dialog. If the period's deposit exceeds the user's gold, it shows the
 * insufficient gold dialog; otherwise it starts the sign-up through the race controller. The
 * dialog closes in both cases.
 */
package com.tordator.duck.gold_race;

import android.app.AlertDialog;
import android.view.View;

import com.ff.common.http.EventReporter;

import java.util.HashMap;
import java.util.Map;

class GoldRaceSignUpClickListener implements View.OnClickListener {

    final GoldRaceActivity activity;
    final GoldRacePeriodBean bean;
    final int userGold;
    final AlertDialog dialog;
    final int type;

    GoldRaceSignUpClickListener(GoldRaceActivity activity, GoldRacePeriodBean bean, int userGold, AlertDialog dialog, int type) {
        this.activity = activity;
        this.bean = bean;
        this.userGold = userGold;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Equal amounts are allowed: with 100 gold, a deposit of 100 signs up, while 101 shows the
        // dialog.
        if (bean.deposit > userGold) {
            activity.showInsufficientGoldDialog(userGold, bean.deposit);
        } else {
            activity.raceController.engagePeriod(bean);
        }
        dialog.dismiss();
        // A click event is reported only for periods not in state 5, tagged with the dialog type;
        // for example, type 2 gives "vp_click_报名弹框2".
        if (!bean.isHaveNotStartState()) {
            Map<String, String> params = new HashMap<>();
            params.put("type", "vp_click_报名弹框" + type);
            EventReporter.report("gold_race", params);
        }
    }
}
