/*
 * Confirm action of the ad reward dialog: it reports the prize for the first ad, closes the task
 * screen and opens that ad's URL in WebViewActivity.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.content.Intent;

import com.zaltavia.sdk.ApiClient;
import com.yj.mcsdk.dialog.AsoNoticeDialog;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.ad.AdInfo;
import com.yj.mcsdk.module.ad.WebViewActivity;

import java.util.ArrayList;

class AsoAdViewListener implements AsoNoticeDialog.ConfirmCallback 
{
    final AsoAdLoadListener outer;
	final ArrayList ads;
    AsoAdViewListener(AsoAdLoadListener o, ArrayList a) 
	{
        outer = o;
		ads=a;
    }

    @Override
    public void onConfirm() 
	{
        // Only the first ad is used. The list is non-empty because AsoAdLoadListener creates this
        // listener only in its non-empty branch. The prize report starts before the task activity
        // is finished.
        ApiClient.getInstance().reportAdPrize(((AdInfo) ads.get(0)).getAdUrl(), new AdReportListener(this));
        outer.owner.activity.finish();
        // The web view is launched from whatever ActivityTracker reports as the top activity after
        // the finish call.
        Intent intent = new Intent(ActivityTracker.getTopActivity(), WebViewActivity.class);
        intent.putExtra("url", ((AdInfo) ads.get(0)).getAdUrl());
        ActivityTracker.getTopActivity().startActivity(intent);
    }
}
