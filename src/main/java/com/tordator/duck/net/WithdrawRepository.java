/*
 * Wraps two withdrawal calls. loadWithdrawModel fetches the withdrawal page data, caches it in
 * modelBean, and updates the user's saved balance and transfer account name. submitWithdraw sends
 * a withdrawal request and keeps the parsed result in resultBean. Both methods return the
 * ApiResponse unchanged, so callers read the status from it.
 */
package com.tordator.duck.net;

import com.ff.common.CommonUtil;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;
import com.google.gson.Gson;
import com.tordator.duck.Transfer_out_to_wx.TransferOutToWXModelBean;
import com.tordator.duck.Transfer_out_to_wx.TransferOutToWXResultBean;

import java.util.HashMap;
import java.util.Map;

public class WithdrawRepository {

    public TransferOutToWXModelBean modelBean;
    public TransferOutToWXResultBean resultBean;

    public ApiResponse submitWithdraw(String realName, String withdrawPassword, String amount) {
        Map<String, String> params = new HashMap<>();
        params.put("realName", realName);
        params.put("withdrawPassword", withdrawPassword);
        params.put("amount", amount);
        // The request's result type is Object, so on success this method itself parses the
        // response's string form into TransferOutToWXResultBean.
        ApiResponse response = HttpClient.request("/api/user/wxPay", params, Object.class);
        if (response.isSuccess()) {
            String json = response.toString();
            Gson gson = new Gson();
            resultBean = gson.fromJson(json, TransferOutToWXResultBean.class);
        }
        return response;
    }

    public ApiResponse loadWithdrawModel() {
        ApiResponse response = HttpClient.request("/api/user/wxWithDraw", new HashMap<String, String>(), TransferOutToWXModelBean.class);
        if (response.isSuccess()) {
            // The cast matches the TransferOutToWXModelBean class passed to request.
            modelBean = (TransferOutToWXModelBean) response.getResult();
            UserInfo.getUserInfo();
            // The saved balance is overwritten with the model's gold value each time the model
            // loads successfully.
            UserInfo.saveBalance(modelBean.gold);
            // An empty real_name leaves the stored transfer account name as it was.
            if (!CommonUtil.isEmpty(modelBean.real_name)) {
                UserInfo.getUserInfo().setWXTransferOutAccount(modelBean.real_name);
            }
        }
        return response;
    }

}
