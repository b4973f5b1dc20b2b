/*
 * Wraps one configured OkHttpClient together with the executor that delivers async answers and the
 * charset used for request bodies. HttpRequest reads these three package fields when it builds and
 * runs a call. Builder2 collects settings into an OkHttpClient.Builder, and build() turns the
 * state at that moment into the client. Interceptors run in the order they were added, the first
 * one outermost, so calling cache() before or after addInterceptor decides which interceptors see
 * the cached fallback response. cancel walks the client's single dispatcher, so it reaches calls
 * from every HttpRequest made through this client.
 */
package com.yj.mcsdk.http;

import android.os.Handler;
import android.os.Looper;

import com.yj.mcsdk.byte_.try_.cache.CacheEntry;
import com.yj.mcsdk.byte_.try_.cache.CacheStore;
import com.yj.mcsdk.core.ByteValue;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The SDK's HTTP client over OkHttp. The net cache keeps the last 2xx body per URL and answers
 * from it when the network fails.
 */
public class HttpClient {
    final OkHttpClient okHttp;
    final Executor callbackExecutor;
    final Charset charset;

    private HttpClient(Builder2 b) {
        this.okHttp = b.okHttp.build();
        this.callbackExecutor = b.callbackExecutor;
        this.charset = b.charset;
    }

    public static Builder2 builder() {
        return new Builder2();
    }

    public HttpRequest newRequest(String url) {
        return new HttpRequest(this, url);
    }

    /**
     * Cancels queued and running calls whose tag equals the given one.
     */
    public void cancel(Object tag) {
        Dispatcher d = okHttp.dispatcher();
        for (okhttp3.Call c : d.queuedCalls()) {
            // Only a non-null tag can match, so cancel(null) does nothing. HttpRequest stores its
            // tag under the Object.class key, which is the key read here.
            if (tag != null && tag.equals(c.request().tag(Object.class))) c.cancel();
        }
        // Running calls are checked as well, because a call leaves the queued list once the
        // dispatcher starts it.
        for (okhttp3.Call c : d.runningCalls()) {
            if (tag != null && tag.equals(c.request().tag(Object.class))) c.cancel();
        }
    }

    public static class Builder2 {
        private final OkHttpClient.Builder okHttp = new OkHttpClient.Builder();
        /**
         * By default every callback is posted to the main looper, so async answers reach UI code
         * on the main thread unless callbackExecutor replaces this executor.
         */
        private Executor callbackExecutor = new Executor() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
        private Charset charset = Charset.forName("UTF-8");

        public Builder2 callbackExecutor(Executor executor) {
            this.callbackExecutor = executor;
            return this;
        }

        public Builder2 executor(ExecutorService executor) {
            // A new dispatcher replaces the default one, so the given pool runs enqueued calls,
            // and cancel() then reads this dispatcher's queues.
            okHttp.dispatcher(new Dispatcher(executor));
            return this;
        }

        public Builder2 charset(Charset charset) {
            this.charset = charset;
            return this;
        }

        public Builder2 connectTimeout(long timeout, TimeUnit unit) {
            okHttp.connectTimeout(timeout, unit);
            return this;
        }

        public Builder2 readTimeout(long timeout, TimeUnit unit) {
            okHttp.readTimeout(timeout, unit);
            return this;
        }

        public Builder2 cache(final CacheStore store) {
            okHttp.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The key is the full URL string, query included, while the POST body plays no
                    // part. Two POSTs to the same URL with different form params therefore
                    // overwrite one entry.
                    String key = chain.request().url().toString();
                    Response response;
                    try {
                        response = chain.proceed(chain.request());
                    } catch (IOException e) {
                        // On an I/O failure a stored entry is replayed as a synthetic HTTP/1.1
                        // response with the stored code and the message "cached". With no entry,
                        // or when the call was canceled, the original exception is rethrown.
                        CacheEntry entry = store.get(key);
                        if (entry == null || chain.call().isCanceled()) {
                            throw e;
                        }
                        // The media type is rebuilt from the stored headers map. When no
                        // Content-Type was saved, the replayed body has no media type.
                        String type = entry.getValue() == null ? null : entry.getValue().get("Content-Type");
                        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                                .code(entry.getCode()).message("cached")
                                .body(ResponseBody.create(type == null ? null : MediaType.parse(type), entry.getData())).build();
                    }
                    // Only 2xx answers with a body are stored. Any other answer passes through
                    // unchanged and leaves the previous entry for that URL in place.
                    if (response.isSuccessful() && response.body() != null) {
                        byte[] data = response.body().bytes();
                        MediaType type = response.body().contentType();
                        CacheEntry entry = new CacheEntry();
                        entry.setCode(response.code());
                        ByteValue headers = new ByteValue();
                        if (type != null) headers.set("Content-Type", type.toString());
                        entry.setValue(headers);
                        entry.setData(data);
                        entry.setTimestamp(System.currentTimeMillis());
                        store.put(key, entry);
                        response = response.newBuilder().body(ResponseBody.create(type, data)).build();
                    }
                    return response;
                }
            });
            return this;
        }

        public Builder2 sslConfig(SslConfig config) {
            // With a null config, or one whose build() produced no factory, OkHttp keeps its own
            // TLS setup.
            if (config != null && config.socketFactory != null) {
                okHttp.sslSocketFactory(config.socketFactory, config.trustManager);
            }
            return this;
        }

        public Builder2 addInterceptor(Interceptor interceptor) {
            okHttp.addInterceptor(interceptor);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
