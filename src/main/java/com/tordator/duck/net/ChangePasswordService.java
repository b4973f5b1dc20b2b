/*
 * Changes the login password after checking that all three fields are filled, then sends the old,
 * new and repeated new password to the set-password endpoint. The returned Bundle carries
 * ISSUCCESS true only on a "200" code. Its msg holds the fixed fallback, the missing-field message
 * or the server's message.
 */
package com.tordator.duck.net;

import android.os.Bundle;

import com.ff.common.http.HttpClient;
import com.ff.common.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePasswordService {
    public Bundle changePassword(String oldPassword, String password,
            String rePassword) {
        Bundle bundle = new Bundle();
        String msg = "\u64cd\u4f5c\u5931\u8d25,\u8bf7\u91cd\u8bd5";
        // Any empty field skips the network call entirely. The new and repeated passwords are not
        // compared with each other here.
        if (CommonUtil.isEmpty(oldPassword)
                || CommonUtil.isEmpty(password)
                || CommonUtil.isEmpty(rePassword)) {
            msg = "\u8bf7\u586b\u5199\u5b8c\u6574\u4fe1\u606f";
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("password", oldPassword);
            params.put("new_password", password);
            params.put("re_new_password", rePassword);
            
            JSONObject jsons = HttpClient.requestJson(HttpClient.getBaseUrl()
                    + "/api/user/setpwd", params);
            try {
                if (null != jsons && "200".equals(jsons.getString("code"))) {
                    bundle.putBoolean("ISSUCCESS", true);
                } else {
                    msg = jsons.getString("msg");
                }
            } catch (Exception e) {
                // A JSON error here leaves the fallback message in msg.
                e.printStackTrace();
            }
        }
        bundle.putString("msg", msg);
        return bundle;
    }
}
