/*
 * Hosts the task-wall page in a WebView with JavaScript and DOM storage on. http and https links
 * load in place; other links are intercepted, and an openVideoPage command is remembered in
 * videoTask while VideoWebview plays it. A SUBMIT_TASK broadcast, received only between onCreate
 * and onDestroy, then posts a signed submission built from AdManager's values, the saved account
 * id and that command's parameters.
 */
package com.drabevia.sdk.mduisdk.shouguan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabevia.sdk.mduisdk.AdConstant;
import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.util.DeviceUtil;
import com.drabevia.sdk.mduisdk.util.HttpUtil;
import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.drabevia.sdk.mduisdk.util.SignUtil;
import com.drabevia.sdk.mduisdk.util.SpUtil;

import java.net.URLEncoder;

/**
 * The task wall's web pages (extra "URL"); mdtec://openVideoPage opens a video task (order_id, task_type, mUniqueKey),
 * which is submitted to the wall server once VideoWebview says it was shown long enough; links of other schemes open in their apps.
 */
public class ShouGuanWebActivity extends Activity {
    private WebView webView;
    /**
     * The last video command. Broadcasts that arrive before one is set are ignored, and a later
     * command replaces it, so a submission always uses the newest task's parameters.
     */
    private Uri videoTask;
    private final BroadcastReceiver submitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (videoTask != null) {
                // A broadcast without the display-time extra submits 0.
                submitTask(intent.getIntExtra("DIASPLAY_TIME", 0));
            }
        }
    };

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
                        // videoTask is set before VideoWebview starts, so it stays set even when a
                        // missing or non-numeric DURATION_H5 makes parseInt throw and no video
                        // page opens.
                        videoTask = uri;
                        startActivity(new Intent(ShouGuanWebActivity.this, VideoWebview.class).putExtra("video_url", uri.getQueryParameter("video_url"))
                                .putExtra("DURATION_H5", Integer.parseInt(uri.getQueryParameter("DURATION_H5"))));
                    } else {
                        // Any other scheme goes to whatever app handles it.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } catch (Throwable e) {
                    // Covers a link that no app handles and a failed parse alike; either way the
                    // WebView does not load it.
                    LogUtil.debug("ShouGuanWeb", "no app for " + url);
                }
                return true;
            }
        });
        setContentView(webView);
        new ShougunaUtil(this).requestUsagesPermission(); // the CPA tasks need usage access
        // From Android 13 on, RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out of this
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(submitReceiver, new IntentFilter("SUBMIT_TASK"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(submitReceiver, new IntentFilter("SUBMIT_TASK"));
        }
        // Without a URL extra the page stays blank.
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Signed form as ShougunaUtil's reports: the fields uploadErrorCode lists for "sgtask.submitbatchtask". */
    private void submitTask(int displayTime) {
        AdManager manager = AdManager.getInstance(this);
        // Example: cid 7, cuid u1, no saved account id and a display time of 30 give
        // cid=7&imei=...&cuid=u1&accountId=0&...&displayTime=30. The signature covers this string
        // in exactly this field order.
        String param = "cid=" + manager.getValue(AdConstant.CID) + "&imei=" + DeviceUtil.getImei(this) + "&cuid=" + manager.getValue(AdConstant.CUID)
                + "&accountId=" + SpUtil.getInt(this, AdConstant.SP_NAME, AdConstant.KEY_ACCOUNT_ID, 0) + "&order_id=" + query("order_id")
                + "&task_type=" + query("task_type") + "&mUniqueKey=" + query("mUniqueKey") + "&displayTime=" + displayTime;
        param = "sign=" + URLEncoder.encode(SignUtil.sign(param)) + "&sdkversion=" + AdManager.SDK_VERSION;
        HttpUtil.post(SgConstant.SUBMIT_TASK_URL, param, new HttpCallback() {
            @Override
            public void onFailure() {
                LogUtil.debug("ShouGuanWeb", "submitTask onFailure");
            }

            @Override
            public void onFailure(String exception) {
                LogUtil.debug("ShouGuanWeb", "submitTask onFailure:" + exception);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.debug("ShouGuanWeb", "submitTask onSuccess:" + response);
            }
        });
    }

    private String query(String key) {
        // Only called after videoTask was checked non-null. A missing parameter gives an empty
        // value, and Uri.encode keeps an & or = inside a value from splitting the form.
        String value = videoTask.getQueryParameter(key);
        return value == null ? "" : Uri.encode(value);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history before it closes the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; the receiver must be removed before the
        // activity goes.
        unregisterReceiver(submitReceiver);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
