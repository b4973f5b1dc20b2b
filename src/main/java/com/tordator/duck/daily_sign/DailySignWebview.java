/*
 * Shows a list of daily-sign draw tasks, passed in through the intent, as one page at a time in a
 * WebView, with a count of finished tasks and a start button. readIntent reads the list, then
 * calls updateUi and loadCurrentTask, which scans from index 0 for the first unfinished task and
 * loads its url. The start button closes the screen once every task is finished. Otherwise it
 * shows a loading indicator and runs a TasksFetcher on the host executor. Results from the page's
 * file chooser and from the Tencent SDK both come back through onActivityResult.
 */
package com.tordator.duck.daily_sign;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.ff.common.support.FileChooserBridge;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.R;
import com.tordator.duck.social_lib.wxutils.TencentUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class DailySignWebview extends BaseActivity implements View.OnClickListener{
    /**
     * Read from the intent extra "list"; the finish flag of each task drives the counter and
     * decides which page loads.
     */
    ArrayList<DailySignTaskDetailBean> tasks;
    DailySignTaskDetailBean currentTask;
    /**
     * Reset to 0 by loadCurrentTask and advanced by findNextTask past each finished task.
     */
    int currentIndex;
    WebView webView;
    String type;
    /**
     * Time the current task's page was requested; it is set only when an unfinished task is
     * loaded.
     */
    long startTime;
    TextView startButton;
    TextView hintView;
    TextView infoView;
    TextView signDataView;
    ProgressBar progressBar;

    /**
     * Counts finished tasks and shows the count over the total; for example, 2 finished out of 5
     * gives "2/5次". When every task is finished the done state is shown, and an empty list also
     * counts as done because 0 equals 0. Otherwise the hint is shown only when sigh is true.
     */
    public void updateUi(boolean sigh){
        int count = 0;
        for(DailySignTaskDetailBean bean : tasks){
            if(bean.finish){
                count ++;
            }
        }

        infoView.setText("完成" + tasks.size() + "次抽奖");
        signDataView.setText(count + "/" + tasks.size() + "次");
        hintView.setVisibility(View.GONE);
        if(count == tasks.size()){
            showAllDone();
        }else{
            startButton.setText("立即抽奖");
            hintView.setText("马上就可以领取奖励了,继续抽奖");
            if(sigh) {
                hintView.setVisibility(View.VISIBLE);
            }else{
                hintView.setVisibility(View.GONE);
            }
        }
    }

    // return true: an unfinished task was found, false: all done
    public boolean findNextTask(){
        // The recursion moves one index per finished task. When every task is finished it stops
        // here, with currentTask left at the last task of a non-empty list.
        if(currentIndex >= tasks.size()){
            return false;
        }
        currentTask = tasks.get(currentIndex);
        if(currentTask.finish){
            ++currentIndex;
            return findNextTask();
        }
        return true;
    }

    /**
     * Uses the same count as updateUi, so an empty list also counts as all finished.
     */
    public boolean isAllFinished(){
        int count = 0;
        for(DailySignTaskDetailBean bean : tasks){
            if(bean.finish){
                count ++;
            }
        }
        if(count == tasks.size()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Called from both onCreate and onNewIntent, so a new intent replaces the task list and
     * reloads the page. updateUi runs first so the counter matches the new list before the page
     * loads.
     */
    public void readIntent(){
        type = getIntent().getStringExtra("type");
        tasks = getIntent().getParcelableArrayListExtra("list");
        updateUi(false);
        loadCurrentTask();
    }

    /**
     * In the done state, a tap on the start button passes isAllFinished and closes the screen.
     */
    public void showAllDone(){
        startButton.setText("抽奖已完成");
        hintView.setText("抽奖已完成，返回查看签到奖励吧");
        hintView.setVisibility(View.VISIBLE);
    }

    /**
     * Always restarts the scan from index 0 instead of continuing from currentIndex.
     */
    public void loadCurrentTask(){
        hintView.setVisibility(View.GONE);
        currentIndex = 0;
        if(findNextTask()) {
            webView.loadUrl(currentTask.url);
            // startTime is reset only here, when an unfinished task's page is loaded.
            startTime = System.currentTimeMillis();
        }else{
            // With no unfinished task left, the first task's page is shown along with a toast. For
            // an empty list, tasks.get(0) throws, the catch swallows it, and nothing loads.
            try {
                webView.loadUrl(tasks.get(0).url);
                ToastUtils.showLong("已完成今日抽奖任务");
            }catch(Exception e){

            }
        }
    }

    /**
     * Every request code other than the file chooser's is passed to the Tencent SDK together with
     * the shared UI listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the web page's file chooser
        if (requestCode == FileChooserBridge.REQUEST_CODE) {
            // A cancelled pick, or a result with no data, gives a null uri.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            // The callback always fires, with null when no uri came back. It is cleared afterwards
            // so the same callback never receives a second result.
            if (FileChooserBridge.uploadCallback != null) {
                FileChooserBridge.uploadCallback.onReceiveValue(result == null ? null : new Uri[]{result});
                FileChooserBridge.uploadCallback = null;
            }
        } else
            Tencent.onActivityResultData(requestCode, resultCode, data, TencentUtil.gIUiListener);
    }

    @Override
    public void onClick(View view){
        // The back and finish buttons both just close the screen.
        switch(view.getId()){
            case R.id.btn_back:
            case R.id.btn_finish:{
                finish();
                break;
            }
            case R.id.refresh_lay: {
                webView.reload();
                break;
            }
            // While tasks remain, the loading indicator goes up before TasksFetcher is queued on
            // the host executor, off the main thread.
            case R.id.btn_start:{
                if(isAllFinished()){
                    finish();
                }else {
                    LoadingHelper.show(this);
                    HostHolder.getHost().getExecutor().execute(new TasksFetcher(this));
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up and the WebView is set up before readIntent, because readIntent
        // writes to the text views and loads a url.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_sign_task_webview);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this,false);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        hintView = (TextView)findViewById(R.id.tv_hint);
        infoView = (TextView)findViewById(R.id.tv_info);
        signDataView = (TextView)findViewById(R.id.tv_sign_data);
        startButton = (TextView)findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
        webView = (WebView)findViewById(R.id.wv);
        progressBar = (ProgressBar)findViewById(R.id.pb);
        FileChooserBridge.setupWebView(this, webView, progressBar);
        FileChooserBridge.configureWebView(webView);
        FileChooserBridge.attachWebView(this, webView);
        webView.setWebViewClient(new DailySignWebViewClient(this));
        readIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached before destroy(); removeAllViews removes every child of its
        // parent, not only the WebView.
        if(webView != null) {
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.destroy();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes the getIntent() calls in readIntent return this new intent instead of
        // the one that started the activity.
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent();
    }
}
