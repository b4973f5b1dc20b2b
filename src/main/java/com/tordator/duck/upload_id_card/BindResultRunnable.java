/*
 * Handles the bind response once posted. It always hides the loading indicator first. On success
 * it calls onBindSuccess with the submitted real name; otherwise it shows the response's message.
 * The activity is reached through request.presenter.
 */
package com.tordator.duck.upload_id_card;

import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class BindResultRunnable implements Runnable {
    final ApiResponse response;
    final BindRequestRunnable request;


    BindResultRunnable(BindRequestRunnable bindRequestRunnable, ApiResponse apiResponse) {
        this.request = bindRequestRunnable;
        this.response = apiResponse;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        if (response.isSuccess()) {
            this.request.presenter.activity.onBindSuccess(this.request.realName);
            return;
        }
        ToastUtils.showLong(this.response.getMsg());
    }
}
