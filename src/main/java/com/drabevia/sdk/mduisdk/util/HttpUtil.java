/*
 * Sends POST requests on one background thread and hands each result to the main thread. Both
 * public post methods go through send, and they differ only in the body they build and the content
 * type. send opens the connection, writes the body and reads a 200 response as UTF-8 text. deliver
 * then chooses which callback method runs. Requests never overlap, and they complete in the order
 * they were submitted.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drabevia.sdk.mduisdk.AdConstant;
import com.drabevia.sdk.mduisdk.HttpCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Form and JSON POSTs of the SDK, run off the main thread; the callback runs on the main thread. */
public class HttpUtil {
    /**
     * There is a single worker, so a slow or timed-out request (up to 10 s to connect plus 10 s to
     * read) holds back every request queued after it.
     */
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so callbacks may touch views directly.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The param text is written unchanged as the form body. No URL encoding is applied here.
     */
    public static void post(final String url, final String param, final HttpCallback callback) {
        send(url, param, "application/x-www-form-urlencoded", callback);
    }

    /** Reports the map as JSON to the SDK's report address. */
    public static void post(Map<String, Object> map, Context context, HttpCallback callback) {
        // The context argument is not read. The map is serialised through JSONObject into the
        // request body.
        send(AdConstant.reportUrl(), new JSONObject(map).toString(), "application/json", callback);
    }

    private static void send(final String url, final String body, final String type, final HttpCallback callback) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String base = System.getProperty("midong.api.base"); // the wall server's scheme://host, when set
                    // When the property is set, the regex replaces the scheme, the "://" and
                    // everything up to the first '/', '?' or '#' with it, keeping the path and
                    // query. A url with no scheme is left as it is.
                    conn = (HttpURLConnection) new URL(base == null ? url : url.replaceFirst("^\\w+://[^/?#]+", base)).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", type + "; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    // Any status other than 200, including other 2xx codes, ends in the
                    // no-argument onFailure and never in the message variant.
                    if (conn.getResponseCode() != 200) {
                        deliver(callback, null, null);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    // The whole body is collected in memory before it is decoded as UTF-8, so a
                    // multi-byte character split across reads is still decoded correctly.
                    while ((n = in.read(buf)) > 0) {
                        bo.write(buf, 0, n);
                    }
                    in.close();
                    deliver(callback, bo.toString("UTF-8"), null);
                } catch (Throwable e) {
                    // String.valueOf turns a null exception message into the text "null". An
                    // exception therefore always reaches onFailure(String) and never onFailure().
                    deliver(callback, null, String.valueOf(e.getMessage()));
                } finally {
                    // Runs on every path, including the early return for a non-200 status.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * With a null callback the result is dropped, but the request has still been sent.
     */
    private static void deliver(final HttpCallback callback, final String response, final String error) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // A response takes priority, then an error message. With neither, which happens
                // only on a non-200 status, the no-argument failure is called.
                if (response != null) {
                    callback.onSuccess(response);
                } else if (error != null) {
                    callback.onFailure(error);
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
