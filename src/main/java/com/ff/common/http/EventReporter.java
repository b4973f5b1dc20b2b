/*
 * Builds a statistics event, copies its data and posts it from the host executor through
 * HttpClient.post, so callers never wait on the network. The event bean goes in the param field.
 * HttpClient.withParam keeps a given param as it is instead of adding its default one.
 */
package com.ff.common.http;

import com.ff.common.host.HostHolder;
import com.ff.common.model.TaskItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends statistics events to the backend: POST {base}/api/stat/event with form field
 * param = HttpParamBean{event, data: {key: value...}}. Runs on the host executor; failures are ignored.
 */
public class EventReporter {
    public static final String PATH = "/api/stat/event";

    public static void report(String event) {
        report(event, null);
    }

    public static void report(final String event, Map<String, ?> params) {
        // The params are copied on the caller's thread, so changes to the caller's map after
        // report returns are not sent; null params give an empty data map.
        final Map<String, Object> data = new HashMap<>();
        if (params != null) data.putAll(params);
        HostHolder.getHost().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpParamBean bean = new HttpParamBean();
                    bean.put("event", event);
                    bean.put("data", data);
                    Map<String, String> form = new HashMap<>();
                    // Because param is supplied here, HttpClient does not add its own default
                    // param field.
                    form.put("param", bean.toString());
                    HttpClient.post(HttpClient.getBaseUrl() + PATH, form);
                } catch (Exception e) {
                    // Any failure is only printed, and the event is not retried.
                    e.printStackTrace();
                }
            }
        });
    }

    /** A task event: code says what happened to task id/name. */
    public static void reportEvent(String code, String id, String name) {
        Map<String, Object> data = new HashMap<>();
        // A null id or name is left out of data rather than sent as null.
        if (id != null) data.put("id", id);
        if (name != null) data.put("name", name);
        report(code, data);
    }

    public static void reportTaskView(TaskItem task) {
        reportEvent("task_view", task.id, task.name);
    }
}
