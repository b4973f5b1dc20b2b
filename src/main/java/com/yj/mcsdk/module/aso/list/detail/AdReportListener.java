/*
 * Callback for the SDK's ad reporting that keeps the page it was created for and does nothing with
 * the reported result.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.zaltavia.sdk.SDKManager;

class AdReportListener implements SDKManager.ReportAdListener {
    final AsoAdViewListener page;

    AdReportListener(AsoAdViewListener page) {
        this.page = page;
    }

    @Override
    public void onFinish(boolean finished) {
    }
}
