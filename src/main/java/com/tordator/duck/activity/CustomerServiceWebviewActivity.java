/*
 * Web page screen that loads the "url" intent extra into a WebView and shows an optional "title"
 * extra in the header. A new intent replaces the current one and reloads, so one instance can be
 * reused. Header back and the hardware back key both step through web history before closing.
 * FileChooserBridge wires the page's file picker, and onActivityResult hands the picker result
 * back to it; onDestroy detaches and destroys the WebView.
 */
package com.tordator.duck.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common.support.FileChooserBridge;
import com.tordator.duck.R;

public class CustomerServiceWebviewActivity extends BaseActivity implements View.OnClickListener{
    WebView webView;
    ProgressBar progressBar;
    ImageView backButton;
    TextView titleView;
    View contentView;
    private String url;

    /**
     * Sets only "url", so the header keeps its layout text unless a caller also adds a "title"
     * extra.
     */
    public static Intent createIntent(Context context,String data){
        Intent intent = new Intent(context,CustomerServiceWebviewActivity.class);
        intent.putExtra("url",data);
        return intent;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this,true);
        initView();
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null){
            ((ViewGroup)webView.getParent()).removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getUrl would still read the old intent and reload the previous page.
        setIntent(intent);
        loadPage();
    }

    public void loadPage(){
        url = getUrl();
        // A missing "url" extra loads nothing and leaves the current page as it is.
        if(url != null) {
            webView.loadUrl(url);
        }
    }

    public String getUrl(){
        return getIntent().getStringExtra("url");
    }

    public void initView() {
        contentView = View.inflate(this, R.layout.activity_customer_service_webview, null);
        setContentView(contentView);
        titleView = (TextView) findViewById(R.id.maintab_activity_head_middle);
        String title = getIntent().getStringExtra("title");
        // An empty or absent title keeps the layout's default header text.
        if(!CommonUtil.isEmpty(title)){
            titleView.setText(title);
        }
        backButton = (ImageView) findViewById(R.id.maintab_activity_head_left_btn);
        backButton.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.wv);
        progressBar = (ProgressBar) findViewById(R.id.pb);

        findViewById(R.id.btn_feed_back).setOnClickListener(this);

        // Sets up the page's file picker on this WebView; its results come back through
        // onActivityResult below.
        FileChooserBridge.setupWebView(this, webView, progressBar);
        FileChooserBridge.configureWebView(webView);
        FileChooserBridge.attachWebView(this, webView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.maintab_activity_head_left_btn:
                // Same rule as onKeyDown: go back in page history while possible, otherwise close
                // the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.btn_feed_back:
                startActivity(FeedbackActivity.createIntent(this));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the web page's file chooser
        FileChooserBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when there is history; otherwise default handling runs, which
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
