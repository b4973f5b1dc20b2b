package com.tordator.duck.net;

import com.ff.common.http.HttpClient;
import com.ff.common.model.TaskItem;
import com.ff.common.model.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * taskCount is static and shared by all instances, while tasks belongs to each instance.
 */
public class TaskHolder {
    
    public List<TaskItem> tasks;
    /** The unlock reward that comes with the tasks ("data2"). */
    public double unlockPrice;
    Gson gson = new Gson();
    public static int taskCount;

    /** Loads the lock-screen tasks ("data" of /api/catch/taskList/ + user id); null when that fails. */
    public List<TaskItem> loadTasks() {
        try {
            JSONObject json = HttpClient.request(HttpClient.getBaseUrl() + "/api/catch/taskList/" + UserInfo.getUserId(), null);
            if ("200".equals(json.getString("code")))
                tasks = gson.fromJson(json.getJSONArray("data").toString(), new TypeToken<List<TaskItem>>() {}.getType());
            unlockPrice = json.optDouble("data2", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tasks;
    }

}
