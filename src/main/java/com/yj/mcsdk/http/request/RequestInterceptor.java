/*
 * Uses header(), which replaces rather than appends, so User-Agent and Accept values set earlier
 * in the chain are overwritten on every request.
 */
package com.yj.mcsdk.http.request;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the SDK's own headers to every request.
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", "MagicCubeSDK/200")
                .header("Accept", "application/json, text/plain, */*")
                .build());
    }
}
