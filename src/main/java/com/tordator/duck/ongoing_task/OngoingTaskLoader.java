/*
 * Fetches ongoing tasks of a given type from /api/task/ongoing and parses the data of a code "200"
 * response into the shared result field.
 */
package com.tordator.duck.ongoing_task;

import android.os.Bundle;

import com.google.gson.Gson;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * data loader,会把解析的实体保存在result,
 * 请保证每次先调用fetchTasks在加载result
 */
public class OngoingTaskLoader {

    public OngoingTaskListModelBean result;

    Gson gson = new Gson();

    /**
     * A blocking network call for a background thread. ISSUCCESS is set only on success, so a
     * failed or unparsable response reads false, and result keeps its previous value.
     */
    public Bundle fetchTasks(String mode) {

        Bundle bundle = new Bundle();
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("type", mode);

        JSONObject mJsonResult = HttpClient.request(
                HttpClient.getBaseUrl() + "/api/task/ongoing", paramsMap);
        String msg = "操作失败,请重试";
        try {
            if (mJsonResult != null
                    && "200".equals(mJsonResult.getString("code"))) {
                result = gson.fromJson(mJsonResult.optString("data"),
                        OngoingTaskListModelBean.class);

                bundle.putBoolean("ISSUCCESS", true);
            } else {
                msg = mJsonResult.getString("msg");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }


        bundle.putString("msg", msg);
        return bundle;

    }
}
