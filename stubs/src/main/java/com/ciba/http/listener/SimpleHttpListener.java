// Stand-in for the ciba common/http SDK (not served on Maven Central): a listener that ignores answers; the headers variant passes on to the body-only one.
package com.ciba.http.listener;

import java.util.Map;

public class SimpleHttpListener implements HttpListener {
    @Override
    public void onRequestSuccess(String data) {
    }

    @Override
    public void onRequestSuccess(String data, Map headers) {
        onRequestSuccess(data);
    }

    @Override
    public void onRequestFailed(int code, String errorMsg) {
    }
}
