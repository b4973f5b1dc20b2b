/*
 * Runnable that delivers an API response: it dismisses the loading indicator, then passes
 * successful data as a JSONObject to the owner's callback, or toasts a non-empty failure message.
 */
package com.tordator.duck.gold_box;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

import org.json.JSONObject;

class ShakeResponseTask implements Runnable {

    final ReportGoldBoxTask owner;
    final ApiResponse response;

    ShakeResponseTask(ReportGoldBoxTask owner, ApiResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        if (response.isSuccess()) {
            try {
                // Data that fails to parse as JSON is dropped without calling the callback.
                owner.callback.onResponse(new JSONObject(response.getData()));

            } catch (Exception ignored) {

            }
        } else {
            String msg = response.getMsg();
            if (!CommonUtil.isEmpty(msg)) {
                ToastUtils.showLong(msg);
            }
        }
    }
}
