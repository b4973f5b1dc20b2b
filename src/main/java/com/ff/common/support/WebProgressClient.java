/*
 * A WebChromeClient that shows page-load progress on an optional ProgressBar and answers
 * file-chooser requests by launching an image picker. The picker result returns through the static
 * FileChooserBridge.uploadCallback, which is set here before the activity starts with
 * FileChooserBridge.REQUEST_CODE.
 */
package com.ff.common.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class WebProgressClient extends WebChromeClient {
    final ProgressBar progressBar;
    final Context activity;

    WebProgressClient(Context context, ProgressBar progressBar) {
        activity = context;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            this.progressBar.setProgress(newProgress);
            // The bar is visible while loading and hidden once progress reaches 100.
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Any earlier pending callback is overwritten.
        FileChooserBridge.uploadCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // fileChooserParams is not consulted, so the picker is always limited to images. The
        // context must be an Activity, or the cast below throws ClassCastException.
        intent.setType("image/*");
        ((Activity) activity).startActivityForResult(intent, FileChooserBridge.REQUEST_CODE);
        // Returning true tells the WebView that the chooser is handled and the callback will be
        // invoked later.
        return true;
    }
}
