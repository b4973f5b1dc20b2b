/*
 * Loads the screenshot task page with one POST and keeps the results in public fields: the open
 * tasks, the user's own tasks, a red-package task bean and a floating entry. loadTaskList reports
 * its outcome through a Bundle with ISSUCCESS and msg. hasReuploadTask reads my_task_list, so it
 * reflects whatever the last load stored there.
 */
package com.tordator.duck.net;

import android.os.Bundle;

import com.google.gson.Gson;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.model.ScreenshotRedPackageTaskBean;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.tordator.duck.utils.TaskListUtils;
import com.ff.common.http.HttpClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ScreenshotTaskListRepository {
    Gson gson;
    public List<ScreenshotTaskBean> taskList;
    public List<ScreenshotTaskBean> my_task_list;
    public ScreenshotRedPackageTaskBean screenshotRedPackageTaskBean;
    public HomeEntryBean floatEntry;

    public ScreenshotTaskListRepository() {
        gson = new Gson();
    }

    public Bundle loadTaskList() {
        Bundle b = new Bundle();
        JSONObject json = HttpClient.post(HttpClient.getBaseUrl() + "/api/task/pTaskList", new HashMap<String, String>());
        String message = "操作失败,请重试";
        try {
            if (json != null && "200".equals(json.getString("code"))) {
                Type type = new ScreenshotTaskListToken(this).getType();
                // getString throws if the key is missing, which skips the rest and reports
                // failure, though taskList may already have been replaced.
                taskList = gson.fromJson(json.getString("screenshot_task_list"), type);
                // Only the open-task list goes through TaskListUtils preparation; my_task_list is
                // stored exactly as parsed.
                TaskListUtils.prepareScreenshotTasks(taskList);
                my_task_list = gson.fromJson(json.getString("screenshot_my_task_list"), type);
                // These two keys are optional. optString yields an empty string when a key is
                // absent, Gson returns null for it, and the field is left null without failing the
                // load.
                screenshotRedPackageTaskBean = gson.fromJson(json.optString("screenshotRedPackageTaskBean"), ScreenshotRedPackageTaskBean.class);
                floatEntry = gson.fromJson(json.optString("floatEntry"), HomeEntryBean.class);
                b.putBoolean("ISSUCCESS", true);
            } else {
                message = json.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success msg still holds the default text, so callers decide by ISSUCCESS.
        b.putString("msg", message);
        return b;
    }

    /**
     * Returns true as soon as one of the user's tasks is in re-upload status. A null list, an
     * empty list or no matching task gives false.
     */
    public boolean hasReuploadTask() {
        // The field is read once into a local, so the null check and the loop see the same list
        // even if loadTaskList replaces the field meanwhile.
        List<ScreenshotTaskBean> myTasks = my_task_list;
        if (myTasks != null) {
            for (ScreenshotTaskBean task : myTasks) {
                if (task.isReuploadStatus()) {
                    return true;
                }
            }
        }
        return false;
    }

}
