/*
 * Process-wide holder of the task management data. refreshTasks fetches four task groups (running,
 * all, started and about to start) in one POST. It parses each group through Gson, prepares it
 * with TaskListUtils, and starts countdowns for the running and started groups through
 * TaskCountDownManager. The two getters merge these groups for display. The loading flag makes a
 * refresh that arrives while another is in progress wait for it and return its status.
 */
package com.tordator.duck.net;

import com.ff.common.model.TaskManageTaskItem;
import com.google.gson.Gson;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.utils.TaskGuidePrefs;
import com.tordator.duck.utils.TaskListUtils;
import com.ff.common.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaskManager {
    TaskCountDownManager countDownManager;
    Gson gson;
    public List<TaskManageTaskItem> runningTasks;
    public List<TaskManageTaskItem> allTasks;
    public String todayOver;
    public List<TaskManageTaskItem> startedTasks;
    public int needSignTaskNumber;
    public List<TaskManageTaskItem> aboutToStartTasks;
    public String aboutToStartTotal;
    public String wxGroupUrl;
    public HomeEntryBean floatEntry;
    public boolean isVip;
    /**
     * Status of the last refresh, either "200" or null; callers that waited on another refresh
     * return this value.
     */
    String requestStatus;
    /**
     * volatile, so a thread polling in refreshTasks sees the loading thread clear the flag.
     */
    volatile boolean loading;
    /**
     * Eager singleton, created when the class loads.
     */
    static TaskManager mInstance = new TaskManager();

    private TaskManager() {
        countDownManager = TaskCountDownManager.getInstance();
        gson = new Gson();
        loading = false;
    }

    public static TaskManager getInstance() {
        return mInstance;
    }

    public boolean accept(TaskManageTaskItem item) {
        return true;
    }

    /**
     * Concatenates the started tasks and then the about-to-start tasks into a new list, skipping
     * whichever is null. The caller may modify the result without touching the fields.
     */
    public List<TaskManageTaskItem> getStartedAndAboutToStartTasks() {
        List<TaskManageTaskItem> result = new ArrayList<TaskManageTaskItem>();
        // Each field is read once into a local, so a concurrent refresh cannot replace it between
        // the null check and addAll.
        List<TaskManageTaskItem> started = startedTasks;
        if (started != null) {
            result.addAll(started);
        }
        List<TaskManageTaskItem> aboutToStart = aboutToStartTasks;
        if (aboutToStart != null) {
            result.addAll(aboutToStart);
        }
        return result;
    }

    /**
     * Concatenates the running tasks and then all tasks. Until the task guide has been shown,
     * every screenshot, screenshot detail, game screenshot and game screenshot detail item is
     * removed from the result.
     */
    public List<TaskManageTaskItem> getRunningAndAllTasks() {
        ArrayList<TaskManageTaskItem> result = new ArrayList<TaskManageTaskItem>();
        List<TaskManageTaskItem> running = runningTasks;
        if (running != null) {
            result.addAll(running);
        }
        List<TaskManageTaskItem> all = allTasks;
        if (all != null) {
            result.addAll(all);
        }
        if (!TaskGuidePrefs.isTaskGuideShown()) {
            for (int i = 0; i < result.size(); i++) {
                TaskManageTaskItem item = result.get(i);
                if (item.isScreenshotType() || item.isScreenshotDetailType() || item.isGameScreenshotType() || item.isGameScreenshotDetailType()) {
                    result.remove(item);
                    // Removing an item shifts the later items left, so i is stepped back to
                    // examine the item that moved into slot i. Example: with A, S, B and S removed
                    // at i = 1, B moves to index 1, and the decrement makes the next pass check
                    // it.
                    i--;
                }
            }
        }
        return result;
    }

    /**
     * Returns "200" when every required key parses, and null on failure or when interrupted while
     * waiting. A failure partway through leaves the groups parsed before it replaced and the
     * remaining groups as the previous refresh left them.
     */
    public String refreshTasks(String task_id) {
        if (!loading) {
            try {
                loading = true;
                JSONObject json;
                Map<String, String> params = new HashMap<>();
                params.put("requestTaskId", task_id);
                json = HttpClient.post(HttpClient.getBaseUrl() + "/api/task/qTaskList", params);
                // getJSONObject, getString and getInt throw on missing keys. data, the four
                // groups, each group's tasks, today_over, need_sign_task_number and total are
                // therefore required, and any one of them being absent sends control to the catch.
                JSONObject dataJson = json.getJSONObject("data");
                JSONObject runningTaskJsonObj = dataJson.getJSONObject("running_task");
                runningTasks = gson.fromJson(runningTaskJsonObj.getString("tasks"), new RunningTaskListToken(TaskManager.this).getType());
                TaskListUtils.prepareTaskItems(runningTasks);
                // The manager posts the countdown start to the host handler rather than running it
                // here.
                countDownManager.startCountDown(runningTasks);
                JSONObject allTaskJsonObj = dataJson.getJSONObject("all_task");
                allTasks = gson.fromJson(allTaskJsonObj.getString("tasks"), new AllTaskListToken(TaskManager.this).getType());
                TaskListUtils.prepareTaskItems(allTasks);
                todayOver = allTaskJsonObj.getString("today_over");

                JSONObject startedTaskJsonObj = dataJson.getJSONObject("started_task");
                startedTasks = gson.fromJson(startedTaskJsonObj.getString("tasks"), new StartedTaskListToken(TaskManager.this).getType());
                TaskListUtils.prepareTaskItems(startedTasks);
                needSignTaskNumber = startedTaskJsonObj.getInt("need_sign_task_number");

                countDownManager.startCountDown(startedTasks);

                JSONObject aboutToStartTaskJsonObj = dataJson.getJSONObject("about_to_start_task");
                aboutToStartTasks = gson.fromJson(aboutToStartTaskJsonObj.getString("tasks"), new AboutToStartTaskListToken(TaskManager.this).getType());
                TaskListUtils.prepareTaskItems(aboutToStartTasks);
                aboutToStartTotal = aboutToStartTaskJsonObj.getString("total");

                // These last keys are optional. optString gives an empty string, which Gson turns
                // into a null floatEntry, and optBoolean gives false.
                wxGroupUrl = dataJson.optString("wx_group_url");
                floatEntry = gson.fromJson(dataJson.optString("floatEntry"), HomeEntryBean.class);
                isVip = dataJson.optBoolean("isVip");
                requestStatus = "200";
            } catch (Exception e) {
                e.printStackTrace();
                requestStatus = null;
            } finally {
                // Cleared in finally, so waiting callers are released even when parsing throws.
                loading = false;
            }
        } else {
            // another call is already loading: wait for it and return its result
            while (loading) {
                try {
                    // Polls every 500 ms; an interrupt ends the wait and returns null instead of
                    // the other call's status.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return requestStatus;
    }

}
