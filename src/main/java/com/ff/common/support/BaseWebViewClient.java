/*
 * Decides for each navigation: false lets the WebView load http and https itself, and true means
 * the URL was handed to another app.
 */
package com.ff.common.support;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Loads http(s) links in the WebView and hands other schemes (weixin://, alipays://...) to their apps. */
public class BaseWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) return false;
        // If no app handles the scheme, startActivity throws and the exception is dropped; the
        // method still returns true, so the WebView does not try to load the URL.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed because the view's Context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception ignored) {
        }
        return true;
    }
}
