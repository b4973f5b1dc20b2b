/*
 * Holds one screenshot task loaded from the /api/task/cplDetail endpoint and binds a phone number
 * to it. loadTaskDetail must succeed before bindPhone, which reads task.task_id. The loaded bean
 * gets a DownloadTaskBean built from its id, app name, package name and app URL.
 */
package com.tordator.duck.net;

import android.os.Bundle;

import com.ff.common.model.DownloadTaskBean;
import com.google.gson.Gson;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.ff.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScreenshotTaskRepository {
    Gson gson;
    public ScreenshotTaskBean task;

    public ScreenshotTaskRepository() {
        gson = new Gson();
    }

    /**
     * Returns "200" once the data object is parsed and null on any exception. A null response or a
     * missing data key both throw, and in either case task keeps its previous value.
     */
    public String loadTaskDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        String requestStatus;
        try {
            JSONObject json = HttpClient.post(HttpClient.getBaseUrl() + "/api/task/cplDetail", params);
            JSONObject dataJsonObj = json.getJSONObject("data");
            if (dataJsonObj != null) {
                task = gson.fromJson(dataJsonObj.toString(), ScreenshotTaskBean.class);
                task.downloadTaskBean = new DownloadTaskBean(task.task_id, task.app_name, task.package_name, task.app_url);
            }
            requestStatus = "200";
        } catch (Exception e) {
            e.printStackTrace();
            requestStatus = null;
        }
        return requestStatus;
    }

    /**
     * ISSUCCESS is set only for a "200" code. On other codes msg becomes the server's msg. When
     * the response is null or a key is missing, the exception is ignored and msg keeps the default
     * failure text.
     */
    public Bundle bindPhone(String phone) {
        Bundle b = new Bundle();
        HashMap<String, String> params = new HashMap();
        params.put("task_id", task.task_id);
        params.put("phone_number", phone);
        String message = "操作失败,请重试";
        JSONObject json = HttpClient.post(HttpClient.getBaseUrl() + "/api/task/bind_phone", params);
        try {
            if (json != null && "200".equals(json.getString("code"))) {
                b.putBoolean("ISSUCCESS", true);
            } else {
                message = json.getString("msg");
            }
        } catch (Exception e) {
        }
        b.putString("msg", message);
        return b;

    }


}
