/*
 * Fetches one game screenshot task's detail by id and keeps the parsed ScreenshotGameTaskBean in
 * bean. A DownloadTaskBean built from its id, app name, package name and app URL is attached to
 * it.
 */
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
    public ScreenshotGameTaskBean bean;

    public ScreenshotGameTaskRepository() {
        gson = new Gson();
    }

    /**
     * Returns "200" once the data object is parsed and null on any exception. A null response and
     * a missing data key both throw, since getJSONObject does not return null. In those cases bean
     * keeps its previous value.
     */
    public String loadGameTaskDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        String requestStatus;
        try {
            JSONObject json = HttpClient.post(HttpClient.getBaseUrl() + "/api/task/gameTaskDetail", params);
            JSONObject dataJsonObj = json.getJSONObject("data");
            if (dataJsonObj != null) {
                bean = gson.fromJson(dataJsonObj.toString(), ScreenshotGameTaskBean.class);
                bean.downloadTaskBean = new DownloadTaskBean(bean.task_id, bean.app_name, bean.package_name, bean.app_url);
            }
            requestStatus = "200";
        } catch (Exception e) {
            e.printStackTrace();
            requestStatus = null;
        }
        return requestStatus;
    }



}
