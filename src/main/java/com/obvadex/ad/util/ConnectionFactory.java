/*
 * Singleton that builds HttpURLConnection objects, each preset with AdConfig's request timeout for
 * both connect and read. The one-argument variant is a GET. The two-argument variant is a JSON
 * POST with caching off and a Content-Length given by the caller. The signed variant targets
 * AdConfig's reward URL and adds signature and timestamp headers to that POST. openConnection does
 * not connect, so callers write the body and read the response themselves.
 */
package com.obvadex.ad.util;

import com.obvadex.ad.config.AdConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** HttpURLConnections to the ad server: GET, JSON POST, and a signed JSON POST. */
public class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    public HttpURLConnection createConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(AdConfig.getInstance().requestTimeout);
        conn.setReadTimeout(AdConfig.getInstance().requestTimeout);
        conn.setRequestMethod("GET");
        return conn;
    }

    public HttpURLConnection createConnection(String url, String contentLength) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(AdConfig.getInstance().requestTimeout);
        conn.setReadTimeout(AdConfig.getInstance().requestTimeout);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
        // The length is sent as the caller's text as given; it is not computed here.
        conn.setRequestProperty("Content-Length", contentLength);
        conn.setRequestProperty("Charset", "UTF-8");
        return conn;
    }

    public HttpURLConnection createSignedConnection(String contentLength, String signature, String timestamp) throws IOException {
        // Reuses the POST setup, so signed requests get the same timeouts and JSON headers and
        // differ only in URL and the two extra headers.
        HttpURLConnection conn = createConnection(AdConfig.getInstance().rewardUrl, contentLength);
        conn.setRequestProperty("X-Sign", signature);
        conn.setRequestProperty("X-Timestamp", timestamp);
        return conn;
    }
}
