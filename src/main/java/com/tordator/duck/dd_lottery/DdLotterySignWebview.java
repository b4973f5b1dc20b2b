/*
 * Takes the user through a list of web sign tasks in a WebView. createIntent packs the tasks as a
 * parcelable list, and loadTasksFromIntent reads it in onCreate and again in onNewIntent.
 * loadCurrentTask then opens the first unfinished task's URL and records startTime. When every
 * task is finished it opens the first task's page and shows a toast saying the tasks are done.
 * FileChooserBridge and a SignWebViewClient set up the WebView, and onActivityResult returns
 * picked files to the bridge's pending callback.
 */
package com.tordator.duck.dd_lottery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.support.FileChooserBridge;
import com.tordator.duck.R;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.social_lib.wxutils.TencentUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class DdLotterySignWebview extends BaseActivity implements View.OnClickListener  {

    public static Intent createIntent(Context c, ArrayList<DailySignTaskDetailBean> tasks) {
        Intent i = new Intent(c, DdLotterySignWebview.class);
        i.putParcelableArrayListExtra("list",tasks);
        return i;
    }
    WebView webView;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_lottery_sign_task_webview);

        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        webView = findViewById(R.id.wv);
        progressBar = findViewById(R.id.pb);
        FileChooserBridge.setupWebView(this, webView, progressBar);
        FileChooserBridge.configureWebView(webView);
        FileChooserBridge.attachWebView(this, webView);
        webView.setWebViewClient(new SignWebViewClient(this));
        loadTasksFromIntent();
    }
    ArrayList<DailySignTaskDetailBean> tasks;
    int taskIndex;
    DailySignTaskDetailBean currentTask;
    /**
     * Moves taskIndex past finished tasks and returns true with currentTask set to the first
     * unfinished one. It returns false once taskIndex reaches the list size. For example, finish
     * flags [true, true, false] return true with taskIndex 2. Each finished task adds one
     * recursive call, and a null list throws.
     */
    public boolean moveToNextUnfinished() {
        boolean testBool = tasks.size()<=taskIndex;
        if (testBool) {
            return false;
        }
        currentTask = tasks.get(taskIndex);
        if (currentTask.finish) {
            taskIndex++;
            return moveToNextUnfinished();
        } else {
            return true;
        }
    }

    public void loadTasksFromIntent() {

        tasks = getIntent().getParcelableArrayListExtra("list");
        loadCurrentTask();
    }

    long startTime;
    public void loadCurrentTask() {
        // Reset so the search always starts from the first task, which means an earlier task that
        // is still unfinished is chosen again.
        taskIndex = 0;
        if (moveToNextUnfinished()) {
            webView.loadUrl(currentTask.url);
            // Set only when an unfinished task is loaded.
            startTime = System.currentTimeMillis();
        } else {
            // Reached when every task is finished. With an empty list, get(0) throws and the catch
            // skips both the page load and the toast.
            try {
                webView.loadUrl(tasks.get(0).url);
                ToastUtils.showLong("已完成抽奖任务");
            } catch(Exception e) {

            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under REQUEST_CODE feed the page's file chooser, and everything else goes to the QQ
        // SDK.
        if (requestCode == FileChooserBridge.REQUEST_CODE) {
            // A cancelled pick or a missing intent gives null, and the chooser callback then
            // receives null instead of an array.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (FileChooserBridge.uploadCallback != null) {
                FileChooserBridge.uploadCallback.onReceiveValue(result == null ? null : new Uri[] { result });
                // Cleared after one delivery, so a later result cannot reach a callback that has
                // already been answered.
                FileChooserBridge.uploadCallback = null;
            }
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, TencentUtil.gIUiListener);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.refresh_lay:
                webView.reload();
                break;
            case R.id.btn_finish:
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so loadTasksFromIntent reads the new list and not the one the
        // activity was created with. Loading then restarts from the first unfinished task.
        this.setIntent(intent);
        loadTasksFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the WebView's parent of all its children before destroying the WebView.
        if(webView!=null){
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.destroy();
        }

    }
}
