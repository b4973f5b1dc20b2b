/*
 * Shows a web page with a back/close button and a reload button in the header, keeping http(s)
 * navigation inside its WebView and sending other links to the system. The static factories all
 * reduce to createIntent. onCreate and onNewIntent both apply the extras through readIntent. When
 * the intent carries a screenshot task, onPageLoaded hands it once to ScreenshotTaskReportTask on
 * the app executor.
 */
package com.tordator.duck.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common.support.FileChooserBridge;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.ScreenshotTaskBean;

/**
 * The app's in-app browser. Extras: "url", "type" ("normaltype" or "activityboardtype"), "title"
 * (fixed header title) and "title2" (header title when "title" is empty), and for sign-by-url
 * screenshot tasks "ScreenshotTaskBean", which is reported once its page has loaded.
 */
public class MyWebview extends BaseActivity implements View.OnClickListener {
    WebView webView;
    ProgressBar progressBar;
    ScreenshotTaskBean screenshotTaskBean;
    boolean taskReported;

    public static Intent createIntent(Context context, String url, String type) {
        return createIntent(context, null, url, type, null);
    }

    /**
     * Writes all four extras even when null; none of these factories sets the ScreenshotTaskBean
     * extra.
     */
    public static Intent createIntent(Context context, String title, String url, String type, String title2) {
        Intent intent = new Intent(context, MyWebview.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("title2", title2);
        return intent;
    }

    /**
     * newIntent, createTitledIntent, open and start are plain aliases with the same results as
     * createIntent and launch.
     */
    public static Intent newIntent(Context context, String url, String type) {
        return createIntent(context, null, url, type, null);
    }

    public static Intent newIntent(Context context, String title, String url, String type, String title2) {
        return createIntent(context, title, url, type, title2);
    }

    public static Intent createTitledIntent(Context context, String title, String url, String type, String title2) {
        return createIntent(context, title, url, type, title2);
    }

    /**
     * Also usable from a service or a PendingIntent: the activity starts in a new task.
     */
    public static Intent buildIntent(Context context, String title, String url, String type, String title2) {
        return createIntent(context, title, url, type, title2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Uses type normaltype and no title, and adds no new-task flag.
     */
    public static void launch(Context context, String url) {
        context.startActivity(createIntent(context, url, "normaltype"));
    }

    public static void open(Context context, String url) {
        launch(context, url);
    }

    public static void start(Context context, String url) {
        launch(context, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_webview);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_right_btn).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        FileChooserBridge.setupWebView(this, webView, progressBar);
        FileChooserBridge.configureWebView(webView);
        FileChooserBridge.attachWebView(this, webView);
        // Set after the bridge calls, so this client replaces any WebViewClient they may have
        // installed.
        webView.setWebViewClient(new PageClient(this));
        // Comes last because it needs webView and the header text view in place.
        readIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because readIntent reads getIntent(). A reused instance then loads
        // the new URL and can report a new task.
        setIntent(intent);
        readIntent();
    }

    void readIntent() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (CommonUtil.isEmpty(title)) {
            title = intent.getStringExtra("title2");
        }
        ((TextView) findViewById(R.id.maintab_activity_head_middle)).setText(title == null ? "" : title);
        screenshotTaskBean = (ScreenshotTaskBean) intent.getSerializableExtra("ScreenshotTaskBean");
        // Reset per intent, so each delivered task is reported at most once.
        taskReported = false;
        String url = intent.getStringExtra("url");
        // Without a URL, the current page stays.
        if (!CommonUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void reloadPage() {
        webView.reload();
    }

    void onPageLoaded() {
        progressBar.setVisibility(View.GONE);
        // onPageFinished can fire more than once for one intent, for example after a redirect or a
        // header reload; taskReported limits the report to the first.
        if (screenshotTaskBean != null && !taskReported) {
            taskReported = true;
            MyApp.getInstance().executor.execute(new ScreenshotTaskReportTask(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                // Works like back: steps through history first, then finishes.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.maintab_activity_head_right_btn:
                // The task runs later on the web view's queue, not inside the click.
                webView.post(new MyWebviewReloadTask(this));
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
        // Back steps through page history before leaving; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The view is taken out of its parent before destroy(), as WebView expects.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Keeps http(s) pages in the view and hands other schemes (market, weixin, tel...) to the
     * system.
     */
    static class PageClient extends WebViewClient {
        final MyWebview activity;

        PageClient(MyWebview activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load http and https itself. Any other scheme
            // returns true, so the view never tries to load it.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            try {
                // If no app takes the URL, startActivity throws; the error is only logged and the
                // current page stays.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at each page start; onPageLoaded hides it again.
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            activity.onPageLoaded();
        }
    }
}
