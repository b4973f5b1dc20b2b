/*
 * Finishes the WebViewActivity2 it holds through SingleClickListener's onSingleClick, so closing
 * follows whatever click filtering that base class applies.
 */
package zalverio.library.web;

import zalverio.library.listener.SingleClickListener;

import android.view.View;

class FinishOnSingleClickListener extends SingleClickListener {
    final WebViewActivity2 activity;

    FinishOnSingleClickListener(WebViewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
