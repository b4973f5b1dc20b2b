/*
 * Sends form, query and multipart requests to the app server through the host's HTTP client.
 * Replies become ApiResponse objects, JSONObjects or AdListener callbacks. Every public form
 * builds its fields through withParam, which adds an HttpParamBean param unless one is given. Each
 * then goes through execute, which returns the body or null. JSON replies are parsed as plain text
 * first and are decrypted only if that fails. Apart from requestAsync, every call blocks the
 * calling thread.
 */
package com.ff.common.http;

import com.ff.common.DebugLogger;
import com.ff.common.crypto.AesCipher;
import com.ff.common.host.HostHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking form-POST client of the app's server (except requestAsync). Each request carries the
 * encrypted "param" (HttpParamBean); replies are {code,msg,data,...} envelopes, plain or encrypted.
 */
public class HttpClient {

    /** Invite/share link prefixes the server may hand out; empty until then. */
    public static String baseUrl;
    public static String inviteBaseUrl;
    public static String shareUrlPrefix = getBaseUrl() + "/share.html?sfrom=android&id=";

    private static final MediaType IMAGE = MediaType.parse("image/*");

    public static String getBaseUrl() {
        // The property is read on each call, so setting it changes the base of later requests.
        return System.getProperty("duck.api.base", "http://localhost:8080");
    }

    public static String buildUrl(String link) {
        // Null and absolute URLs pass through unchanged; e.g. "api/x" and "/api/x" both become the
        // base plus "/api/x".
        if (link == null || link.startsWith("http://") || link.startsWith("https://"))
            return link;
        return getBaseUrl() + (link.startsWith("/") ? link : "/" + link);
    }

    public static String buildActivityUrl(String id) {
        // The id is appended without URL encoding.
        return getBaseUrl() + "/activity.html?id=" + id;
    }

    public static String getPartnerUrl() {
        return getBaseUrl() + "/partner.html";
    }

    public static String getOfficialSiteUrl() {
        return getBaseUrl() + "/index.html";
    }

    /** Restores the task reports saved in preferences into the report queue. */
    public static void loadPendingReports() {
        // Runs ReportCacheLoader on the host executor, so the caller does not wait for the
        // preferences read.
        HostHolder.getHost().getExecutor().execute(new ReportCacheLoader());
    }

    // ---- ApiResponse forms: path relative to the base URL ----

    public static <T> ApiResponse<T> request(String path, Map<String, ?> params, Class<T> tClass) {
        ApiResponse<T> response = new ApiResponse<T>();
        // A null body covers both transport errors and non-2xx statuses, and both get the network
        // message.
        String body = execute(buildUrl(path), formBody(params));
        if (body == null) {
            response.setMsg("网络异常，请稍后重试");
            return response;
        }
        try {
            // If parsing fails, the response is still returned, but its message is replaced with
            // the data-error text.
            response.parse(body, tClass);
        } catch (Exception e) {
            DebugLogger.logError(e);
            response.setMsg("数据异常");
        }
        return response;
    }

    /**
     * This method and the next four pass straight to request; all of them block.
     */
    public static <T> ApiResponse<T> post(String path, Map<String, ?> params, Class<T> tClass) {
        return request(path, params, tClass);
    }

    public static <T> ApiResponse<T> requestSync(String path, Map<String, ?> params, Class<T> tClass) {
        return request(path, params, tClass);
    }

    public static <T> ApiResponse<T> requestBean(String path, Map<String, ?> params, Class<T> tClass) {
        return request(path, params, tClass);
    }

    public static <T> ApiResponse<T> postSync(String path, Map<String, ?> params, Class<T> tClass) {
        return request(path, params, tClass);
    }

    public static <T> ApiResponse<T> postForObject(String path, Map<String, ?> params, Class<T> tClass) {
        return request(path, params, tClass);
    }

    public static <T> ApiResponse<T> get(String path, Map<String, ?> params, Class<T> tClass) {
        ApiResponse<T> response = new ApiResponse<T>();
        // The query always holds param, because withParam adds it: e.g. {a:1} gives
        // ?a=1&param=..., and with a null body execute sends a GET.
        String body = execute(buildUrl(path) + "?" + queryString(params), null);
        if (body == null) {
            response.setMsg("网络异常，请稍后重试");
            return response;
        }
        try {
            response.parse(body, tClass);
        } catch (Exception e) {
            DebugLogger.logError(e);
            response.setMsg("数据异常");
        }
        return response;
    }

    // ---- JSONObject forms: full URL, null on failure ----

    public static JSONObject request(String url, Map<String, ?> params) {
        // Called with two arguments, request resolves to this overload; the result is null on any
        // failure, including a body that is neither JSON nor decryptable JSON.
        return toJson(execute(buildUrl(url), formBody(params)));
    }

