/*
 * Times a call from just before proceed until its response headers arrive, so reading the body is
 * not included in the time. A call that throws from proceed is never logged.
 */
package com.yj.mcsdk.http.interceptor;

import com.yj.mcsdk.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs each call (method, URL, code, time) under the given tag when enabled.
 */
public class Header implements Interceptor {
    private final String tag;
    private final boolean enabled;

    public Header(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        if (enabled) {
            Logger.log(tag + " " + chain.request().method() + " " + chain.request().url() + " -> "
                    + response.code() + " (" + (System.currentTimeMillis() - start) + " ms)");
        }
        return response;
    }
}
