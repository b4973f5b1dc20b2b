/*
 * On error, the server's result code and the HTTP status arrive separately, so the two kinds of
 * failure can be told apart.
 */
package com.obvadex.admediation.interfaces;

/** Answer of the mediation server (raw response text). */
public interface DnServerNewCallBack {
    void onSuccess(String response);

    void onError(String message, int resultCode, int httpCode);
}