    /**
     * requestJson, post, postRequest and the two-argument postJson all come here.
     */
    public static JSONObject requestJson(String url, Map<String, ?> params) {
        return request(url, params);
    }

    public static JSONObject post(String url, Map<String, ?> params) {
        return request(url, params);
    }

    public static JSONObject postRequest(String url, Map<String, ?> params) {
        return request(url, params);
    }

    public static JSONObject postJson(String url, Map<String, ?> params) {
        return request(url, params);
    }

    public static JSONObject getJson(String url, Map<String, ?> params) {
        return toJson(execute(buildUrl(url) + "?" + queryString(params), null));
    }

    // ---- multipart forms: files given as File or as a path ----

    public static JSONObject postMultipart(String url, Map<String, ?> params, Map<String, ?> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // String fields, param included, come before the file parts.
        for (Map.Entry<String, String> e : withParam(params).entrySet())
            builder.addFormDataPart(e.getKey(), e.getValue());
        if (files != null) {
            for (Map.Entry<String, ?> e : files.entrySet()) {
                Object value = e.getValue();
                // A value may be a File or anything whose toString is a path, such as a String;
                // null values and files that don't exist are skipped without error.
                File file = value instanceof File ? (File) value : value == null ? null : new File(value.toString());
                if (file != null && file.exists())
                    builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(IMAGE, file));
            }
        }
        return toJson(execute(buildUrl(url), builder.build()));
    }

    public static JSONObject postJson(String url, Map<String, ?> params, Map<String, ?> files) {
        // Unlike the two-argument postJson, this one sends multipart.
        return postMultipart(url, params, files);
    }

    public static JSONObject upload(String url, Map<String, ?> params, Map<String, ?> files) {
        return postMultipart(url, params, files);
    }

    public static JSONObject uploadFiles(String url, Map<String, ?> params, Map<String, ?> files) {
        return postMultipart(url, params, files);
    }

    // ---- callback forms: onPrepare, then onResponse or onError, then onShow ----

    public static void request(String url, Map<String, ?> params, AdListener listener) {
        // The callbacks run on the calling thread, and onShow always comes after either onResponse
        // or onError.
        listener.onPrepare();
        JSONObject json = request(url, params);
        if (json != null)
            listener.onResponse(json);
        else
            listener.onError("网络异常，请稍后重试");
        listener.onShow();
    }

    public static void post(String url, Map<String, ?> params, AdListener listener) {
        request(url, params, listener);
    }

    public static void requestAsync(final String url, final Map<String, ?> params, final AdListener listener) {
        // The listener is called on the executor's thread, not on the caller's.
        HostHolder.getHost().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                request(url, params, listener);
            }
        });
    }

    // ---- transport ----

    static Map<String, String> withParam(Map<String, ?> params) {
        // LinkedHashMap keeps the caller's order. Entries with a null key or value are dropped,
        // and the rest go through String.valueOf; e.g. {a:1, b:null} gives a=1, then a default
        // param.
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null)
                    fields.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // A param supplied by the caller, such as EventReporter's bean, is kept as it is.
        if (!fields.containsKey("param"))
            fields.put("param", new HttpParamBean().toString());
        return fields;
    }

    private static RequestBody formBody(Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : withParam(params).entrySet())
            builder.add(e.getKey(), e.getValue());
        return builder.build();
    }

    private static String queryString(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : withParam(params).entrySet()) {
                if (sb.length() > 0)
                    sb.append('&');
                // Keys and values are form-encoded, so a space becomes '+'; UTF-8 is always
                // supported, so the catch does not fire.
                sb.append(java.net.URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }

    /** Returns the reply body, or null when the request fails or the status is not 2xx. */
    private static String execute(String url, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url);
        if (body != null)
            builder.post(body);
        Response response = null;
        try {
            response = HostHolder.getHost().getHttpClient().newCall(builder.build()).execute();
            if (!response.isSuccessful() || response.body() == null)
                return null;
            return response.body().string();
        } catch (Exception e) {
            DebugLogger.logError(e);
            return null;
        } finally {
            // Closing in finally releases the response on success, on an exception and on the
            // early null return alike.
            if (response != null)
                response.close();
        }
    }

    private static JSONObject toJson(String body) {
        if (body == null)
            return null;
        try {
            // Plain JSON is tried first.
            return new JSONObject(body);
        } catch (JSONException e) {
            // On a parse error the body is treated as encrypted and decrypted with AesCipher; if
            // that gives null or invalid JSON, the result is null.
            String plain = AesCipher.decrypt(body);
            try {
                return plain == null ? null : new JSONObject(plain);
            } catch (JSONException e2) {
                return null;
            }
        }
    }
}
