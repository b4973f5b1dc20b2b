/*
 * Screen for the daily red package tasks. Each onResume calls the presenter, which fetches on a
 * background executor and posts back to bindData, setProgress, setExplain and showInviteSuccess,
 * or to showNetError on failure. bindData fills three task slots from taskList and turns each
 * missing entry into a locked slot the user can tap. It then points a pulsing hand at the next
 * empty slot, using one shared infinite ValueAnimator whose update listener is swapped for each
 * slot. showLoading, showNetError and showInviteSuccess each leave exactly one of the three
 * content views visible.
 */
package com.tordator.duck.daily_red_package;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.app_task.AppTasksActivity;
import com.tordator.duck.customerview.ScrollViewWithListener;

import java.util.List;

public class DailyRedPackageActivity extends BaseActivity implements View.OnClickListener {
    ScrollViewWithListener inviteSuccessLayout;
    View loadingView;
    View headLayout;
    View netErrorView;
    TextView hintText;
    ProgressView progressView;
    TextView tasksTitleText;
    View failButton;
    TextView explainText;
    View task1Layout;
    View task1Icon;
    View state1Symbol;
    TextView task1Title;
    View task2Layout;
    View task2Icon;
    View state2Symbol;
    TextView task2Title;
    View task3Layout;
    View task3Icon;
    View state3Symbol;
    TextView task3Title;
    TextView rewardButton;
    View hand1Symbol;
    View hand2Symbol;
    View hand3Symbol;

