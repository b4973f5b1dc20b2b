/*
 * Handles an add-ticket response on the handler thread. It dismisses the loading indicator first,
 * toasts any non-empty server message whether or not the call succeeded, and invokes the request's
 * callback with null only on success.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

import org.json.JSONObject;

class AutoSettingResultRunnable implements Runnable{
  final ApiResponse response;
  final AutoSettingRequestRunnable2 request;
  AutoSettingResultRunnable(AutoSettingRequestRunnable2 request, ApiResponse response) {
    this.request = request;
    this.response = response;
  }
  @Override
  public void run() {
    LoadingHelper.dismiss();
    if(!CommonUtil.isEmpty(response.getMsg())){
      ToastUtils.showLong(response.getMsg());
    }
    if(response.isSuccess()){
      request.callback.onResponse(null);
    }
  }
}
