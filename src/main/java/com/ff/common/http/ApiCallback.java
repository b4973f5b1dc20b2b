/*
 * Two-outcome callback that reports whether an API call succeeded or failed.
 */
package com.ff.common.http;

public interface ApiCallback {
    void onSuccess();

    void onFailure();
}
