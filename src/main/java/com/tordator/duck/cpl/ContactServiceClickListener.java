/*
 * Opens the customer service screen when the bound view is tapped, passing the feedback activity
 * as the launching context.
 */
package com.tordator.duck.cpl;

import android.view.View;

import com.ff.common.customer_service.CustomerServiceLauncher;

class ContactServiceClickListener implements View.OnClickListener {

    final CplFeedbackActivity activity;

    ContactServiceClickListener(CplFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //客服
        CustomerServiceLauncher.start(activity);
    }

}
