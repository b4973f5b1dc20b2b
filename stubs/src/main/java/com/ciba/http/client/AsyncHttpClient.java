// Stand-in for the ciba common/http SDK (not served on Maven Central): real HTTP GET/POST (form) with HttpURLConnection on a thread pool, answering the listener on the main thread.
package com.ciba.http.client;

import android.os.Handler;
import android.os.Looper;

import com.ciba.http.listener.HttpListener;
import com.ciba.http.manager.AsyncThreadPoolManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class AsyncHttpClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private ThreadPoolExecutor pool = AsyncThreadPoolManager.getInstance().getThreadPool();
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private Map headers = new HashMap();
    private HostnameVerifier hostnameVerifier;
    private SSLSocketFactory sslSocketFactory;
    private final Map<HttpListener, Future<?>> running = new ConcurrentHashMap<>();

    public void setThreadPool(ThreadPoolExecutor executor) {
        if (executor != null) {
            pool = executor;
        }
    }

    public void setConnectTimeout(long millis) {
        connectTimeout = (int) millis;
    }

    public void setReadTimeout(long millis) {
        readTimeout = (int) millis;
    }

    public void setHeaders(Map requestHeaders) {
        headers = requestHeaders == null ? new HashMap() : requestHeaders;
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

    public void setSslSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }

    public void get(String url, Map params, HttpListener listener) {
        String query = encode(params);
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        submit("GET", full, null, listener);
    }

    public void post(String url, Map params, HttpListener listener) {
        submit("POST", url, encode(params), listener);
    }

    public void cancel(HttpListener listener) {
        Future<?> f = listener == null ? null : running.remove(listener);
        if (f != null) {
            f.cancel(true);
        }
    }

    public void cancelAll() {
        for (Iterator<Future<?>> it = running.values().iterator(); it.hasNext(); ) {
            it.next().cancel(true);
            it.remove();
        }
    }

    private static String encode(Map params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (e.getKey() == null) {
                    continue;
                }
                try {
                    sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8"))
                            .append('=').append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
                } catch (Exception ignored) {
                    // UTF-8 is always there.
                }
            }
        }
        return sb.toString();
    }

    private void submit(final String method, final String url, final String body, final HttpListener listener) {
        FutureTask<Void> task = new FutureTask<>(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                if (c instanceof HttpsURLConnection) {
                    if (sslSocketFactory != null) {
                        ((HttpsURLConnection) c).setSSLSocketFactory(sslSocketFactory);
                    }
                    if (hostnameVerifier != null) {
                        ((HttpsURLConnection) c).setHostnameVerifier(hostnameVerifier);
                    }
                }
                c.setRequestMethod(method);
                c.setConnectTimeout(connectTimeout);
                c.setReadTimeout(readTimeout);
                for (Object o : headers.entrySet()) {
                    Map.Entry e = (Map.Entry) o;
                    c.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
                if (body != null) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                }
                final int code = c.getResponseCode();
                InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream is = in) {
                        byte[] b = new byte[8192];
                        for (int n; (n = is.read(b)) > 0; ) {
                            buf.write(b, 0, n);
                        }
                    }
                }
                final String text = buf.toString("UTF-8");
                final Map fields = new HashMap(c.getHeaderFields());
                c.disconnect();
                answer(listener, () -> {
                    if (code >= 200 && code < 300) {
                        listener.onRequestSuccess(text, fields);
                    } else {
                        listener.onRequestFailed(code, text);
                    }
                });
            } catch (final Exception e) {
                answer(listener, () -> listener.onRequestFailed(-1, String.valueOf(e.getMessage())));
            }
        }, null);
        if (listener != null) {
            running.put(listener, task);
        }
        pool.execute(task);
    }

    private void answer(final HttpListener listener, final Runnable r) {
        if (listener == null || Thread.currentThread().isInterrupted()) {
            return;
        }
        running.remove(listener);
        MAIN.post(r);
    }
}
