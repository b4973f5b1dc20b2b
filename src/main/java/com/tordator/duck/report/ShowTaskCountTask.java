/*
 * Reports a task item to the showTaskCount endpoint for the current user, sending the task id
 * along with a passcode that PasscodeUtil derives from it. The response is ignored and any failure
 * is only printed, so nothing is saved for a retry.
 */
package com.tordator.duck.report;

import com.ff.common.PasscodeUtil;
import com.ff.common.http.HttpClient;
import com.ff.common.model.TaskItem;
import com.ff.common.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

final class ShowTaskCountTask implements Runnable {

    final TaskItem item;

    ShowTaskCountTask(TaskItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("task_id", item.id);
            params.put("passcode", PasscodeUtil.generate(item.id));
            HttpClient.request(HttpClient.getBaseUrl() + "/api/catch/showTaskCount/"
                    + UserInfo.getUserId(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
