/*
 * Activity that walks a list of task beans passed in its intent, loads the first unfinished task's
 * url in a WebView and shows a trial countdown of a length chosen at creation. loadTaskList reads
 * the list and showCurrentTask restarts the search from index 0, so the views must be set up
 * first; onCreate does both and onNewIntent repeats the load with the new intent. The shown task
 * is put into resultIntent under bean, and resultIntent is set as the result with code 11. File
 * chooser results go back to the page; other results go to the Tencent SDK.
 */
package com.tordator.duck.gold_box;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.support.FileChooserBridge;
import com.tordator.duck.R;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.social_lib.wxutils.TencentUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Random;

public class GoldBoxRewardWebview extends BaseActivity implements View.OnClickListener {
    WebView webView;
    ProgressBar progressBar;

    CountDownTextView progressView1;
    CountDownTextView progressView2;
    CountDownTextView progressView3;
    View arrowView1;
    View arrowView2;
    View arrowView3;
    View progressLayout2;

    ArrayList<DailySignTaskDetailBean> taskList;
    DailySignTaskDetailBean currentTask;
    /**
     * Index into taskList of currentTask; reset to 0 by each showCurrentTask.
     */
    int currentIndex;
    /**
     * Trial length in seconds, shown and counted by the progress views.
     */
    long countdownSeconds;
    /**
     * Time in ms when the current task's url was loaded.
     */
    long startTime;
    /**
     * Returned to the caller; holds the shown task under the bean key.
     */
    Intent resultIntent = new Intent();


    public static Intent createIntent(Context context, ArrayList<DailySignTaskDetailBean> tasks) {
        Intent intent = new Intent(context, GoldBoxRewardWebview.class);
        intent.putParcelableArrayListExtra("list", tasks);
        return intent;
    }

    // Skips finished tasks and leaves currentTask on the first unfinished one.
    public boolean advanceToPending() {
        // Returns false once the index passes the end; for a list of two finished tasks it
        // recurses to index 2 and stops.
        if (currentIndex >= taskList.size()) {
            return false;
        } else {
            currentTask = taskList.get(currentIndex);
            if (currentTask.finish) {
                currentIndex++;
                return advanceToPending();
            } else {
                return true;
            }
        }
    }

    public void loadTaskList() {
        // The list arrives under the list key that createIntent sets.
        taskList = getIntent().getParcelableArrayListExtra("list");
        showCurrentTask();
    }

    public void showCurrentTask() {
        currentIndex = 0;
        if (advanceToPending()) {
            webView.loadUrl(currentTask.url);
            startTime = System.currentTimeMillis();
            resultIntent.putExtra("bean", currentTask);
            // Tasks without needClick hide the second progress row and start a countdown in the
            // first view at once; needClick tasks only show the count in the second view, with no
            // timer started here.
            if (!currentTask.needClick) {
                progressLayout2.setVisibility(View.GONE);
                showCountdownText(progressView1, countdownSeconds);
                startCountdown(progressView1);
            } else {
                showCountdownText(progressView2, countdownSeconds);
            }
        } else {
            // With no unfinished task, the first task's page is still shown with a toast; any
            // exception here, such as get(0) on an empty list, is ignored.
            try {
                webView.loadUrl(taskList.get(0).url);
                ToastUtils.showLong("已完成抽奖任务");
            } catch (Exception e) {
            }
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Requests with code REQUEST_CODE come from the file chooser; every other result goes to the
        // Tencent SDK.
        if (requestCode == FileChooserBridge.REQUEST_CODE) {
            // Result of the web page's file chooser
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            // A cancelled or empty pick is answered with null.
            if (FileChooserBridge.uploadCallback != null) {
                FileChooserBridge.uploadCallback.onReceiveValue(result != null ? new Uri[]{result} : null);
                FileChooserBridge.uploadCallback = null;
            }
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, intent, TencentUtil.gIUiListener);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.refresh_lay:
                webView.reload();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_box_reward_webview);
        CommonUtil.setStatusBarColor(this, R.color.pure_white);

        CommonUtil.setStatusBarLightMode(this, true);
        findViewById(R.id.btn_back).setOnClickListener(this);

        webView = (WebView) findViewById(R.id.wv);

        Random random = new Random();
        // nextInt(8) gives 0 to 7, so the countdown is 12 to 19 seconds, e.g. 12 + 5 = 17.
        countdownSeconds = 12 + random.nextInt(8);

        arrowView1 = findViewById(R.id.arrow1);
        arrowView2 = findViewById(R.id.arrow2);
        arrowView3 = findViewById(R.id.arrow3);
        progressLayout2 = findViewById(R.id.layout_progress2);
        progressView1 = (CountDownTextView) findViewById(R.id.tv_progress1);
        progressView2 = (CountDownTextView) findViewById(R.id.tv_progress2);
        progressView3 = (CountDownTextView) findViewById(R.id.tv_progress3);
        progressBar = (ProgressBar) findViewById(R.id.pb);


        FileChooserBridge.setupWebView(this, webView, progressBar);
        FileChooserBridge.configureWebView(webView);
        FileChooserBridge.attachWebView(this, webView);
        webView.setWebViewClient(new RewardWebViewClient(this));


        // Runs after the WebView and progress views are set up, since showCurrentTask loads a url
        // and writes to those views.
        loadTaskList();
        // By now showCurrentTask has put the pending task, if any, into resultIntent.
        setResult(11, resultIntent);
    }


    protected void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            ((ViewGroup) this.webView.getParent()).removeAllViews();
            this.webView.destroy();
        }
        progressView1.stopTimer();
        progressView2.stopTimer();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes loadTaskList read the list from the new intent instead of the launching
        // one.
        setIntent(intent);
        loadTaskList();
    }

    public void startCountdown(CountDownTextView textView) {
        // Counts down from countdownSeconds in 1000 ms steps; the listener is given the activity
        // and the view it ticks.
        textView.startCountDown(countdownSeconds, 1000, new RewardWebCountDownListener(this, textView));
    }

    public void showCountdownText(TextView textView, long countdown) {
        // Positive counts show the remaining seconds in highlighted HTML; zero or less shows the
        // success text instead.
        if (countdown > 0) {
            textView.setText(Html.fromHtml("试玩<font color='#F9A61A'>" + countdown + "</font>秒"));
        } else {
            textView.setText("试玩成功");
        }
    }


}
