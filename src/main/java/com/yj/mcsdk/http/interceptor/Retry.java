/*
 * Tries the call up to count + 1 times; for example Retry(2) makes at most three attempts,
 * stopping early once the call is canceled. HTTP error codes are returned as responses and are not
 * retried.
 */
package com.yj.mcsdk.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Retries a call that fails with an I/O error, up to the given count.
 */
public class Retry implements Interceptor {
    private final int count;

    public Retry(int count) {
        this.count = count;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException last = null;
        for (int i = 0; i <= count; i++) {
            if (chain.call().isCanceled()) {
                break;
            }
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                last = e;
            }
        }
        // If the call was canceled before any attempt, there is no caught error, so a new
        // IOException is thrown instead.
        throw last != null ? last : new IOException("Canceled");
    }
}
