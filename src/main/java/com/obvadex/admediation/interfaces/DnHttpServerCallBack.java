/*
 * Outcome of an HTTP request; both paths echo back the request count, the caller's args and a tag.
 */
package com.obvadex.admediation.interfaces;

public interface DnHttpServerCallBack {
    void onSuccess(String response, int requestCount, Object[] args, String tag);

    void onError(String message, int status, int requestCount, Object[] args, String tag);
}
