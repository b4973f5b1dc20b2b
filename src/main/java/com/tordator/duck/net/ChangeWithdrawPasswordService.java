/*
 * Changes the withdrawal password using the old one, and sends the request only when both fields
 * are non-empty. It reports through a Bundle, as the login password change does. ISSUCCESS is set
 * only on a "200" code, and msg holds the fallback, the missing-field message or the server's
 * message.
 */
package com.tordator.duck.net;

import android.os.Bundle;

import com.ff.common.http.HttpClient;
import com.ff.common.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangeWithdrawPasswordService {
    public Bundle changeWithdrawPassword(String oldPassword, String password) {
        Bundle bundle = new Bundle();
        String msg = "\u64cd\u4f5c\u5931\u8d25,\u8bf7\u91cd\u8bd5";
        if (CommonUtil.isEmpty(oldPassword) || CommonUtil.isEmpty(password)) {
            msg = "\u8bf7\u586b\u5199\u5b8c\u6574\u4fe1\u606f";
        } else {
            // These are the same param names as the login password change, sent to the
            // withdraw-password endpoint instead.
            Map<String, String> params = new HashMap<String, String>();
            params.put("password", oldPassword);
            params.put("new_password", password);
            
            JSONObject jsons = HttpClient.requestJson(HttpClient.getBaseUrl()
                    + "/api/pass/setWithdrawPasswordByOldPassword", params);
            try {
                if (null != jsons && "200".equals(jsons.getString("code"))) {
                    bundle.putBoolean("ISSUCCESS", true);
                } else {
                    msg = jsons.getString("msg");
                }
            } catch (Exception e) {
            }
        }
        // msg is set on every path, so callers can show it whether or not the call succeeded.
        bundle.putString("msg", msg);
        return bundle;
    }
}
