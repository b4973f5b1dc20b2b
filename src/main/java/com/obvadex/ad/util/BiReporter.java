/*
 * Logs every event line, then posts it as a small JSON object to AdConfig's BI URL on the
 * TaskExecutor, so the caller never waits on the network. The JSON is built on the caller's thread
 * and captured by the Runnable. Every failure, whether building the JSON or sending it, is logged
 * and dropped.
 */
package com.obvadex.ad.util;

import com.obvadex.ad.config.AdConfig;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** BI events (request, fill, show, click, error per position) posted to the ad server's BI path. */
public class BiReporter {

    public static void report(String label, String requestId, String positionId, String event, String msg) {
        AdLog.log(true, label + " requestId:" + requestId + " position:" + positionId + " event:" + event + " " + msg);
        // A null or empty event is still logged but never sent.
        if (event == null || event.isEmpty()) {
            return;
        }
        try {
            final JSONObject json = new JSONObject();
            // org.json removes a key whose value is null, so null arguments are left out of the
            // body rather than sent as null.
            json.put("label", label);
            json.put("requestId", requestId);
            json.put("position", positionId);
            json.put("event", event);
            json.put("msg", msg);
            // suuid is read when the event is built, not when the background task sends it.
            json.put("suuid", AdConfig.getInstance().suuid);
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        // The body is encoded as UTF-8 before the connection opens.
                        byte[] body = json.toString().getBytes("UTF-8");
                        conn = (HttpURLConnection) new URL(AdConfig.getInstance().biUrl).openConnection();
                        conn.setConnectTimeout(AdConfig.getInstance().requestTimeout);
                        conn.setReadTimeout(AdConfig.getInstance().requestTimeout);
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/json");
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                        // Reading the response code makes the request complete; its value is not
                        // used.
                        conn.getResponseCode();
                    } catch (Throwable e) {
                        AdLog.d(true, "BI report failed: " + e);
                    } finally {
                        if (conn != null) {
                            // Disconnecting in finally releases the connection after both success
                            // and failure.
                            conn.disconnect();
                        }
                    }
                }
            });
        } catch (Throwable e) {
            AdLog.d(true, "BI report failed: " + e);
        }
    }

    public static void reportBi(String label, String requestId, String positionId, String event, String msg) {
        // Alias of report with identical behaviour.
        report(label, requestId, positionId, event, msg);
    }
}
