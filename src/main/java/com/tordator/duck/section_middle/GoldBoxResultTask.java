/*
 * Shows the outcome of a novice gift claim. The loading indicator is dismissed first; a success
 * then opens the gift dialog with the reward, and a failure toasts the server message.
 */
package com.tordator.duck.section_middle;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.gold_box.GoldBoxTaskReportResultBean;

class GoldBoxResultTask implements Runnable {
    final GainNoviceGiftTask owner;
    final ApiResponse result;

    GoldBoxResultTask(GainNoviceGiftTask owner, ApiResponse result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        if (result.isSuccess()) {
            // The cast matches the result type GoldBoxTaskReportResultBean that GainNoviceGiftTask
            // passed to the request.
            owner.owner.activity.showNoviceGiftOpenDialog(owner.bean, ((GoldBoxTaskReportResultBean) result.getResult()).reward);
        } else {
            String msg = result.getMsg();
            if (!CommonUtil.isEmpty(msg)) {
                ToastUtils.showLong(msg);
            }
        }
    }
}
