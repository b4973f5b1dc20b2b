/*
 * Click handler that closes the upload screenshot screen by finishing the activity it was given.
 */
package com.tordator.duck.activity;

import android.view.View;

class UploadCloseClickListener implements View.OnClickListener {
    final UploadScreenshotActivity activity;

    UploadCloseClickListener(UploadScreenshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
