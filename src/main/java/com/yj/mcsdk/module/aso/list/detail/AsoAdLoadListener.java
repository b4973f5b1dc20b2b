/*
 * Picks the dialog that follows a finished task, based on the ad list handed back through
 * SDKManager.AdListener. With no ads it shows either a plain "task finished" notice, when info is
 * null, or a next-task dialog bound to info. With ads it shows the first ad's banner and a reward
 * line with parts in red. Each button is wired to a listener that reaches the activity through
 * owner, the AsoTaskController.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.zaltavia.sdk.R;
import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.dialog.AsoNoticeDialog;
import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.module.ad.AdInfo;
import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.yj.mcsdk.module.cpa.CpaTaskInfoImpl;

import java.util.ArrayList;

class AsoAdLoadListener implements SDKManager.AdListener
{
    final AsoTaskController owner;

    AsoAdLoadListener(AsoTaskController o)
	{
        this.owner = o;
    }

    @Override
    public void onLoad(final ArrayList<AdInfo> adList, final AsoTaskInfoImpl info, final CpaTaskInfoImpl cpaTaskInfo) 
	{

        // An empty ad list means no reward offer, so only the next step is offered. A null info
        // means there is no follow-up task.
        if(adList.isEmpty()) 
		{
            if(info == null) 
			{
                NoticeDialog build = NoticeDialog.builder(this.owner.activity);
                build.setTitleText("任务已完成");
                build.setIcon(R.drawable.task_finish);
                build.setCancelListener(new FinishOnCancelListener(this));
                build.setConfirm("继续赚钱", new FinishActivityConfirmCallback(this));
                build.show();
            } 
			else 
			{
                // A next task exists: the dialog is bound to it, and "开始任务" passes it to
                // ListTaskLaunchCallback.
                AsoNoticeDialog builder = AsoNoticeDialog.builder(this.owner.activity);
                builder.bindTask(info);
                builder.setTitleText("任务已完成，继续下一个任务！");
                builder.setCancel("关闭", new FinishOnCancelDialogListener(this));
                builder.setConfirm("开始任务", new ListTaskLaunchCallback(this, info));
                builder.show();
            }

        } 
		else 
		{
			// adList.get(0) is reached only when the list is non-empty. With a price description
			// "+1.2元" the message starts "获得1.2元, 单击...", because the plus sign is stripped.
			String message = "获得" + owner.taskInfo.getPriceDes().replace("+", "") + ", 单击\"查看\"额外获得" +adList.get(0).getShowAmount();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
            // Color -65536 is opaque red (0xFFFF0000) and flag 33 is SPAN_EXCLUSIVE_INCLUSIVE. The
            // span starts at index 2, right after the two characters "获得", and ends at the first
            // comma. In the example it colours "1.2元".
            spannableStringBuilder.setSpan(new ForegroundColorSpan(-65536), 2, message.indexOf(","), 33);
            // The second red span starts four characters after "额外", so it skips "额外获得" and covers
            // the ad's show amount through to the end of the message.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(-65536), message.indexOf("额外") + 4, message.length(), 33);
            AsoNoticeDialog builder = AsoNoticeDialog.builder(this.owner.activity);
            builder.setBannerImage(adList.get(0).getImageUrl());
            builder.setTitleText("任务已完成");
            builder.setDesc(spannableStringBuilder);
            builder.setCancel("关闭", new AsoAdCancelListener(this));
            builder.setConfirm("查看并领取", new AsoAdViewListener(this, adList));

            builder.show();
        }

    }
}
