/*
 * Picks and shows the dialog that follows a finished CPA task, based on the ad load result. With
 * no ads, it shows either a plain "task finished" notice or an offer to start the next CPA task.
 * With ads, it shows an ad dialog built from the first ad only. Every button on these dialogs goes
 * to a small listener class that holds this object and reaches the detail activity through
 * owner.owner.activity.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.zaltavia.sdk.R;
import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.dialog.CpaNoticeDialog;
import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.module.ad.AdInfo;
import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.yj.mcsdk.module.cpa.CpaTaskInfoImpl;

import java.util.ArrayList;

class AdLoadResultListener implements SDKManager.AdListener {

    AdLoadResultListener(CpaTaskController manager) {
        this.owner = manager;
    }

    @Override
    public void onLoad(ArrayList<AdInfo> ads, AsoTaskInfoImpl asoInfo, CpaTaskInfoImpl cpaInfo) {
        // ads must be non-null because isEmpty is called on it directly. An empty list means there
        // is nothing to promote.
        if (ads.isEmpty()) {
            // A null cpaInfo means no next task was offered, so only a completion notice is shown.
            // Its close and "继续赚钱" (keep earning) buttons both finish the activity.
            if (cpaInfo == null) {
                NoticeDialog dialog = NoticeDialog.builder(owner.activity);
                dialog.setTitleText("任务已完成");
                dialog.setIcon(R.drawable.task_finish);
                dialog.setCancelListener(new TaskDoneCancelListener(this));
                dialog.setConfirm("继续赚钱", new KeepEarningListener(this));
                dialog.show();
                return;
            }
            // 提示是否进行下一个任务
            CpaNoticeDialog dialog = CpaNoticeDialog.builder(owner.activity);
            dialog.bindTask(cpaInfo);
            dialog.setTitleText("任务已完成，继续下一个任务！");
            dialog.setCancel("关闭", new CloseDialogListener(this));
            dialog.setConfirm("开始任务", new StartNextCpaTaskListener(this, cpaInfo));
            dialog.show();
        } else {
            // ad income amount
            String tip =
                    "获得" + owner.taskInfo.getPriceDes().replace("+", "") + ", " +
                            "单击\"查看\"额外获得" + ads.get(0).getShowAmount();
            // Two red spans mark the amounts. The first runs from index 2, just after the two
            // leading characters "获得", up to the first comma, which covers the task price. For
            // example, priceDes "+1.00" becomes "1.00", so the span is [2,6). The second starts 4
            // characters after "额外", which skips "额外获得", and runs to the end, covering the ad's
            // show amount. Every "+" is removed from the price text before the tip is built.
            SpannableStringBuilder guideDialogText = new SpannableStringBuilder(tip);
            guideDialogText.setSpan(
                    new ForegroundColorSpan(0xffff0000),
                    2,
                    tip.indexOf(","),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            guideDialogText.setSpan(
                    new ForegroundColorSpan(0xffff0000),
                    tip.indexOf("额外") + 4,
                    tip.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // ad dialog
            CpaNoticeDialog dialog = CpaNoticeDialog.builder(owner.activity);
            // Only the first ad in the list is used, both for the banner and, through
            // OpenAdListener, for the click-through.
            dialog.setBannerImage(ads.get(0).getImageUrl());
            dialog.setTitleText("任务已完成");
            dialog.setDesc(guideDialogText);
            dialog.setCancel("关闭", new AdDialogCancelListener(this));
            dialog.setConfirm("查看并领取", new OpenAdListener(this, ads));
            dialog.show();
        }
    }

    /**
     * The task controller. It is read by the button listeners through owner.owner, and supplies
     * the activity and taskInfo here.
     */
    final CpaTaskController owner;
}
