/*
 * Base activity that builds its WebView in code and wires a title bar whose back area closes the
 * activity. Subclasses supply the bridge, the WebView client and the start URL. onCreate runs
 * initView, then bindBackClick, then initData, which creates bridge and controller and hands them
 * to WebViewHelper.setup. The URL is loaded later by loadUrlIfNeeded, at most once after each
 * initData. Back presses go to the bridge first, then to WebView history, and onDestroy releases
 * views, controller and bridge before calling super.
 */
package zalverio.library.web;

import zalverio.library.R;
import zalverio.library.listener.SingleClickListener;
import zalverio.library.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 功能：WebView 页面基础 Activity，提供标题栏，返回，内容区 WebView 。
 */
public abstract class WebViewActivity2 extends FragmentActivity implements DownloadListener {

    protected RelativeLayout titleLayout;
    protected RelativeLayout backLayout;
    protected TextView titleView;
    protected FrameLayout contentLayout;
    protected FrameLayout videoContainer;
    protected View loadingView;
    protected ProgressBar progressBar;
    /**
     * Set by initData and cleared by the first loadUrlIfNeeded, so repeated calls load the page
     * only once.
     */
    private boolean pendingLoad;

    protected WebView webView;
    protected ResultHandler bridge;
    protected AdWebViewClient controller;   // WebView客户端

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_admad_detail);
        initView();
        // When WebView creation fails, initView calls finish and returns early. finish does not
        // stop onCreate, so this check keeps bindBackClick and initData away from the null WebView
        // and the title views that were never looked up.
        if (webView == null) {
            return;
        }
        // A view holds one click listener, so this replaces the FinishOnClickListener set in
        // initView with the single-click version.
        bindBackClick();
        initData();


    }

    // 模版方法,初始化桥和控制器
    protected abstract ResultHandler createBridge();

    protected abstract AdWebViewClient createController();

    // 获取初始url
    public abstract String getWebUrl();

    // 绑定返回键
    private void bindBackClick() {
        SingleClickListener listener = new FinishOnSingleClickListener(this);
        // 标题栏返回按钮
        backLayout.setOnClickListener(listener);
    }

    /**
     * 仅在首次调用时加载 getWebUrl() 返回的地址
     */
    public void loadUrlIfNeeded() {
        // Nothing loads before initData sets the flag, or after onDestroy has cleared webView.
        if (pendingLoad && webView != null) {
            pendingLoad = false;
            try {
                // The flag is already reset, so an exception from getWebUrl or loadUrl is printed
                // and the load is not retried.
                webView.loadUrl(getWebUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 初始化桥和控制器并配置 WebView
    public void initData() {
        // 标记待加载
        pendingLoad = true;
        // 创建桥
        bridge = createBridge();
        // 创建WebView客户端
        controller = createController();
        // 配置WebView
        WebViewHelper.setup(webView, controller, bridge,this);
    }

    // 公共方法初始化布局
    public void initView() {
        //找到内容区布局
        contentLayout = (FrameLayout) findViewById(R.id.admad_library_content);
        //找到加载条布局
        loadingView = findViewById(R.id.admad_library_json_loading);
        //找到WebView容器
        final FrameLayout webViewContainer = (FrameLayout) findViewById(R.id.admad_library_layout_webView);
        //找到视频容器
        videoContainer = (FrameLayout) findViewById(R.id.admad_library_video_fullView);
        // An exception here is printed and leaves webView null if construction failed. The
        // application context keeps the WebView from holding a reference to this activity.
        try {
            //创建WebView并添加到容器
            webView = new WebView(getApplicationContext());
            webViewContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish only schedules closing, so the return skips the remaining lookups.
        if (webView == null) { // 防止部分手机上创建WebView可能为null
            ToastUtil.show("设备暂不支持WebView");
            finish();
            return;
        }


        // 找到标题栏视图
        titleView = (TextView) findViewById(R.id.admad_library_title);
        // 找到标题栏返回按钮布局
        backLayout = (RelativeLayout) findViewById(R.id.admad_library_backlayout);
        // 找到标题栏布局
        titleLayout = (RelativeLayout) findViewById(R.id.admad_library_rl_title);
        //找到进度条
        progressBar = (ProgressBar) findViewById(R.id.admad_library_pb_progress);
        //标题上的返回按钮
        backLayout.setOnClickListener(new FinishOnClickListener(this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bridge is null before initData and after onDestroy. While it exists, it sees
        // activity results before super does.
        if (bridge != null) {
            bridge.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A true result from the bridge consumes the press, so neither WebView history nor the
        // activity reacts.
        if (bridge != null && bridge.handleBackPressed()) {
            return;
        }
        // Pages in WebView history are stepped back through before the activity itself closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        //销毁视图
        if (videoContainer != null) {
            // Removes any full-screen video view before the WebView is released.
            videoContainer.removeAllViews();
        }
        //释放WebView
        WebViewHelper.destroy(webView);
        // Clearing the field makes loadUrlIfNeeded and onBackPressed skip the destroyed view if
        // called later.
        webView = null;
        //清理控制器
        if (controller != null) {
            // The controller is released before its reference is dropped, so a later onDestroy
            // path finds null and skips it.
            controller.release();
            controller = null;
        }
        // 清理桥
        bridge = null;

        // super runs last, after this class has released its own resources.
        super.onDestroy();
    }


}
