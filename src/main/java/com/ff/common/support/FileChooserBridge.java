/*
 * Static helpers set up a WebView in three steps: setupWebView attaches the progress and chooser
 * client, configureWebView turns on JavaScript and DOM storage, and attachWebView adds the link
 * client and the "Android" interface. The chooser's pending callback is held in one static field
 * shared by all WebViews, so only one choice can be pending at a time, and it is answered only
 * when the Activity passes its result to onActivityResult.
 */
package com.ff.common.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ff.common.host.HostHolder;

/**
 * Sets up the app's WebViews: progress bar and image file chooser (the picked image comes back in
 * the Activity's onActivityResult, which answers uploadCallback), settings, and the "Android"
 * JavaScript interface that saves images to the gallery.
 */
public class FileChooserBridge {
    /** The pending file chooser of the page, answered by the Activity with the picked image. */
    public static ValueCallback<Uri[]> uploadCallback;
    /** The chooser's request code: FragmentActivity takes only 16-bit codes. */
    public static final int REQUEST_CODE = 18092;

    /** Hands the image picked for the page's chooser to the page (an Activity's onActivityResult). */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Another request code, a cancelled pick or missing data all give null; only RESULT_OK
        // with data yields its Uri.
        Uri result = requestCode != REQUEST_CODE || data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        // A null answer on cancel still closes the page's pending chooser, and clearing the field
        // keeps a later result from being delivered twice.
        if (uploadCallback != null && requestCode == REQUEST_CODE) {
            uploadCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadCallback = null;
        }
    }

    public static void setupWebView(Context context, WebView webView, ProgressBar progressBar) {
        webView.setWebChromeClient(new WebProgressClient(context, progressBar));
    }

    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Compatibility mode lets https pages load some http resources; the setting exists only
        // from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public static void attachWebView(Context context, WebView webView) {
        webView.setWebViewClient(new BaseWebViewClient());
        webView.addJavascriptInterface(new ImageSaveCallback(), "Android");
    }

    /** JavaScript side: Android.saveImage(url, fileName) saves the image into DCIM. */
    public static class ImageSaveCallback {
        @JavascriptInterface
        public void saveImage(String url, String fileName) {
            // Runs on the host's executor so the JavaScript bridge thread is not held while the
            // image is saved.
            HostHolder.getHost().getExecutor().execute(new ImageSaver(this, url, fileName));
        }
    }
}
