/*
 * Holds one process-wide HttpClient. A call made before setClient lazily builds a default client,
 * and a later setClient affects only calls made afterwards.
 */
package com.yj.mcsdk.http;

import com.yj.mcsdk.download.Downloader;

/**
 * Static entry to the SDK's HTTP client (set by SDKManager.install): requests, downloads and
 * cancel by tag.
 */
public class UploadSupport {
    private static HttpClient client;

    public static void setClient(HttpClient httpClient) {
        client = httpClient;
    }

    static HttpClient client() {
        if (client == null) {
            client = HttpClient.builder().build();
        }
        return client;
    }

    public static HttpRequest createRequest(String url) {
        return client().newRequest(url);
    }

    public static Downloader.Request.Builder download(String url) {
        // Downloads share the OkHttpClient, so they use the same dispatcher, interceptors and
        // timeouts as requests.
        return new Downloader.Request.Builder(client().okHttp, url);
    }

    public static void cancel(Object tag) {
        client().cancel(tag);
    }
}
