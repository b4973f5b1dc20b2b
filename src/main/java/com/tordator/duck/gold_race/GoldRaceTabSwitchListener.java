/*
 * Dialog button that switches to the other race tab and opens that tab's sign-up by clicking its
 * engage button. When the second tab is selected it goes to page 0 and the first panel; otherwise
 * it goes to page 1 and the second panel. The dialog closes afterward.
 */
package com.tordator.duck.gold_race;

import android.app.AlertDialog;
import android.view.View;

class GoldRaceTabSwitchListener implements View.OnClickListener {

    final GoldRaceActivity activity;
    final AlertDialog dialog;

    GoldRaceTabSwitchListener(GoldRaceActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {//切换
        if (activity.tab2Button.isSelected()) {
            activity.pager.setCurrentItem(0);
            activity.firstPanel.engageButton.performClick();
        } else {
            activity.pager.setCurrentItem(1);
            activity.secondPanel.engageButton.performClick();
        }
        dialog.dismiss();
    }
}
