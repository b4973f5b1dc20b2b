/*
 * Builds the bind call: realName and idCard go into an HttpParamBean, whose string form becomes
 * the single "param" field of a POST to /api/user/bindIdCard. The ApiResponse is returned
 * directly, so the caller runs it on an executor, as BindRequestRunnable does.
 */
package com.tordator.duck.upload_id_card;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;

public class BindIdCardRequest {
    public ApiResponse requestBindIdCard(String realName, String idCard) {
        HashMap<String, String> hashMap = new HashMap<>();
        HttpParamBean httpParamBean = new HttpParamBean();
        httpParamBean.put("realName", realName);
        httpParamBean.put("idCard", idCard);
        hashMap.put("param", httpParamBean.toString());
        return HttpClient.post("/api/user/bindIdCard", hashMap, Object.class);
    }
}
