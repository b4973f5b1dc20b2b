/*
 * Fetches the dialog task with an empty parameter map and keeps it in dialogTask when the code is
 * "200". hasDialogTask then tells callers whether one has been loaded.
 */
package com.tordator.duck.net;

import com.ff.common.http.HttpClient;
import com.google.gson.Gson;
import com.tordator.duck.model.MainTabActivityModelBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DialogTaskService {

    public MainTabActivityModelBean dialogTask;

    public void fetchDialogTask() {
        Map<String, String> params = new HashMap<>();
        JSONObject jons = HttpClient.requestJson(HttpClient.getBaseUrl()
                + "/api/act/dialogTask", params);

        try {
            // optString gives an empty string for a missing key, so a reply without a code skips
            // the parse.
            if ("200".equals(jons.optString("code"))) {
                dialogTask = new Gson().fromJson(jons.optString("data"), MainTabActivityModelBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A later fetch that fails does not clear dialogTask, so this stays true once a task was
     * loaded.
     */
    public boolean hasDialogTask() {
        return dialogTask != null;
    }
}
