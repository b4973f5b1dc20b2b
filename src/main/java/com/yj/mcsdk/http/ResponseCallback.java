/*
 * All three methods have empty defaults, so a subclass overrides only the ones it needs. The type
 * parameter appears only in onSuccess's signature.
 */
package com.yj.mcsdk.http;

/**
 * Answer of an async request, delivered on the client's callback executor (the main thread).
 * onSuccess/onResponse get every HTTP answer (check isSuccess); onFailure gets I/O errors.
 */
public abstract class ResponseCallback<T> {

    public void onSuccess(HttpResult<T, T> result) {
    }

    public void onResponse(HttpResult result) {
    }

    public void onFailure(Exception e) {
    }
}
