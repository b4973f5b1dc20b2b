/*
 * Immutable holder of one call's outcome. Success is judged only by the code lying in [200, 300):
 * 204 counts as success, 304 does not. isSucceed, isOk and isSuccessful are aliases of isSuccess,
 * and getResult and getData are aliases of getBody.
 */
package com.yj.mcsdk.http;

/**
 * Outcome of one call: the HTTP code, and the body text when the code is 2xx (else the error
 * body as failure).
 */
public class HttpResult<S, F> {
    private final int code;
    private final S body;
    private final F failure;

    public HttpResult(int code, S body, F failure) {
        this.code = code;
        this.body = body;
        this.failure = failure;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public boolean isSucceed() {
        return isSuccess();
    }

    public boolean isOk() {
        return isSuccess();
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public S getBody() {
        return body;
    }

    public S getResult() {
        return body;
    }

    public S getData() {
        return body;
    }

    public F getFailure() {
        return failure;
    }
}
