/*
 * Closes the boost-test activity's progress dialog when the screenshot uploader finishes; a
 * missing or already hidden dialog is left alone.
 */
package com.yj.mcsdk.module.aso.list.detail;

class DismissProgressCallback implements ScreenshotUploader.FinishListener {
    final AsoTaskBoostTestActivity activity;
    DismissProgressCallback(AsoTaskBoostTestActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFinish() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
