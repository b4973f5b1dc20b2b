/*
 * Claims a back reward for one task by sending the task id together with a passcode built from
 * that same id. On a "200" code it parses "data" into the public reward field. The result goes
 * back as a Bundle, with ISSUCCESS set only on success and msg holding the server message or a
 * fixed fallback.
 */
package com.tordator.duck.net;

import android.os.Bundle;

import com.ff.common.PasscodeUtil;
import com.ff.common.http.HttpClient;
import com.google.gson.Gson;
import com.tordator.duck.model.BackRewardModelBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BackRewardService {
    public BackRewardModelBean reward;
    
    Gson gson = new Gson();
    
    public Bundle claimBackReward(String taskId) {
        Bundle bundle = new Bundle();
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId);
        params.put("passcode", PasscodeUtil.generate(taskId));
        
        JSONObject jons = HttpClient.requestJson(HttpClient.getBaseUrl()
                + "/api/act/backReward", params);
        // This fallback message stays in msg when the reply is not "200" and its msg cannot be
        // read, or when parsing throws.
        String msg = "\u64cd\u4f5c\u5931\u8d25,\u8bf7\u91cd\u8bd5";
        try {
            if (null != jons && "200".equals(jons.getString("code"))) {
                reward = gson.fromJson(jons.getString("data"), BackRewardModelBean.class);
                bundle.putBoolean("ISSUCCESS", true);
            } else {
                msg = jons.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("msg", msg);
        return bundle;
    }
}
