/*
 * Confirm callback for the ad dialog. It reports the first ad's URL through
 * ApiClient.reportAdPrize, finishes the detail activity, and opens that same URL in a
 * WebViewActivity. The WebViewActivity is started from whichever activity ActivityTracker reports
 * as on top.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.content.Intent;

import com.zaltavia.sdk.ApiClient;
import com.yj.mcsdk.dialog.CpaNoticeDialog;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.ad.AdInfo;
import com.yj.mcsdk.module.ad.WebViewActivity;

import java.util.ArrayList;

class OpenAdListener implements CpaNoticeDialog.ConfirmCallback {

    OpenAdListener(AdLoadResultListener listener, ArrayList ads) {
        this.owner = listener;
        this.ads = ads;
    }

    @Override
    public void onConfirm() {
        // Only ads.get(0) is used. The raw list is cast to AdInfo, so it must hold AdInfo objects.
        ApiClient.getInstance().reportAdPrize(((AdInfo) ads.get(0)).getAdUrl(),
                new AdReportFinishListener(this));
        // The detail activity is finished before the web view is launched, so the intent is built
        // from the activity on top when this runs.
        owner.owner.activity.finish();
        Intent intent = new Intent(ActivityTracker.getTopActivity(), WebViewActivity.class);
        intent.putExtra("url", ((AdInfo) ads.get(0)).getAdUrl());
        ActivityTracker.getTopActivity().startActivity(intent);
    }

    final AdLoadResultListener owner;
    /**
     * The ad list received by AdLoadResultListener, stored without a type parameter.
     */
    final ArrayList ads;
}
