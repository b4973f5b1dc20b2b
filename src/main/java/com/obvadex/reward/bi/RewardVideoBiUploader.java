/*
 * Sends a reward-video event as a small JSON body, such as {"event":"VIDEO_START"}, in a POST on a
 * background thread to the URL passed in with the event. excute unpacks the Object[] values,
 * builds the body and hands a Runnable to TaskExecutor. The Runnable opens an HttpURLConnection,
 * writes the body, reads the response and only logs the status and text. onSuccess and onError
 * only log after delegating to the parent handler.
 */
package com.obvadex.reward.bi;

import com.obvadex.ad.base.AdCallbackHandler;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class RewardVideoBiUploader extends AdCallbackHandler {
    private String reportUrl="";
    /**
     * Reassigned on every excute call, so it holds only the latest arguments.
     */
    private Object[] args;
    private String eventType;
    private JSONObject eventJson;

    @Override
    public void excute(String key, Object values) {
        super.excute(key, values);
        try {
            // values must be an Object[] with the report URL at index 0 and the event type string
            // at index 1. A wrong type, a short array or a null type throws here and is swallowed
            // by the Throwable catch at the end, so nothing is sent.
            args = (Object[]) values;
            reportUrl = (String) args[0];
            eventType=(String)args[1];
            eventJson=new JSONObject();
            // Only these three types get an event field; any other type leaves the object empty,
            // and "{}" is still posted.
            if(eventType.equals("VIDEO_END")){
                eventJson.put("event","VIDEO_END");
            }else if(eventType.equals("VIDEO_START")){
                eventJson.put("event","VIDEO_START");
            }else if(eventType.equals("VIDEO_PAUSE")){
                eventJson.put("event","VIDEO_PAUSE");
            }
            AdLog.d(true, "signData: " + eventJson.toString());
            // Copied into final locals so the task sends this call's URL and body even if a later
            // excute overwrites the fields before the task runs.
            final String taskUrl = reportUrl;
            final String taskBody = eventJson.toString();
            // task for execute
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    //提交数据
                    HttpURLConnection conn = null;
                    OutputStreamWriter writer = null;
                    BufferedReader buffer = null;

                    String contextString = "";

                    try {
                        URL myURL = new URL(taskUrl);
                        conn = (HttpURLConnection) myURL.openConnection();
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setUseCaches(false);
                        // Both timeouts use the shared requestTimeout from AdConfig, read when the
                        // task runs rather than when excute is called.
                        conn.setConnectTimeout(AdConfig.getInstance().requestTimeout);
                        conn.setReadTimeout(AdConfig.getInstance().requestTimeout);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Charset", "UTF-8");
                        conn.setRequestProperty("Content-Type", "application/x-java-serialized-object");
                        // setRequestProperty replaces the earlier value under the same key, so the
                        // request goes out as application/json.
                        conn.setRequestProperty("Content-Type", "application/json");
                        // The length is counted in UTF-8 bytes, the same encoding the writer uses
                        // below, so non-ASCII text is counted correctly.
                        conn.setRequestProperty("Content-Length", "" + taskBody.getBytes("UTF-8").length);
                        conn.setRequestProperty("Connection", "Keep-Alive");
                        conn.connect();

                        writer = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                        writer.write(taskBody);
                        writer.flush();

                        int code = conn.getResponseCode();
                        // For an error status, getInputStream throws, so control jumps to the
                        // catch and the status code is not logged.
                        buffer = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        while ((line = buffer.readLine()) != null) {
                            contextString += line;
                        }

                        AdLog.d(true, "RewardVideo complete BI upload code:" + code);
                        AdLog.d(true, "RewardVideo complete BI upload content:" + contextString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closes run in writer, reader, connection order, and each close has its
                        // own catch so one failure does not skip the rest.
                        if (writer != null) {
                            try {
                                writer.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (buffer != null) {
                            try {
                                buffer.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            };
            // execute
            TaskExecutor.getInstance().execute(runnable);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String response, int requestCount, Object[] args, String tag) {
        super.onSuccess(response, requestCount, args, tag);
        AdLog.d(true, "RewardVideo complete BI upload onSuccess::" + response);
    }

    @Override
    public void onError(String message, int status, int requestCount, Object[] args, String tag) {
        super.onError(message, status, requestCount, args, tag);
        AdLog.d(true, "RewardVideo complete BI upload onError::" + message);
    }
}
