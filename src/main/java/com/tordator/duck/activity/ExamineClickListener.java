/*
 * Click listener that launches the activity's entryBean target and then closes the current screen.
 */
package com.tordator.duck.activity;

import android.view.View;

class ExamineClickListener implements View.OnClickListener {
    final WithdrawSuccessNeedExamineActivity activity;

    ExamineClickListener(WithdrawSuccessNeedExamineActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // Launching comes first, while the activity is still a valid context for starting the new
        // screen.
        activity.entryBean.launch(activity);
        activity.finish();
    }
}
