/*
 * Backs the feedback screen. loadFeedbackTypes fetches the question categories into types, and
 * submitFeedback sends a chosen category with content and an email. Validation runs in the order
 * category, content, email, so only the first problem's message is returned and no request is
 * made. Results come back as a "200" string or null for loading, and as a Bundle with ISSUCCESS
 * and msg for submitting.
 */
package com.tordator.duck.net;

import android.os.Bundle;

import com.ff.common.CommonUtil;
import com.ff.common.http.HttpClient;
import com.google.gson.Gson;
import com.tordator.duck.model.FeedbackBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackService {

    public List<FeedbackBean> types;

    Gson gson = new Gson();

    public String loadFeedbackTypes() {
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsons = HttpClient.requestJson(HttpClient.getBaseUrl()
                + "/api/about/questionCata", params);
        try {
            // The category list is read from data without checking code. Any exception, including
            // a missing data key, makes the method return null.
            String data = jsons.getString("data");
            types = gson.fromJson(data, new FeedbackTypeListType().getType());
            
            // Here "200" only means the parse did not throw; it is not the server's code.
            return "200";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bundle submitFeedback(FeedbackBean bean, String content, String email) {
        Bundle bundle = new Bundle();
        String msg = "\u64cd\u4f5c\u5931\u8d25,\u8bf7\u91cd\u8bd5";
        if (bean == null) {
            msg = "\u8bf7\u5148\u9009\u62e9\u95ee\u9898\u7c7b\u578b";
        } else if (CommonUtil.isEmpty(content)) {
            msg = "\u60a8\u8fd8\u6ca1\u6709\u8f93\u5165\u95ee\u9898\u63cf\u8ff0\u54e6";
        } else if (CommonUtil.isEmpty(email)
                || !CommonUtil.isEmail(email)) {
            msg = "\u60a8\u8fd8\u6ca1\u6709\u8f93\u5165\u6b63\u786e\u7684\u90ae\u7bb1\u5730\u5740\u54e6";
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // Only the category id is taken from the selected bean.
            params.put("cata_id", bean.cata_id);
            params.put("content", content);
            params.put("email", email);
            
            JSONObject jsons = HttpClient.requestJson(HttpClient.getBaseUrl()
                    + "/api/about/question", params);
            try {
                if (null != jsons && "200".equals(jsons.getString("code"))) {
                    bundle.putBoolean("ISSUCCESS", true);
                } else {
                    msg = jsons.getString("msg");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bundle.putString("msg", msg);
        return bundle;
    }
}
