package com.drabevia.sdk.mduisdk.shouguan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabevia.sdk.mduisdk.util.LogUtil;

/** The task wall's web pages (extra "URL"); mdtec://openVideoPage opens a video task, links of other schemes open in their apps. */
public class ShouGuanWebActivity extends Activity {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    Uri uri = Uri.parse(url);
                    if ("mdtec".equals(uri.getScheme()) && "openVideoPage".equals(uri.getHost())) { // a video task of the wall
                        startActivity(new Intent(ShouGuanWebActivity.this, VideoWebview.class).putExtra("video_url", uri.getQueryParameter("video_url"))
                                .putExtra("DURATION_H5", Integer.parseInt(uri.getQueryParameter("DURATION_H5"))));
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } catch (Throwable e) {
                    LogUtil.debug("ShouGuanWeb", "no app for " + url);
                }
                return true;
            }
        });
        setContentView(webView);
        new ShougunaUtil(this).requestUsagesPermission(); // the CPA tasks need usage access
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
