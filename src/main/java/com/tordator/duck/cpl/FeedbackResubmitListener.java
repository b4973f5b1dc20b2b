/*
 * On tap, switches the given feedback back to its normal state, refills the form from it and asks
 * the activity to show the continue-feedback dialog.
 */
package com.tordator.duck.cpl;

import android.view.View;

class FeedbackResubmitListener implements View.OnClickListener {

    final CplFeedbackActivity activity;
    final CplFeedbackBean bean;

    FeedbackResubmitListener(CplFeedbackActivity activity, CplFeedbackBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        bean.changeToNormalState();
        activity.fillForm(bean);
        activity.showContinueFeedbackDialog();
    }

}
