/*
 * Runs an H5 video page in a full-screen WebView and passes its events to the rest of the app as
 * broadcasts limited to this package. A one-second handler tick counts seconds while the activity
 * is resumed. When the count equals the DURATION_H5 extra, it broadcasts SUBMIT_TASK with that
 * count. Pausing stops the tick and the page video, and resuming restarts both. Links with the
 * mdtec scheme are intercepted to close the page, report a download click, or open
 * ShouGuanWebActivity. Destroy broadcasts VIDEO_CLOSE.
 */
package com.drabevia.sdk.mduisdk.shouguan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.model.CpaWebModel;
import com.drabevia.sdk.mduisdk.util.LogUtil;

public class VideoWebview extends Activity {
    private WebView mWebView;
    /**
     * Seconds counted only while resumed; it is never reset after onCreate, so time spent paused
     * is excluded.
     */
    private int mDisplayTime;
    /**
     * Wall-clock time at creation; click reports measure from here, so unlike mDisplayTime they
     * include paused time.
     */
    private long currentTime;
    private int durationH5;
    /**
     * False until the first SGTaskReportOnClick link, then true for the rest of the activity.
     */
    private boolean isHaveClick;
    private CpaWebModel mCpaWebModel;

    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0x01:
                    mDisplayTime++;
                    // Exact equality ends the tick: with durationH5 = 10, the tenth tick
                    // broadcasts and schedules nothing more. Past that point the count can never
                    // match again, so SUBMIT_TASK goes out at most once. With durationH5 = 0 the
                    // count starts at 1, never matches, and the tick runs without ever
                    // broadcasting.
                    if (mDisplayTime == durationH5) {
                        LogUtil.debug("CpaWeb", "mDisplayTime:" + mDisplayTime + "    durationH5:" + durationH5);
                        Intent intent = new Intent();
                        intent.setAction("SUBMIT_TASK");
                        // Receivers must read the same "DIASPLAY_TIME" key spelling.
                        intent.putExtra("DIASPLAY_TIME", mDisplayTime);
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                    } else {
                        sendEmptyMessageDelayed(0x01, 1000);
                    }
                    break;
            }
        }
    };


    /**
     * 页面的监听
     */
    private void initListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.debug("VideoWebview", "shouldOverrideUrlLoading url:" + url);

                Uri duri = Uri.parse(url);

                // Only mdtec-scheme links are handled here; other URLs fall through to the default
                // loading at the end.
                if (duri.getScheme().equals("mdtec")) {
                    if ("finishVideoPage".equals(duri.getHost())) {
                        if ((System.currentTimeMillis() - currentTime) / 1000 > durationH5) {
                        }
                        finish();
                    } else {
                        Intent intent1 = null;

                        //下载
                        if ("SGTaskReportOnClick".equals(duri.getHost())) {
                            intent1 = new Intent();
                            intent1.putExtra("JS_URL_H5", url);
                            // Whole seconds since onCreate by integer division, so 12,900 ms is
                            // reported as 12.
                            intent1.putExtra("DIASPLAY_TIME", (int) ((System.currentTimeMillis() - currentTime) / 1000));
                            intent1.putExtra("fromClose", mCpaWebModel.getParam(duri,"fromClose"));
                            // The value is sent before it is set, so only the first click report
                            // carries false.
                            intent1.putExtra("isHaveClick", isHaveClick);
                            isHaveClick = true;
                            intent1.setAction("DOWNLOAD_H5");
                        } else if ("jumpNewPage".equals(duri.getHost())) {
                            //跳转到H5Webview页面
                            Intent intent = new Intent(VideoWebview.this, ShouGuanWebActivity.class);
                            intent.putExtra("URL", mCpaWebModel.getParam(duri,"pagUrl"));
                            startActivity(intent);
                            intent1 = new Intent();
                            intent1.setAction("jumpNewPage");
                            intent1.putExtra("fromClose",  mCpaWebModel.getParam(duri,"fromClose"));
                        }else {
                            // Unrecognised mdtec hosts are consumed without loading anything or
                            // broadcasting.
                            return true;
                        }
                        intent1.setPackage(getPackageName());
                        sendBroadcast(intent1);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }


    /**
     * Calls the page's own videoPause function; evaluateJavascript needs KitKat, so older versions
     * run it through a javascript: URL instead.
     */
    private void videoPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:videoPause()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtil.info("VideoWebview", "value:" + value);
                }
            });
        } else {
            mWebView.loadUrl("javascript:videoPause()");
        }
    }

    private void videoStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:videoStart()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtil.info("VideoWebview", "value:" + value);
                }
            });
        } else {
            mWebView.loadUrl("javascript:videoStart()");
        }
    }

    /**
     * Empty, so the back key cannot leave the page; only a finishVideoPage link closes it.
     */
    @Override
    public void onBackPressed() {
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_webview);
        mWebView = findViewById(R.id.video_webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);   //设置适应Html5的一些方法
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        String url = getIntent().getStringExtra("video_url");
        // Defaults to 0 when the extra is missing, which means the tick never broadcasts.
        durationH5 = getIntent().getIntExtra("DURATION_H5", 0);
        mDisplayTime = 0;
        LogUtil.debug("VideoWebview", "url:" + url + "  durationH5:" + durationH5);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //android 5.0以上默认不支持Mixed Content
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        mWebView.loadUrl(url);

        initListener();
        currentTime = System.currentTimeMillis();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Created last, but it is only read inside the WebViewClient callbacks, which run after
        // onCreate returns.
        mCpaWebModel=new CpaWebModel(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so no SUBMIT_TASK can be sent after destruction.
        mHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent();
        intent.setAction("VIDEO_CLOSE");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPause();
        // Removing the pending tick freezes mDisplayTime while the activity is not visible.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoStart();
        // Also runs right after onCreate, so the first tick counted happens one second after the
        // page becomes visible.
        mHandler.sendEmptyMessageDelayed(0x01, 1000);
    }
}
