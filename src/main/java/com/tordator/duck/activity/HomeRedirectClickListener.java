/*
 * Click listener that opens the home screen through HomeActivity.launch and then finishes the
 * TransferOutToWXActivity it was created for.
 */
package com.tordator.duck.activity;

import android.view.View;

class HomeRedirectClickListener implements View.OnClickListener{
    final TransferOutToWXActivity activity;

    HomeRedirectClickListener(TransferOutToWXActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        HomeActivity.launch(activity);
        activity.finish();
    }
}
