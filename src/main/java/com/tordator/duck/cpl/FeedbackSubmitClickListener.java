/*
 * Validates the feedback form and, if every check passes, starts the upload through the presenter.
 */
package com.tordator.duck.cpl;

import android.view.View;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;

class FeedbackSubmitClickListener implements View.OnClickListener {

    final CplFeedbackActivity activity;
    FeedbackSubmitClickListener(CplFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The checks run in a fixed order (game account, reason, screenshots), and the first
        // failure shows a toast and stops.
        String game_account = activity.gameAccountEdit.getText().toString();
        String more_info = activity.moreInfoEdit.getText().toString();
        if (CommonUtil.isEmpty(game_account)) {
            ToastUtils.showLong("请填写游戏ID或游戏注册账号");
            return;
        }
        // The reason code is 0, 1 or 2 for the first selected of the three reason views, checked
        // top down; -1 means none is selected.
        int reason_type = -1;
        if (activity.reasonOneView.isSelected()) {
            reason_type = 0;
        } else if (activity.reasonTwoView.isSelected()) {
            reason_type = 1;
        } else if (activity.reasonThreeView.isSelected()) {
            reason_type = 2;
        }
        if (reason_type < 0) {
            ToastUtils.showLong("请选择不同步内容");
            return;
        }
        boolean formOk = activity.isAllRequiredUploaded();
        if (!formOk) {
            ToastUtils.showLong("请选择完截图后再上传");
            return;
        }
        activity.presenter.uploadFeedback(game_account, reason_type, more_info);
    }

}
