/*
 * Handles taps on the sign-reminder toggle. When the checkbox view is selected, which means the
 * reminder is on, it opens a confirmation dialog. That dialog's confirm button turns the reminder
 * off and its cancel button only closes it. When the checkbox is not selected, the reminder is
 * enabled at once, both in the stored setting and in the calendar.
 */
package com.tordator.duck.daily_sign;

import android.view.View;

import com.ff.common.BaseDialog;
import com.ff.common.settings.StepCode;
import com.tordator.duck.R;

class DailySignToggleListener implements View.OnClickListener {
    final DailySignActivity activity;

    DailySignToggleListener(DailySignActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.signReminderCheckBox.isSelected()) {
            BaseDialog baseDialog = new BaseDialog(activity);
            baseDialog.setIconResource(R.mipmap.pop_remind_icon);
            baseDialog.setTitleText("是否关闭签到提醒？");
            baseDialog.setSubTitle("关闭后可能会错失签到与其他活动奖励");
            baseDialog.setCancelButton("取消", new CancelDialogListener(this, baseDialog));
            baseDialog.setConfirmButton("确定", new GuideConfirmListener(this, baseDialog));
            baseDialog.show();
        } else {
            StepCode.setReminderEnabled(true);
            activity.setCalendarReminder(true);
        }
    }
}
