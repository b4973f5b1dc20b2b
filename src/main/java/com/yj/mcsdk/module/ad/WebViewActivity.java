/*
 * Shows an ad page in a WebView. It reads the "url" extra, enables JavaScript and storage, loads
 * that URL, and installs UrlOverrideClient. Tapping the back image finishes the activity, and
 * onDestroy tears down the WebView.
 */
package com.yj.mcsdk.module.ad;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.base.BaseActivity;
import com.yj.mcsdk.manager.ThemeStyleManager;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;
    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and before the layout is inflated.
        ThemeStyleManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_webview);
        // This is null when the launching Intent carries no "url" extra.
        url = getIntent().getStringExtra("url");
        initViews();
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.back_img);
        webView = findViewById(R.id.webView);
        //设置支持JavaScript脚本
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(webView.getContext()
                .getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE makes page loads go to the network rather than use cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
        webView.setWebViewClient(new UrlOverrideClient(this));
        backImage.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == backImage) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is cleared first; destroy must come last because the WebView cannot be used
        // after it.
        webView.clearHistory();
        webView.destroy();
    }
}
