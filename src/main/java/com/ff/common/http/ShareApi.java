/*
 * Posts a share report to a relative path from the host executor, with the id and a passcode made
 * from it. The ApiResponse is discarded, so failures pass silently.
 */
package com.ff.common.http;

import com.ff.common.PasscodeUtil;
import com.ff.common.host.HostHolder;

import java.util.HashMap;
import java.util.Map;

/** Tells the server about a finished share (of a task, or of a share record), off the main thread. */
public class ShareApi {
    public static void reportTaskShare(String taskId) {
        send("/api/task/shareReport", "task_id", taskId);
    }

    public static void reportRecordShare(String recordId) {
        send("/api/share/record", "record_id", recordId);
    }

    static void send(final String path, final String key, final String id) {
        HostHolder.getHost().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(key, id);
                params.put("passcode", PasscodeUtil.generate(id));
                // The relative path gets the base URL from buildUrl inside request.
                HttpClient.request(path, params, Object.class);
            }
        });
    }
}
