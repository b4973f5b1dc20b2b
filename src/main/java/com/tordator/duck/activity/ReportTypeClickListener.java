/*
 * Handles the confirm click of a report dialog: it reads which of four radio buttons is checked,
 * maps it to a fixed reason string and sends that through the activity's presenter with a
 * FeedbackCallback built around this listener. With no choice made it only shows a toast asking
 * the user to pick an option.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ff.common.ToastUtils;
import com.tordator.duck.R;

class ReportTypeClickListener implements View.OnClickListener {

    final ScreenshotTaskDetailsActivity activity;
    final RadioGroup radioGroup;
    final View contentView;
    final TextView titleView;
    final TextView messageView;
    final TextView confirmView;
    final AlertDialog dialog;

    ReportTypeClickListener(ScreenshotTaskDetailsActivity activity, RadioGroup radioGroup, View contentView,
                            TextView titleView, TextView messageView, TextView confirmView, AlertDialog dialog) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.contentView = contentView;
        this.titleView = titleView;
        this.messageView = messageView;
        this.confirmView = confirmView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // getCheckedRadioButtonId returns -1 when nothing is checked, which falls to the default
        // branch.
        int viewId = radioGroup.getCheckedRadioButtonId();
        // One callback is made per click and handed to whichever branch sends a reason; in the
        // default branch it goes unused. It holds this listener, so it can reach the stored dialog
        // and views.
        FeedbackCallback feedbackCallback = new FeedbackCallback(this);
        switch (viewId) {
            case R.id.radio_btn_1:
                activity.presenter.fetchWithCallback("示例图与实际所需截图对不上", feedbackCallback);
                break;

            case R.id.radio_btn_2:
                activity.presenter.fetchWithCallback("任务要求与实际操作步骤对不上", feedbackCallback);
                break;

            case R.id.radio_btn_3:
                activity.presenter.fetchWithCallback("任务下载不了或打开链接失败", feedbackCallback);
                break;

            case R.id.radio_btn_4:
                activity.presenter.fetchWithCallback("其他情况", feedbackCallback);
                break;

            default:
                ToastUtils.showLong("请选择错误选项");
                break;
        }
    }
}
