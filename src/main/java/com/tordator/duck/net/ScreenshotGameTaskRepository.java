package com.tordator.duck.net;

import com.ff.common.model.DownloadTaskBean;
import com.google.gson.Gson;
import com.tordator.duck.model.ScreenshotGameTaskBean;
import com.ff.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScreenshotGameTaskRepository {
    Gson gson;
    public ScreenshotGameTaskBean task;

    public ScreenshotGameTaskRepository() {
        gson = new Gson();
    }

    /**
     * Returns "200" on success and null on any failure, such as a null response or a missing
     * "data" key.
     */
    public String loadGameTaskDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        String requestStatus;
        try {
            JSONObject json = HttpClient.post(HttpClient.getBaseUrl() + "/api/task/gameTaskDetail", params);
            JSONObject dataJsonObj = json.getJSONObject("data");
            if (dataJsonObj != null) {
                task = gson.fromJson(dataJsonObj.toString(), ScreenshotGameTaskBean.class);
                // Rebuilds the download bean from the fields just parsed, so it tracks the current
                // task.
                task.downloadTaskBean = new DownloadTaskBean(task.task_id, task.app_name, task.package_name, task.app_url);
            }
            requestStatus = "200";
        } catch (Exception e) {
            e.printStackTrace();
            requestStatus = null;
        }
        return requestStatus;
    }



}