    DailyRedPackagePresenter presenter;
    /**
     * True until the first onResume, so only that load shows the loading view; later resumes
     * refresh behind the content already on screen.
     */
    boolean firstResume = true;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, DailyRedPackageActivity.class);
    }
    private void close() {
        finish();
    }

    /**
     * One animator is shared by all three hands, and whichever listener is attached decides which
     * hand it scales. It is created in onCreate, so showHandAnimation and stopHandAnimation must
     * not run before that.
     */
    ValueAnimator scaleAnimator;
    // Shows the pulsing hand on the first task slot that is still empty
    public void showHandAnimation(int count) {
        // Three or more chosen tasks leave no empty slot, so every hand is hidden and the animator
        // is ended.
        if (count>=3){
            stopHandAnimation();
            return;
        }
        switch (count){
            case 1:
                hand1Symbol.setVisibility(View.GONE);
                hand2Symbol.setVisibility(View.VISIBLE);
                hand3Symbol.setVisibility(View.GONE);

                // Removing the previous listener stops the old hand from scaling along with the
                // new one; start restarts the cycle from its first value.
                scaleAnimator.removeAllUpdateListeners();
                scaleAnimator.addUpdateListener(new Hand2ScaleListener(this));
                scaleAnimator.start();
                break;
            case 2:
                hand1Symbol.setVisibility(View.GONE);
                hand2Symbol.setVisibility(View.GONE);
                hand3Symbol.setVisibility(View.VISIBLE);
                scaleAnimator.removeAllUpdateListeners();
                scaleAnimator.addUpdateListener(new Hand3ScaleListener(this));
                scaleAnimator.start();
                break;
            // A count of 0, or any negative count, lands here and points at the first slot.
            default:
                hand1Symbol.setVisibility(View.VISIBLE);
                hand2Symbol.setVisibility(View.GONE);
                hand3Symbol.setVisibility(View.GONE);
                scaleAnimator.removeAllUpdateListeners();
                scaleAnimator.addUpdateListener(new Hand1ScaleListenerB(this));
                scaleAnimator.start();
                break;
        }
    }

    public void stopHandAnimation() {
        hand1Symbol.setVisibility(View.GONE);
        hand2Symbol.setVisibility(View.GONE);
        hand3Symbol.setVisibility(View.GONE);

        // Ending the infinitely repeating animator stops further listener updates.
        scaleAnimator.end();
    }

    public void setProgress(List<ProgressView.Bean> list) {
        progressView.setProgress(list);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        inviteSuccessLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        close();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.maintab_activity_head_left_btn:
            case R.id.btn_close:
                close();
                break;
            case R.id.fail_btn:
                // Retry from the error view passes true, so the loading view replaces the error
                // view while the request runs.
                presenter.loadData(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_red_package);

        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        inviteSuccessLayout = (ScrollViewWithListener) findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        progressView = (ProgressView) findViewById(R.id.progress_bar);
        tasksTitleText = (TextView) findViewById(R.id.tv_tasks_title);
        hintText = (TextView) findViewById(R.id.tv_hint_red_package);
        rewardButton = (TextView) findViewById(R.id.btn_red_package);

        task1Layout = findViewById(R.id.layout_task1);
        task2Layout = findViewById(R.id.layout_task2);
        task3Layout = findViewById(R.id.layout_task3);
        state1Symbol = findViewById(R.id.symbol_state1);
        state2Symbol = findViewById(R.id.symbol_state2);
        state3Symbol = findViewById(R.id.symbol_state3);
        task1Icon = findViewById(R.id.iv_task1);
        task2Icon = findViewById(R.id.iv_task2);
        task3Icon = findViewById(R.id.iv_task3);
        task1Title = (TextView) findViewById(R.id.tv_task1);
        task2Title = (TextView) findViewById(R.id.tv_task2);
        task3Title = (TextView) findViewById(R.id.tv_task3);
        explainText = (TextView) findViewById(R.id.tv_explain);

        hand1Symbol = findViewById(R.id.symbol_hand1);
        hand2Symbol = findViewById(R.id.symbol_hand2);
        hand3Symbol = findViewById(R.id.symbol_hand3);

        headLayout = findViewById(R.id.maintab_activity_head_lay);
        // Top padding equal to the status bar height keeps the header below the transparent status
        // bar set above.
        headLayout.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);

        // The presenter must exist before onResume, which calls loadData on it.
        presenter = new DailyRedPackagePresenter(this);

        // Thirteen values over 3000 ms with a linear interpolator give twelve 250 ms steps. The
        // hand shrinks to 0.8 at 250 and 750 ms and returns to 1.0 at 500 and 1000 ms, then holds
        // at 1.0 for the remaining two seconds before repeating.
        scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f,0.8f, 1.0f,1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.setDuration(3000);
        // This first listener is replaced by the one chosen in showHandAnimation whenever that
        // runs.
        scaleAnimator.addUpdateListener(new Hand1ScaleListener(this));
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // Starts with all hands hidden; bindData reveals one once data arrives.
        stopHandAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the infinitely repeating animator so it no longer updates this activity's hand
        // views after destroy.
        stopHandAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadData(firstResume);
        firstResume = false;
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        inviteSuccessLayout.setVisibility(View.GONE);
    }

    public void showInviteSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        inviteSuccessLayout.setVisibility(View.VISIBLE);
    }

    public void setExplain(String s) {
        // The explain string is rendered as HTML, so tags in it become formatting.
        explainText.setText(Html.fromHtml(s));
    }

    public void bindData(DailyRedPackageModelBean modelBean) {
        // Shows the required total and how many tasks are done, taking done as total minus
        // requireTaskAmount: a total of 3 with requireTaskAmount 1 gives "(2/3)".
        tasksTitleText.setText("任意完成"+modelBean.requireTaskTotalAmount+"个游戏任务("+(modelBean.requireTaskTotalAmount-modelBean.requireTaskAmount)+"/"+modelBean.requireTaskTotalAmount+")");

        // Each slot reads its own index, and a null taskList or one with too few entries throws
        // inside the try; the catch then turns that slot into the locked placeholder. Clearing the
        // listener first keeps a filled slot from holding the listener of an earlier bind.
        try {
            task1Layout.setOnClickListener(null);
            ProgressView.Bean bean = modelBean.taskList.get(0);
            // Filled slots are dimmed to 0.6 alpha and get the finished label.
            task1Layout.setAlpha(0.6f);
            task1Layout.setBackgroundResource(R.drawable.round_ffefef);
            ImageLoader.getInstance().loadIcon(bean.icon, task1Icon);
            state1Symbol.setBackgroundResource(R.mipmap.task_surprise_label_finish);
            task1Title.setText(bean.title);
        } catch (Exception e) {
            task1Layout.setAlpha(1.0f);
            task1Layout.setBackgroundResource(R.drawable.round_f6f6f6);
            task1Icon.setBackgroundResource(R.mipmap.lock);
            state1Symbol.setBackgroundResource(R.mipmap.task_surprise_label_ing);
            task1Title.setText("点击选择任务");
            // Only empty slots get a click listener, and it opens task selection.
            task1Layout.setOnClickListener(new Task1ClickListener(this));
        }
        try {
            task2Layout.setOnClickListener(null);
            ProgressView.Bean bean = modelBean.taskList.get(1);
            task2Layout.setAlpha(0.6f);
            task2Layout.setBackgroundResource(R.drawable.round_ffefef);
            ImageLoader.getInstance().loadIcon(bean.icon, task2Icon);
            state2Symbol.setBackgroundResource(R.mipmap.task_surprise_label_finish);
            task2Title.setText(bean.title);
        } catch (Exception e) {
            task2Layout.setAlpha(1.0f);
            task2Layout.setBackgroundResource(R.drawable.round_f6f6f6);
            task2Icon.setBackgroundResource(R.mipmap.lock);
            state2Symbol.setBackgroundResource(R.mipmap.task_surprise_label_ing);
            task2Title.setText("点击选择任务");
            task2Layout.setOnClickListener(new Task2ClickListener(this));
        }
        try {
            task3Layout.setOnClickListener(null);
            ProgressView.Bean bean = modelBean.taskList.get(2);
            task3Layout.setAlpha(0.6f);
            task3Layout.setBackgroundResource(R.drawable.round_ffefef);
            ImageLoader.getInstance().loadIcon(bean.icon, task3Icon);
            state3Symbol.setBackgroundResource(R.mipmap.task_surprise_label_finish);
            task3Title.setText(bean.title);
        } catch (Exception e) {
            task3Layout.setAlpha(1.0f);
            task3Layout.setBackgroundResource(R.drawable.round_f6f6f6);
            task3Icon.setBackgroundResource(R.mipmap.lock);
            state3Symbol.setBackgroundResource(R.mipmap.task_surprise_label_ing);
            task3Title.setText("点击选择任务");
            task3Layout.setOnClickListener(new Task3ClickListener(this));
        }

        // The number of filled slots picks the hand: 0 gives slot one, 1 gives slot two, 2 gives
        // slot three, and 3 or more hides all hands.
        showHandAnimation(modelBean.taskList!=null?modelBean.taskList.size():0);

        // Button text and hint are set by AppTasksActivity; the click listener below is chosen
        // separately from the state.
        AppTasksActivity.updateRedPackageButton(modelBean, rewardButton, hintText);
        // Only state 1 makes the button start the withdraw request; every other state clears the
        // listener, so taps do nothing.
        if (modelBean.isPendingRewardState()){
            rewardButton.setOnClickListener(new RewardClickListener(this));
        } else {
            rewardButton.setOnClickListener(null);
        }
    }

}
