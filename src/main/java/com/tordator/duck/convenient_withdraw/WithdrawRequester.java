/*
 * Posts the withdrawal form to the convenient WeChat pay endpoint and turns the reply into a
 * Bundle that WithdrawResultTask reads. It returns only after the POST reply is handled, so
 * WithdrawTask calls it on the executor.
 */
package com.tordator.duck.convenient_withdraw;

import android.os.Bundle;

import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;
import com.google.gson.Gson;
import com.tordator.duck.gold_box.GoldBoxExchangeResultBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WithdrawRequester {
    public Bundle requestWithdraw(String realName, String taskId, String amount, int amountGold) {
        Bundle bundle = new Bundle();
        // The default message is kept for a null reply, a thrown exception or code 250; only other
        // non-200 codes replace it with the server's msg.
        String one_money = "操作失败,请重试";

        Map<String, String> params = new HashMap<>();
        params.put("realName", realName);
        params.put("task_id", taskId);
        params.put("amount", amount);
        // amount_gold travels as its decimal string, so 500 is sent as "500".
        params.put("amount_gold", "" + amountGold);
        String url = HttpClient.getBaseUrl() + "/api/user/wxpay_convenient";
        JSONObject json = HttpClient.post(url, params);
        try {
            if (json != null) {
                // Code 200 parses data into the bean, sets ISSUCCESS and stores the real name in
                // UserInfo. Code 250 only sets the "250" flag, which the activity answers with the
                // unbound-account dialog.
                if ("200".equals(json.getString("code"))) {
                    GoldBoxExchangeResultBean data = new Gson().fromJson(json.optString("data"), GoldBoxExchangeResultBean.class);
                    bundle.putSerializable("bean", data);
                    bundle.putBoolean("ISSUCCESS", true);
                    UserInfo.getUserInfo().setWXTransferOutAccount(realName);
                } else if ("250".equals(json.getString("code"))) {
                    bundle.putBoolean("250", true);
                } else {
                    one_money = json.getString("msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("msg", one_money);
        return bundle;
    }
}
