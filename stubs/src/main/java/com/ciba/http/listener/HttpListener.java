// Stand-in for the ciba common/http SDK (not served on Maven Central): the answer of an HTTP request.
package com.ciba.http.listener;

import java.util.Map;

public interface HttpListener {
    void onRequestSuccess(String data);

    /** headers: the response header fields (name -> list of values). */
    void onRequestSuccess(String data, Map headers);

    void onRequestFailed(int code, String errorMsg);
}
