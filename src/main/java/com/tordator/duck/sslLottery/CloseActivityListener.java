/*
 * Click handler for the result dialog, created by EngageResultTask; it finishes the engage
 * activity, reached through that task's load task and controller.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {

    final EngageResultTask parentTask;

    CloseActivityListener(EngageResultTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void onClick(View view) {
        parentTask.parentTask.presenter.activity.finish();
    }
}
