/*
 * Closes the task screen when the ad reward dialog is cancelled. It reaches that activity through
 * the load listener's AsoTaskController.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.dialog.AsoNoticeDialog;

class AsoAdCancelListener implements AsoNoticeDialog.CancelCallback 
{
    final AsoAdLoadListener outer;

    AsoAdCancelListener(AsoAdLoadListener o)
	{
        outer = o;
    }

    @Override
    public void onCancel() 
	{
        outer.owner.activity.finish();
    }
}
