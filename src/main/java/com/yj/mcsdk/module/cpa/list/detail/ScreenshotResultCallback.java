/*
 * Handles picker results for screenshot slots, where the request code is the slot's child index. A
 * null result or null intent is ignored. Otherwise the code resolves the picked URI to a file
 * path, records it with stepHolder, and displays the image only when that store succeeds.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.util.UriUtil;
import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.activityresult.ActivityResultCallback;
import com.yj.mcsdk.activityresult.model.ActivityResult;

class ScreenshotResultCallback implements ActivityResultCallback<ActivityResult> {

    final CpaTaskDetailActivity activity;

    ScreenshotResultCallback(CpaTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ActivityResult result) {
        if (result == null) {
            return;
        }

        Intent data = result.getData();

        if (data == null) return;

        int requestCode = result.getRequestCode();
        int resultCode = result.getResultCode();

        // The request code must be a valid child index. With three slots, codes 0 to 2 are handled
        // and 3 is ignored. A cancelled pick or a missing URI is ignored too.
        if (requestCode >= 0 && requestCode < activity.screenshotLayout.getChildCount() && resultCode == Activity.RESULT_OK && data.getData() != null) {
            String filePath = UriUtil.getPath(data.getData(), ActivityTracker.getContext());
            if (activity.stepHolder.setImageAt(requestCode, filePath)) {
                ImageView screenshot = (ImageView) activity.screenshotLayout.getChildAt(requestCode).findViewById(R.id.iv_screenshot);
                // The image is loaded from the content URI, not from the resolved file path.
                ImageLoader2.getInstance().displayImage(data.getData().toString(), screenshot);
            }
        }
    }
}
