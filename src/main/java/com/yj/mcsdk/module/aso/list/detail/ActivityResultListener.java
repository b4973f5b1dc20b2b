/*
 * Handles the result of an image-picking activity for one screenshot slot of the detail activity.
 * The request code doubles as the slot index. The picked URI is resolved to a file path and handed
 * to the activity's screenshot uploader, and the preview in the matching view is updated only when
 * the uploader accepts that path.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.activityresult.ActivityResultCallback;
import com.yj.mcsdk.activityresult.model.ActivityResult;
import com.yj.mcsdk.util.UriUtil;

class ActivityResultListener implements ActivityResultCallback<ActivityResult> {
    final AsoTaskDetailActivity activity;
    ActivityResultListener(AsoTaskDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(ActivityResult result) {
        if (result == null) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        int requestCode = result.getRequestCode();
        int resultCode = result.getResultCode();
        // The request code indexes screenshotViews, so codes outside 0..size-1 are dropped; with
        // three slots, for example, code 3 is ignored.
        if (requestCode < 0 || requestCode >= activity.screenshotViews.size()) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (data.getData() != null) {
                // The preview changes only if setScreenshotPath returns true; the image loader
                // gets the raw URI string, not the resolved file path.
                if (activity.screenshotUploader.setScreenshotPath(requestCode,
                        UriUtil.getPath(data.getData(), ActivityTracker.getContext()))) {
                    String path = data.getData().toString();
                    ImageView imageView = activity.screenshotViews.get(requestCode);
                    ImageLoader2.getInstance().display(path, imageView);
                }
            }
        }
    }
}
