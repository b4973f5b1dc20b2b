/*
 * Click handler that opens SectionMiddleActivity from the task activity with the boolean extra
 * novice_gift_mode set to true, whichever view was tapped.
 */
package com.tordator.duck.app_task;

import android.content.Intent;
import android.view.View;

import com.tordator.duck.section_middle.SectionMiddleActivity;

class NoviceGiftClickListener implements View.OnClickListener {
    final AppTasksActivity activity;

    NoviceGiftClickListener(AppTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent launchIntent = new Intent(activity, SectionMiddleActivity.class);
        launchIntent.putExtra("novice_gift_mode", true);
        activity.startActivity(launchIntent);
    }
}
