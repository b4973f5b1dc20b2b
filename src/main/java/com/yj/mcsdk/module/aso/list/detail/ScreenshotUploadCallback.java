/*
 * Handles the reply to one screenshot upload and drives the upload chain. On success it stores the
 * returned path in the uploader's slot and uploads the next slot, until it reaches the last slot
 * or the uploader is cancelled. The listener's onFinish marks the end of the chain, whether every
 * slot was uploaded or the chain stopped early.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.util.Log;

import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.http.ResponseCallback;

class ScreenshotUploadCallback extends ResponseCallback<String> {
    final ScreenshotUploader owner;

    final int index;

    final ScreenshotUploader.FinishListener listener;

    ScreenshotUploadCallback(ScreenshotUploader owner, int i, ScreenshotUploader.FinishListener listener) {
        this.owner = owner;
        this.index = i;
        this.listener = listener;
    }

    @Override
    public void onResponse(HttpResult httpResult) {
        if (!httpResult.isSuccess() || httpResult.getData() == null) {
            // A server reply that reports failure stops the chain, and a cancelled uploader gets
            // no callback.
            if (!this.owner.cancelled) {
                this.listener.onFinish();
            }
        } else {
            String str = httpResult.getData().toString();
            Log.e("test1", ApiUrls.getImageBaseUrl() + str);
            this.owner.uploadUrls.set(this.index, str);
            // With 3 screenshots, a success at index 2 gives 3 >= 3, so the chain ends here and
            // onFinish runs unless the uploader was cancelled.
            if (this.index + 1 >= this.owner.screenshotPaths.size() || this.owner.cancelled) {
                if (!this.owner.cancelled) {
                    this.listener.onFinish();
                }
            } else {
                this.owner.uploadScreenshot(this.index + 1, this.listener);
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        this.listener.onFinish();
    }
}
