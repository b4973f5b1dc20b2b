/*
 * Holds the parsed CPL task list and fetches it from the server, parsing it with Gson.
 * fetchTaskList replaces modelBean on success and reports the outcome in a Bundle;
 * getCategoryTasks then picks the category rows out of that data.
 */
package com.tordator.duck.cpl;

import android.os.Bundle;

import com.ff.common.http.HttpClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CplTaskListModel {

    Gson gson = new Gson();
    public CplTaskListModelBean modelBean;

    /**
     * Collects the category rows and records each one's ListView position as its index plus one,
     * to account for the header: a category at index 3 gets position 4. A null modelBean or task
     * list is caught and yields an empty list.
     */
    public List<CplTaskBean> getCategoryTasks() {
        ArrayList<CplTaskBean> categorys = new ArrayList<CplTaskBean>();
        try {
            for (int i = 0; i < modelBean.task_list.size(); i++) {
                CplTaskBean t = modelBean.task_list.get(i);
                if (t.isCategoryType()) {
                    //定位
                    t.position = i + 1;
                    categorys.add(t);
                }
            }
        } catch (Exception e) {
        }
        return categorys;
    }

    public Bundle fetchTaskList() {
        Bundle bundle = new Bundle();
        String URL = HttpClient.getBaseUrl() + "/api/task/cplTaskList";
        JSONObject result = HttpClient.post(URL, new HashMap<String, String>());
        String msg = "操作失败,请重试";
        try {
            // On a null result the else branch throws on result.getString, the catch prints the
            // error, and msg keeps the default text.
            if (result != null && "200".equals(result.getString("code"))) {
                this.modelBean = gson.fromJson(result.optString("data"), CplTaskListModelBean.class);
                bundle.putBoolean("ISSUCCESS", true);
            } else {
                msg = result.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("msg", msg);
        return bundle;
    }

}
