/*
 * Callers get either one of the two failure forms, with or without a message, or the success body.
 */
package com.drabevia.sdk.mduisdk;

/** Result of one HttpUtil request, delivered on the main thread. */
public interface HttpCallback {
    /** No answer (network error or a non-200 status). */
    void onFailure();

    void onFailure(String exception);

    void onSuccess(String response);
}
