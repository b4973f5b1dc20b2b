/*
 * Exposes close() to the customer service page's JavaScript, which finishes the hosting activity.
 */
package com.ff.common.customer_service;

import android.webkit.JavascriptInterface;

/** JavaScript interface "Android" of the customer service page. */
final class JSAndroid {
    final CustomerServiceWebview activity;

    JSAndroid(CustomerServiceWebview activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        // Called on the WebView's JavaScript thread, not the main thread.
        activity.finish();
    }
}
