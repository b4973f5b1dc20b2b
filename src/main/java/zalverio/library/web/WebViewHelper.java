/*
 * Applies one fixed set of WebView settings and attaches the given clients and download listener.
 * destroy later detaches the view and frees it, after which that WebView cannot be used again.
 */
package zalverio.library.web;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** Sets a landing-page WebView up (JS, storage, clients, downloads) and tears it down. */
public class WebViewHelper {
    @SuppressLint("SetJavaScriptEnabled")
    public static void setup(WebView webView, AdWebViewClient client, ResultHandler chrome, DownloadListener downloads) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Mixed-content mode exists from API 21 onward. Compatibility mode lets an HTTPS page load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (client != null) {
            webView.setWebViewClient(client);
        }
        if (chrome != null) {
            webView.setWebChromeClient(chrome);
        }
        // This is set even when downloads is null, which clears any earlier listener.
        webView.setDownloadListener(downloads);
    }

    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        // The view is removed from its parent and its chrome client is cleared before destroy(),
        // so no more progress or full-screen callbacks reach ResultHandler.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.destroy();
    }
}
