/*
 * Click listener that finishes the WebViewActivity2 it was built with, on every click.
 */
package zalverio.library.web;

import android.view.View;

class FinishOnClickListener implements android.view.View.OnClickListener {
    final WebViewActivity2 activity;

    FinishOnClickListener(WebViewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
