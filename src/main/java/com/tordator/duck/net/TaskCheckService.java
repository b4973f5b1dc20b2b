/*
 * Two static checks on a task by id: one for quantity and expiry, one for completed quantity. Each
 * returns a Bundle whose ISSUCCESS is the raw server code as a string rather than a boolean. The
 * server message is stored under the upper-case key MSG.
 */
package com.tordator.duck.net;

import android.os.Bundle;

import com.ff.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TaskCheckService {

    public static Bundle checkQtyAndExpire(String taskid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("task_id", taskid);
        JSONObject jons = HttpClient.requestJson(HttpClient.getBaseUrl()
                + "/api/task/checkQtyAndExpire", params);
        Bundle bd = new Bundle();
        try {
            // If code or msg is missing, the Bundle stays empty or holds only ISSUCCESS, and
            // Bundle.getString returns null for the absent key.
            bd.putString("ISSUCCESS", jons.getString("code"));
            bd.putString("MSG", jons.getString("msg"));
        } catch (Exception e) {
        }
        return bd;
    }

    public static Bundle checkQtyComplete(String taskid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("task_id", taskid);
        JSONObject jons = HttpClient.requestJson(HttpClient.getBaseUrl()
                + "/api/task/checkQtyCpl", params);
        Bundle bd = new Bundle();
        try {
            // This has the same shape as checkQtyAndExpire, so callers read both results the same
            // way.
            bd.putString("ISSUCCESS", jons.getString("code"));
            bd.putString("MSG", jons.getString("msg"));
        } catch (Exception e) {
        }
        return bd;
    }
}
