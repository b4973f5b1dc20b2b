/*
 * Callback for the ad prize report started in OpenAdListener. The success flag it receives is not
 * acted on.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.zaltavia.sdk.SDKManager;

/**
 * The class keeps a reference to the OpenAdListener that started the report.
 */
class AdReportFinishListener implements SDKManager.ReportAdListener {

    AdReportFinishListener(OpenAdListener listener) {
        this.owner = listener;
    }

    @Override
    public void onFinish(boolean success) {
    }

    final OpenAdListener owner;
}
