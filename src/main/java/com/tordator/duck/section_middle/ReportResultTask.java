/*
 * Handles the video report response. It dismisses loading, then on success passes the raw response
 * data as a JSONObject to the caller's callback; on failure it toasts a non-empty message.
 */
package com.tordator.duck.section_middle;

import org.json.JSONObject;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class ReportResultTask implements Runnable {

    final VideoReportTask owner;
    final ApiResponse result;

    ReportResultTask(VideoReportTask owner, ApiResponse result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        if (result.isSuccess()) {
            // If the data is not valid JSON, or the callback itself throws, the exception is
            // swallowed and nothing else happens.
            try {
                owner.callback.onResponse(new JSONObject(result.getData()));
            } catch (Exception ex) {
            }
        } else {
            String msg = result.getMsg();
            if (!CommonUtil.isEmpty(msg)) {
                ToastUtils.showLong(msg);
            }
        }
    }
}
