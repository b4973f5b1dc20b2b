/*
 * Describes one POST as a URL, an ordered parameter map, an optional body and a tag, and runs it
 * either blocking through execute(Class, Class) or enqueued through execute(ResponseCallback).
 * Setters only record state, and build() runs when the call starts. Changes made before execute
 * therefore take effect, and running the same HttpRequest again makes a new call. Both paths pass
 * the response through toResult, which reads the body as text and closes it.
 */
package com.yj.mcsdk.http;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One POST to the task server. With a text or multipart body the params go into the query
 * (multipart: into the form); without a body they are form-encoded. The tag lets
 * UploadSupport.cancel drop the call.
 */
public class HttpRequest {
    private final HttpClient client;
    private String url;
    private Object body;
    private Object tag;
    /**
     * Insertion order is kept, so params reach the query or form in the order they were added.
     * Adding an existing key replaces its value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    HttpRequest(HttpClient client, String url) {
        this.client = client;
        this.url = url;
        // The default tag is the URL given at creation. setUrl does not change it, so cancel with
        // the original URL still matches.
        this.tag = url;
    }

    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest setBaseUrl(String url) {
        return setUrl(url);
    }

    public HttpRequest setBody(StringBody body) {
        // The body holds only one kind: setting a multipart body drops a string body, and the
        // reverse.
        this.body = body;
        return this;
    }

    public HttpRequest setBody(MultipartBody body) {
        this.body = body;
        return this;
    }

    public HttpRequest body(StringBody body) {
        return setBody(body);
    }

    public HttpRequest body(MultipartBody body) {
        return setBody(body);
    }

    public HttpRequest addParam(String key, String value) {
        // A null value is stored as an empty string, so the key is still sent; for example
        // addParam("a", null) yields a= in a form body.
        params.put(key, value == null ? "" : value);
        return this;
    }

    public HttpRequest param(String key, String value) {
        return addParam(key, value);
    }

    public HttpRequest add(String key, String value) {
        return addParam(key, value);
    }

    public HttpRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    Request build() {
        // The URL is parsed only here, so a malformed URL surfaces as IllegalArgumentException
        // from execute, not from setUrl.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        RequestBody requestBody;
        if (body instanceof MultipartBody) {
            okhttp3.MultipartBody.Builder mb = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
            // For a multipart body the plain params come first as text parts, followed by the
            // body's parts, each group in insertion order.
            for (Map.Entry<String, String> e : params.entrySet()) {
                mb.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, Object> e : ((MultipartBody) body).parts.entrySet()) {
                // Files are streamed as application/octet-stream under their file name. Any other
                // value is sent as its String.valueOf text, so a null field arrives as "null".
                if (e.getValue() instanceof File) {
                    File f = (File) e.getValue();
                    mb.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
                } else {
                    mb.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            requestBody = mb.build();
        } else if (body instanceof StringBody) {
            HttpUrl.Builder ub = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            parsed = ub.build();
            requestBody = RequestBody.create(MediaType.parse("text/plain; charset=" + client.charset.name()), ((StringBody) body).text);
        } else {
            // Without a body the params are form-encoded in the client charset, and an empty map
            // gives an empty form.
            FormBody.Builder fb = new FormBody.Builder(client.charset);
            for (Map.Entry<String, String> e : params.entrySet()) {
                fb.add(e.getKey(), e.getValue());
            }
            requestBody = fb.build();
        }
        // Every request is sent as POST. The tag is stored under Object.class, the key
        // HttpClient.cancel reads.
        return new Request.Builder().url(parsed).post(requestBody).tag(Object.class, tag).build();
    }

    /**
     * Runs the call on this thread. The type arguments name the body types (text only).
     */
    public <S, F> HttpResult<S, F> execute(Class<S> successType, Class<F> failType) throws IOException {
        // Blocks the calling thread and lets IOExceptions propagate. The class arguments take no
        // part in the conversion.
        Response response = client.okHttp.newCall(build()).execute();
        return toResult(response);
    }

    public <S, F> HttpResult<S, F> perform(Class<S> successType, Class<F> failType) throws IOException {
        return execute(successType, failType);
    }

    @SuppressWarnings("unchecked")
    static <S, F> HttpResult<S, F> toResult(Response response) throws IOException {
        try {
            // The text is cast unchecked, so S and F only hold when they are String or a supertype
            // of it. Any other type fails only where the caller reads the value.
            String text = response.body() == null ? null : response.body().string();
            return response.isSuccessful() ? new HttpResult<S, F>(response.code(), (S) text, null)
                    : new HttpResult<S, F>(response.code(), null, (F) text);
        } finally {
            // Closing in finally releases the connection even when reading the body throws.
            response.close();
        }
    }

    /**
     * Runs the call on the client's executor and answers on its callback executor.
     */
    @SuppressWarnings("unchecked")
    public void execute(final ResponseCallback callback) {
        client.okHttp.newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A canceled call ends silently: no callback of any kind runs.
                if (call.isCanceled()) {
                    return;
                }
                client.callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read on the OkHttp thread. The callback executor then calls
                    // onSuccess and onResponse, in that order, for any HTTP code.
                    final HttpResult result = toResult(response);
                    client.callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                            callback.onResponse(result);
                        }
                    });
                } catch (IOException e) {
                    // If reading the body fails, the error is reported through onFailure instead,
                    // unless the call was canceled.
                    onFailure(call, e);
                }
            }
        });
    }
}
