package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ff.common.ToastUtils;
import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

/**
 * Confirm of the error-report dialog: sends the chosen problem, then turns the dialog into a
 * "submitted" notice whose button only closes it.
 */
class ErrorReportConfirmClickListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;
    final RadioGroup radioGroup;
    final View layoutCover;
    final TextView commitText;
    final TextView cancelBtn;
    final TextView confirmBtn;
    final AlertDialog dialog;
    boolean submitted;

    ErrorReportConfirmClickListener(ScreenshotTaskDetailsActivity activity, RadioGroup radioGroup, View layoutCover,
                                    TextView commitText, TextView cancelBtn, TextView confirmBtn, AlertDialog dialog) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.layoutCover = layoutCover;
        this.commitText = commitText;
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (submitted) {
            dialog.dismiss();
            return;
        }
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == -1) {
            ToastUtils.showLong("请选择遇到的问题");
            return;
        }
        String error = ((RadioButton) radioGroup.findViewById(checkedId)).getText().toString();
        activity.presenter.fetchWithCallback(error, new AdListenerAdapter() {
            @Override
            public void onResponse(JSONObject response) {
                submitted = true;
                layoutCover.setVisibility(View.VISIBLE);
                commitText.setText("提交成功，我们会尽快处理");
                cancelBtn.setVisibility(View.GONE);
                confirmBtn.setText("我知道了");
                activity.showTaskBadge(activity.presenter.model.task);
            }
        });
    }
}
