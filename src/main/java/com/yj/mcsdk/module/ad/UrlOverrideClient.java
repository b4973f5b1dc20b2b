/*
 * WebViewClient that loads each requested URL in the same WebView.
 */
package com.yj.mcsdk.module.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {

    final WebViewActivity activity;

    UrlOverrideClient(WebViewActivity activity) {
        this.activity = activity;
    }

    // Keep every navigation inside the same WebView
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        webView.loadUrl(s);
        // Returning true stops the WebView from also handling the original navigation.
        return true;
    }


}
