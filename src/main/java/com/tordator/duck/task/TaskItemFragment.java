/*
 * Renders one task card from a TaskManageTaskItem that newInstance stores as a serializable
 * argument, as either a screenshot task with app images or a download task with a fill-in or
 * multiple-choice question. onCreateView binds the views, and onActivityCreated fills them from
 * the item and picks the layout branch. Download progress comes in through a DownloadManager
 * listener that is registered in onStart and removed in onDestroy. Each update is posted to the
 * main handler. Server results arrive as a Bundle in handleDownloadResult, which opens dialogs or
 * starts the task countdown, while picking an answer submits it through requestAnswer on the app
 * executor. The cached taskItem, questionHolders and downloadTask are shared by these paths.
 */
package com.tordator.duck.task;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff.common.BaseDialog;
import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.ToastUtils;
import com.ff.common.dialog.DownloadManager;
import com.ff.common.dialog.DownloadTask;
import com.ff.common.host.HostHolder;
import com.ff.common.http.EventReporter;
import com.ff.common.model.AnswerBean;
import com.ff.common.model.DownloadTaskBean;
import com.ff.common.model.LevelInfoBean;
import com.ff.common.model.QuestionBean;
import com.ff.common.model.Stage;
import com.ff.common.model.TaskManageTaskItem;
import com.ff.common.support.FinishCallback;
import com.ff.common.support.InstallChecker;
import com.ff.common.support.LoadingHelper;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.ScreenshotTaskDetailsActivity;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.AdDialogs;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.customerview.QuestionProgressBarView;
import com.tordator.duck.hook.ClickListenerHook;
import com.tordator.duck.task_countdown.FillingTaskCountdown;
import com.tordator.duck.utils.RewardDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class TaskItemFragment extends Fragment implements View.OnClickListener, FinishCallback, DownloadManager.DownloadListener {
    /**
     * Public so that code outside the fragment can reach the highlight layout and the root view.
     */
    public View highLightLayout;
    public View rootView;
    View titleLayout;
    ImageView iconImage;
    TextView titleText;
    TextView rewardText;
    View levelMultipleLayout;
    TextView levelLimitText;
    TextView levelText;
    TextView rewardTotalText;
    View rewardTotalIcon;
    TextView nameText;
    CountDownTextView remainTimeText;
    View contactLayout;
    View downloadLayout;
    ImageView noRemainIcon;
    TextView downloadBtn;
    QuestionProgressBarView progressBar;
    TextView rightAnswerTv;
    EditText answerEdit;
    CountDownTextView submitButton;
    View placeholder1;
    View placeholder2;

    ProgressBar downloadProgress;
    /**
     * Set only by newInstance and never put into the arguments Bundle, so it can be null;
     * refreshAnswerHints checks for that before it uses it.
     */
    TaskManageTabFragment adapter;
    ViewGroup container;
    TextView dayText;
    /**
     * Created in setupDownload, which runs only for non-screenshot tasks, so it stays null for
     * screenshot tasks; retryDownload swallows the exception that results.
     */
    DownloadTask downloadTask;
    com.ff.common.download.DownloadClickListener downloadController;
    /**
     * Read lazily through getTaskItem; use that accessor, not this field, because the field is
     * null until the first call.
     */
    TaskManageTaskItem taskItem;
    /**
     * Replaced on every showQuestion call and never created for fill-in tasks, so loops over it
     * are wrapped in try/catch.
     */
    List<QuestionHolder> questionHolders;
    /**
     * Both start at -1, and this class never assigns them; newInstance writes the page values only
     * into the arguments Bundle.
     */
    int position = -1;
    int totalPage = -1;
    /**
     * One loading dialog is reused: showLoading creates it on first use and later only shows it
     * again.
     */
    private AlertDialog loadingDialog = null;
    /**
     * Holds the current install guide so that dismissInstallGuide can close it; it is reset to
     * null after each dismissal.
     */
    AlertDialog guideDialog;

    /**
     * Infers an in-progress download from the button label. For example, "45%" ends with % and
     * returns true, "连接中" contained anywhere also returns true, and a plain action label returns
     * false.
     */
    final boolean isConnecting() {
        final String downloadText = downloadBtn.getText().toString();

        return downloadText.endsWith("%") || downloadText.contains("连接中");
    }

    /**
     * Asks the host activity whether its guide is showing; any exception, such as a host that is
     * not a TaskManageActivity, gives false.
     */
    final boolean isTaskRunning() {
        try {
            return ((TaskManageActivity) getActivity()).isGuideShowing();
        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * Called from onFinish and forwards to the host activity's stopAllTabs; exceptions from a
     * missing or different host are swallowed.
     */
    final void notifyTaskManage() {
        try {
            ((TaskManageActivity) getActivity()).stopAllTabs();
        } catch (Exception ex) {
        }
    }

    /**
     * Unselects every answer in the current question; when questionHolders is null, as for fill-in
     * tasks, the exception is swallowed and nothing happens.
     */
    final void clearSelectedAnswers() {
        try {
            for (int i = 0; i < questionHolders.size(); i++) {
                questionHolders.get(i).clearSelection();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reveals answers only while the task is in progress and the tab presenter's model accepts
     * this item. Fill-in tasks show or hide a single text view, and choice tasks ask each question
     * holder to draw its bubbles.
     */
    final void refreshAnswerHints() {
        if (adapter == null)
            return;

        // Exits before this check when adapter is null, because the presenter chain is read
        // through it.
        if (getTaskItem().isDoing() && adapter.presenter.model.accept(getTaskItem())) {
            if (getTaskItem().isFillingTask) {
                if (!CommonUtil.isEmpty(getTaskItem().fillingTaskRightAnswer)) {
                    rightAnswerTv.setVisibility(View.VISIBLE);
                    rightAnswerTv.setText(getTaskItem().fillingTaskRightAnswer);
                } else
                    rightAnswerTv.setVisibility(View.GONE);
            } else {
                // Depends on questionHolders already containing the holder being bound, which is
                // why showQuestion adds the holder before calling bind.
                try {
                    for (int i = 0; i < questionHolders.size(); i++) {
                        questionHolders.get(i).showRightAnswers();
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Shows a non-cancelable install guide only when InstallChecker reports state 0; for any other
     * state the call does nothing.
     */
    public void showInstallGuide() {
        if (InstallChecker.getInstallState() == 0) {
            // Closing any earlier guide first keeps at most one guide dialog on screen.
            dismissInstallGuide();
            guideDialog = new AlertDialog.Builder(getActivity()).create();
            // The download task keeps this dialog; onDestroy detaches it with setDialog(null).
            downloadTask.setDialog(guideDialog);
            guideDialog.setCancelable(false);
            guideDialog.setCanceledOnTouchOutside(false);
            guideDialog.show();
            // The layout is applied after show(), so findViewById on the dialog resolves views
            // inside the inflated guide.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.install_guide_dialog, container, false);
            guideDialog.setContentView(view);
            View deleteBtn = guideDialog.findViewById(R.id.exit);
            deleteBtn.setOnClickListener(new DeleteDownloadClickListener(this));
        }
    }

    /**
     * Safe to call before showLoading has ever run, because the null check skips the dismiss.
     */
    public void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * The first call builds a transparent, non-cancelable dialog. Later calls only re-show it if
     * it has been hidden, so repeated calls never stack dialogs.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            final View progressView = View.inflate(getContext(), R.layout.task_fetching_layout, null);
            loadingDialog = new AlertDialog.Builder(getActivity()).create();
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // Setting the content after show(), as the other dialogs here also do, puts the custom
            // progress layout in place of the default alert content.
            loadingDialog.setContentView(progressView);
        } else if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Fills the views bound in onCreateView, so this must run after onCreateView. It picks one of
     * two layouts: screenshot types get image previews, and all other types get download controls
     * plus a question.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final TaskManageTaskItem item = getTaskItem();

        // Fields shared by both branches are set first, and the task-type branches below then show
        // or hide parts of the layout.
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(item.image_thumb), iconImage, ImageLoader.HEADPICSIZE, ImageLoader.HEADPICSIZE, false);
        nameText.setText(item.name);
        titleText.setText(item.title);
        rewardText.setText(item.today_reward);
        rewardTotalIcon.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        noRemainIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        downloadBtn.setEnabled(true);

        // The level-limit label appears only when the item reports a limit; otherwise it is
        // removed from layout.
        if (item.levelLimit()) {
            levelLimitText.setVisibility(View.VISIBLE);
            levelLimitText.setText(item.levelLimit);
        } else
            levelLimitText.setVisibility(View.GONE);

        //如果有等级倍数
        if (item.haveLevelMultiple()) {
            // For example, a multipliedLevel of 3 displays "LV.3".
            levelText.setText("LV." + item.multipliedLevel);
            levelMultipleLayout.setVisibility(View.VISIBLE);
        } else
            levelMultipleLayout.setVisibility(View.GONE);

        // Screenshot and game-screenshot tasks, in both their plain and detail forms, take this
        // branch and get no download setup.
        if (getTaskItem().isScreenshotType() ||
                getTaskItem().isScreenshotDetailType() ||
                getTaskItem().isGameScreenshotType() ||
                getTaskItem().isGameScreenshotDetailType()) {
            rewardTotalText.setText("任务奖励");
            downloadBtn.setText("去赚钱");
            // Replaces any click listener with navigation, so the button never drives a download
            // here.
            downloadBtn.setOnClickListener(new ScreenshotNavListener(this));
            View appShotView = LayoutInflater.from(HostHolder.getHost().getContext()).inflate(R.layout.app_shot_2, container, false);
            ImageView iv1 = (ImageView) appShotView.findViewById(R.id.iv1);
            ImageView iv2 = (ImageView) appShotView.findViewById(R.id.iv2);
            loadAppShots(getTaskItem().app_shot_images, iv1, iv2);
            // Adds the preview under the existing children of container; nothing is removed first.
            container.addView(appShotView);
        } else {
            if (item.isDayOne()) {
                dayText.setVisibility(View.VISIBLE);
                dayText.setText("第1天");
            } else if (item.isDayTwo()) {
                dayText.setVisibility(View.VISIBLE);
                dayText.setText("第2天");
            } else {
                dayText.setVisibility(View.GONE);
            }

            titleLayout.setVisibility(View.GONE);
            rewardTotalIcon.setVisibility(View.VISIBLE);
            rewardTotalText.setText("任务总奖励" + item.got_reward);

            // Must run before the no-remain check below, because that check edits the same button
            // and progress bar that setupDownload wires.
            setupDownload(getTaskItem().getDownloadTaskBean());
            // A task not yet in progress either has no places left, which shows a disabled button
            // with a start-time label, or shows a full progress bar as its idle look.
            if (!item.isDoing()) {
                if (item.isNoRemain()) {
                    downloadProgress.setProgress(0);
                    downloadBtn.setEnabled(false);

                    if (item.isNoRemainForever())
                        downloadBtn.setText("明日00:00开始");
                    else
                        downloadBtn.setText("下个整点开始");
                } else
                    downloadProgress.setProgress(100);
            }

            // Fill-in tasks build their own question view. The assignments below must come before
            // refreshAnswerHints and updateSubmitState, because those methods read rightAnswerTv,
            // answerEdit and submitButton.
            if (getTaskItem().isFillingTask) {
                final View viewFillingQuestion = LayoutInflater.from(getActivity()).inflate(R.layout.filling_question, container, false);
                final TextView fillingQuestionHintTv = (TextView) viewFillingQuestion.findViewById(R.id.tv_filling_question_hint);
                // Overwrites the field, so later answer hints go to the view inside this inflated
                // layout.
                rightAnswerTv = (TextView) viewFillingQuestion.findViewById(R.id.tv_right_answer);
                answerEdit = (EditText) viewFillingQuestion.findViewById(R.id.et_answer);
                final ImageView questionImageIv = (ImageView) viewFillingQuestion.findViewById(R.id.iv);

                questionImageIv.setOnClickListener(new ImageClickListener(this, questionImageIv));

                fillingQuestionHintTv.setText(getTaskItem().fillingTaskHint);
                // Runs while the fill-in view is still detached, so the hint text is in place
                // before the view is added.
                refreshAnswerHints();

                submitButton = viewFillingQuestion.findViewById(R.id.btn_filling_question_submit);
                submitButton.setOnClickListener(new TaskActionClickListener(this));

                // Starts the countdown on the submit button for this item; updateSubmitState then
                // sets its color and the input hint from the launch state.
                FillingTaskCountdown.startCountdown(submitButton, getTaskItem());
                // The submit button turns green only after the app has been launched; until then
                // it stays gray.
                updateSubmitState();

                ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(getTaskItem().filling_question.img),
                        questionImageIv,
                        ImageLoader.PREVIEWPICSIZE,
                        ImageLoader.PREVIEWPICSIZE, false);

                // Fill-in tasks hide both placeholders; showQuestion makes them visible again for
                // choice tasks.
                placeholder1.setVisibility(View.GONE);
                placeholder2.setVisibility(View.GONE);
                container.addView(viewFillingQuestion);
            } else {
                // Shows the question at currentQuestion. An empty list or an index out of range
                // throws, and the exception is swallowed, leaving the container empty.
                try {
                    updateProgress(getTaskItem().questions, getTaskItem().currentQuestion);
                    showQuestion(getTaskItem().questions.get(getTaskItem().currentQuestion));
                } catch (Exception ex) {
                }
            }
        }

    }

    /**
     * Handles two buttons: the contact layout opens the official contact dialog, and the
     * rewards-detail button shows earned rewards with the timeline and reports an analytics event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_contact_official:
                ScreenshotTaskDetailsActivity.showContactOfficialDialog(getActivity());
                break;
            case R.id.btn_task_rewards_detail: {
                RewardDialogHelper.showRewardsDialog(getActivity(), getTaskItem().got_reward, getTaskItem().timeline);
                EventReporter.report("task_manage_activity_check_total_reward", null);
            }
            break;
        }
    }

    /**
     * Only binds views and click listeners; the task data is filled in later, in
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.task_item_fragment, container, false);
        this.iconImage = (ImageView) rootView.findViewById(R.id.iv_icon);
        highLightLayout = rootView.findViewById(R.id.layout_high_light);
        noRemainIcon = rootView.findViewById(R.id.iv_icon_task_no_remain);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        rewardText = (TextView) rootView.findViewById(R.id.tv_reward);
        levelLimitText = rootView.findViewById(R.id.symbol_level_limit);
        levelMultipleLayout = rootView.findViewById(R.id.layout_level_multiple);
        levelText = (TextView) rootView.findViewById(R.id.tv_level);
        rewardTotalText = (TextView) rootView.findViewById(R.id.tv_reward_total);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        remainTimeText = (CountDownTextView) rootView.findViewById(R.id.tv_remain_time);
        contactLayout = rootView.findViewById(R.id.layout_contact_official);
        titleLayout = rootView.findViewById(R.id.layout_title);
        rewardTotalIcon = rootView.findViewById(R.id.iv_reward_total);
        // This fragment handles clicks on the contact layout and the rewards-detail button through
        // onClick.
        contactLayout.setOnClickListener(this);

        downloadLayout = rootView.findViewById(R.id.download_layout);
        downloadBtn = (TextView) rootView.findViewById(R.id.download_btn);
        downloadProgress = (ProgressBar) rootView.findViewById(R.id.download_progress);
        progressBar = (QuestionProgressBarView) rootView.findViewById(R.id.question_progress_bar);
        this.container = (ViewGroup) rootView.findViewById(R.id.container);
        placeholder1 = rootView.findViewById(R.id.view_placeholder1);
        placeholder2 = rootView.findViewById(R.id.view_placeholder2);
        dayText = rootView.findViewById(R.id.symbol_day);
        rootView.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);
        return rootView;
    }

    /**
     * Undoes the registrations from onResume and onStart. It clears the item's callback, removes
     * the download listener by task id and detaches the guide dialog from the download task.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getTaskItem().callBack = null;
        // Removes by the same id that onStart registered with, so the two calls must keep using
        // getTaskItem().id.
        DownloadManager.getInstance().removeListener(getTaskItem().id);

        // downloadTask is null for screenshot tasks, hence the check.
        if (downloadTask != null)
            downloadTask.setDialog(null);
    }

    /**
     * Each finish callback asks the host activity to stop all tabs.
     */
    @Override
    public void onFinish() {
        notifyTaskManage();
    }

    /**
     * Makes this fragment the item's callback on every resume, so countdown ticks reach
     * onCountdownTick; onDestroy clears it.
     */
    @Override
    public void onResume() {
        super.onResume();
        getTaskItem().callBack = this;
    }

    /**
     * Registers for download updates by task id; the matching removal happens only in onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        DownloadManager.getInstance().addListener(getTaskItem().id, this);
    }

    /**
     * Shows the shared loading dialog before the background load is queued on the app executor, so
     * the dialog is up before any result can arrive.
     */
    public void fetchTask() {
        showLoading();
        MyApp.getInstance().executor.execute(new LoadBundleRunnable(this));
    }

    /**
     * Sets the field to null even when no guide exists, so a repeated call is harmless.
     */
    public void dismissInstallGuide() {
        if (guideDialog != null)
            guideDialog.dismiss();

        guideDialog = null;
    }

    /**
     * Reads the "item" argument once and caches it. The arguments must have been set, as
     * newInstance does; otherwise getArguments() is null and this throws.
     */
    TaskManageTaskItem getTaskItem() {
        if (taskItem == null)
            taskItem = (TaskManageTaskItem) getArguments().getSerializable("item");

        return taskItem;
    }

    /**
     * Switches the submit button between green and gray according to haveLaunchedApp and changes
     * the input hint to match. For choice tasks these views are null, and the exception is
     * swallowed.
     */
    public void updateSubmitState() {
        try {
            if (getTaskItem().haveLaunchedApp()) {
                submitButton.setBackgroundResource(R.drawable.public_button_green);
                answerEdit.setHint("请先试玩" + getTaskItem().submitDelayTime + "秒再提交答案");
            } else {
                submitButton.setBackgroundResource(R.drawable.public_button_gray);
                answerEdit.setHint("请输入阴影部分文字");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a non-cancelable prompt with the given message; its only exit is the confirm button,
     * which dismisses the dialog and retries.
     */
    private void showNoQuotaDialog(String msg) {
        final View progressView = View.inflate(getActivity(), R.layout.question_no_quota_prompt_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        final TextView noQuotaTv = (TextView) progressView.findViewById(R.id.msg_tv);
        noQuotaTv.setText(msg);
        final TextView okButton = (TextView) progressView.findViewById(R.id.confirm_btn);
        okButton.setOnClickListener(new DismissAndRetryListener(this, dialog));
        dialog.show();
        dialog.setContentView(progressView);
        // Cancelable is set after show(), so the back key cannot close this prompt.
        dialog.setCancelable(false);
    }

    /**
     * Only the item and the page numbers go into the Bundle. The adapter is set directly on the
     * instance, so a fragment rebuilt from its arguments alone has no adapter.
     */
    public static TaskItemFragment newInstance(TaskManageTabFragment adapter, TaskManageTaskItem taskItem, int pos, int c) {
        final TaskItemFragment f = new TaskItemFragment();
        f.adapter = adapter;
        final Bundle args = new Bundle();
        args.putInt("position", pos);
        args.putInt("totalPage", c);
        args.putSerializable("item", taskItem);
        f.setArguments(args);
        return f;
    }

    /**
     * Creates the download task tagged "qget" and binds a click controller to the button and
     * progress bar. It then overrides the label when the task must be grabbed first, and it
     * installs the launch callback and a pause interceptor.
     */
    public void setupDownload(DownloadTaskBean task) {
        downloadTask = DownloadManager.createTask(task, "qget");
        // On HUAWEI devices the install hint is enabled on both the bean and the created task.
        if ("HUAWEI".equals(Build.MANUFACTURER)) {
            task.setShowInstallHintDialog(true);
            downloadTask.setInstallHintEnabled(true);
        }

        downloadTask.setButtonText("快速赚钱");
        // Replaces any earlier listener on downloadBtn with this controller.
        downloadController = new com.ff.common.download.DownloadClickListener(downloadTask, downloadBtn, downloadProgress, "qget");
        downloadBtn.setOnClickListener(downloadController);

        // Tasks that must be grabbed first always get the action label here, whatever label the
        // controller set.
        if (getTaskItem().needRob()) {
            downloadBtn.setText("快速赚钱");
        }

        // The interceptor hook runs last, after the controller has become the button's click
        // listener.
        downloadController.setCallback(new LaunchCallback(this));
        ClickListenerHook.hookOnClickWithInterceptor(downloadBtn, new PauseDownloadCallback(this));
    }

    /**
     * Maps the "ISSUCCESS" code string to a reaction. Codes 407, 401, 402 and 403 open dialogs,
     * 200 starts the task, and any other value, including null, shows the "MSG" text or a network
     * error message when MSG is empty.
     */
    public void handleDownloadResult(Bundle data) {
        String msg = data.getString("MSG");
        String status = data.getString("ISSUCCESS");

        // Comparing constant strings with equals handles a missing status without a
        // NullPointerException.
        if ("407".equals(status))
            showInvalidDialog("该任务已超时");
        else if ("401".equals(status))
            showNoQuotaDialog("哎呀，这个任务已被抢完，看看其他任务吧！");
        else if ("402".equals(status))
            showNoQuotaDialog("哎呀，该时段这个任务已被抢完，看看其他任务吧！");
        else if ("403".equals(status)) {
            final BaseDialog dialog = new BaseDialog(getActivity());
            dialog.setTitleText("答题赚钱次数已用完");
            dialog.setSubTitle(msg);
            dialog.setConfirmButton("去成长任务看看", new DailySignClickListener(this));
            dialog.showCancelButton();
            dialog.show();
        } else if ("200".equals(status)) {
            // Marks the task as in progress with an expiry of 3600 seconds, matching the 60
            // minutes in the toast, then starts the countdown that drives onCountdownTick.
            getTaskItem().setIsDoing();
            getTaskItem().expire_time = 3600;
            getTaskItem().startCountDown();
            ToastUtils.showLong("任务已抢到，请在60分钟内完成答题");
            // Clicks the download button again so the download controller continues now that the
            // task has been grabbed.
            downloadBtn.performClick();
        } else {
            // For example, status "500" with an empty MSG shows the fixed network-error text.
            ToastUtils.showLong(CommonUtil.isEmpty(msg) ? "网络异常！" : msg);
        }
    }

    /**
     * The bar appears only for more than one question; with a single question it keeps the GONE
     * state set in onActivityCreated.
     */
    final void updateProgress(List<QuestionBean> questions, int position) {
        if (getTaskItem().questions.size() > 1) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(questions.size(), position);
        }
    }

    /**
     * Shows a single question. It replaces questionHolders with a new list holding this holder and
     * clears the container, so only this question's view remains.
     */
    void showQuestion(QuestionBean question) {
        final View questionView = LayoutInflater.from(getActivity()).inflate(R.layout.question, container, false);
        QuestionHolder holder = new QuestionHolder();
        // The holder must be in the list before bind runs, because bind calls refreshAnswerHints,
        // which iterates this list.
        questionHolders = new ArrayList<>();
        questionHolders.add(holder);
        holder.bind(questionView, question);
        // Removes earlier views, including any screenshot or fill-in view, before the question
        // view is added.
        container.removeAllViews();
        placeholder1.setVisibility(View.VISIBLE);
        placeholder2.setVisibility(View.VISIBLE);
        container.addView(questionView);
    }

    /**
     * Updates are posted to MyApp.mainHandler, so view changes run on that handler's thread rather
     * than the caller's.
     */
    @Override
    public void onDownloadUpdate(DownloadTask task) {
        MyApp.mainHandler.post(new ProgressRefreshRunnable(this, task));
    }

    /**
     * Clicks the button again only when the download is idle, paused or failed; running or
     * finished tasks are left alone.
     */
    public void retryDownload() {
        try {
            if (downloadTask.isIdle() || downloadTask.isPaused() || downloadTask.isFailed())
                downloadBtn.performClick();
        } catch (Exception ex) {
        }
    }

    /**
     * Shows a global loading indicator and submits on the app executor. Choice answers pass null
     * for the fill-in text.
     */
    void requestAnswer(int qid, int aid, String filling) {
        LoadingHelper.show(getActivity());
        MyApp.getInstance().executor.execute(new AnswerSubmitRunnable(this, filling, qid, aid));
    }

    /**
     * A non-empty cplTitle switches the level dialog to the game-task form: stages are dropped,
     * the detail URL is passed and the alternate hint text is used. With an empty cplTitle the
     * stages are shown and the URL is null.
     */
    final void showRewardDialog(String rewardText, String bubbleText, LevelInfoBean levelInfoBean, List<Stage> stages, boolean showReward, boolean enableCpl, String cplTitle, String cplDetailUrl) {
        // The VIP header icon is used when showReward is true; otherwise the money icon is used.
        final int headerIcon = showReward ? R.mipmap.public_pop_top_vip_icon : R.mipmap.public_pop_top_money_icon;
        // For example, with cplTitle "" the dialog gets stages and a null URL, and the boolean
        // after the click listener is true; with cplTitle "X" this is reversed.
        AdDialogs.createLevelDialog(getActivity(), true, 0,
                0L, headerIcon, rewardText,
                bubbleText, levelInfoBean,
                CommonUtil.isEmpty(cplTitle) ? "不要卸载,明天还可获取奖励哦~~" : "不要卸载，还有游戏任务奖励哦~",
                CommonUtil.isEmpty(cplTitle) ? stages : null, !CommonUtil.isEmpty(cplTitle), false, CommonUtil.isEmpty(cplTitle) ? null : cplDetailUrl, new CplDetailsClickListener(this, cplTitle), CommonUtil.isEmpty(cplTitle), new FlagClickListener(this, enableCpl))
                .setOnDismissListener(new DismissListener(this));
    }

    /**
     * Does nothing unless enableCpl is true; otherwise it shows a guide with cancel and confirm
     * buttons, and each button has its own listener.
     */
    void showSuccessGuide(boolean enableCpl) {
        if (!enableCpl)
            return;

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        final View view = View.inflate(getActivity(), R.layout.dialog_answer_success_cpl_guide, null);
        final View downloadButton = view.findViewById(R.id.btn_confirm);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
        downloadButton.setOnClickListener(new CouponGuideClickListener(this, dialog));
        dialog.setContentView(view);
    }

    /**
     * Builds the wrong-answer hint as one string with colored ranges, adds the remaining-attempts
     * text and wires a download button and an exit button. The dialog is non-cancelable.
     */
    void showWrongAnswerDialog(String rewardName, String taskName, String failTimes) {
        final View progressView = View.inflate(HostHolder.getHost().getContext(), R.layout.question_wrong_answer_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        final TextView hintTv = (TextView) progressView.findViewById(R.id.hint_text);
        final String rewardAb = rewardName + "APP";
        // The highlighted range is rewardName plus "APP"; for example, rewardName "X" gives "XAPP"
        // of length 4.
        final int length = rewardAb.length();
        final SpannableString string = new SpannableString(taskName + "，答案就在" + rewardAb + "里，要认真体验哦！");
        // With taskName "AB" (length 2), the ranges are [0,2) gray, [2,7) gray covering the
        // five-character lead-in, [7,11) orange for "XAPP", and gray from 11 to the end.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, taskName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), taskName.length(), (taskName + "，答案就在").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A29")), (taskName + "，答案就在").length(), (taskName + "，答案就在").length() + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), (taskName + "，答案就在").length() + length, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintTv.setText(string);

        final TextView chanceTimesTv = (TextView) progressView.findViewById(R.id.chance_times_tv);
        // failTimes is inserted as given, without any formatting.
        chanceTimesTv.setText("（你还剩" + failTimes + "次答题机会！）");
        final TextView downloadBtn = (TextView) progressView.findViewById(R.id.ok_btn);
        downloadBtn.setOnClickListener(new DownloadClickListener(this, dialog));
        progressView.findViewById(R.id.exit).setOnClickListener(new DismissAndRefreshListener(this, dialog));
        dialog.show();
        dialog.setContentView(progressView);
        dialog.setCancelable(false);
    }

    /**
     * Uses getContext() for both the view and the dialog, and leaves the dialog cancelable.
     */
    void showInvalidDialog(String msg) {
        final View progressView = View.inflate(getContext(), R.layout.qtask_invalid_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        ((TextView) progressView.findViewById(R.id.hint_text)).setText(msg);
        final TextView okButton = (TextView) progressView.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new DismissAndShowListener(this, dialog));
        dialog.show();
        dialog.setContentView(progressView);
    }

    /**
     * Called on each countdown tick after the task starts; it formats leftTime with CommonUtil and
     * shows it in the remaining-time view.
     */
    @Override
    public void onCountdownTick(int leftTime) {
        final String countDownText = CommonUtil.formatCountdown(leftTime);
        remainTimeText.setTextColor(Color.parseColor("#FFC000"));
        remainTimeText.setText("剩余时间:" + countDownText);
    }

    /**
     * Loads the first URL into iv1 and the second into iv2, and ignores any more. With exactly one
     * image, iv2 is made invisible; a null or empty list leaves both views untouched.
     */
    public void loadAppShots(List<String> images, ImageView iv1, ImageView iv2) {
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                if (i == 0) {
                    ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(images.get(i)),
                            iv1, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
                } else if (i == 1) {
                    iv2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(images.get(i)),
                            iv2, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
                }
            }

            // INVISIBLE rather than GONE keeps iv2's space, so a single image keeps the same width
            // as a pair.
            if (images.size() == 1)
                iv2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One choice row of a question. It keeps its views, the AnswerBean, its position and the
     * question id so it can restyle itself and submit its choice.
     */
    class AnswerHolder {
        final TaskItemFragment owner = TaskItemFragment.this;
        TextView noText;
        TextView answerText;
        QuestionHolder question;
        View layout;
        int index;
        public int questionId;
        AnswerBean answer;
        boolean selected = false;

        /**
         * index must be a valid position in QuestionBean.ANSWER_NO, because it picks the row label
         * from that array; more answers than labels would throw.
         */
        public void bind(View answerView, AnswerBean answerBean, QuestionHolder question, int index, int questionId) {
            this.noText = answerView.findViewById(R.id.question_answer_no_tv);
            // The label for each row comes only from its position.
            noText.setText(QuestionBean.ANSWER_NO[index]);
            this.answerText = answerView.findViewById(R.id.question_answer_tv);
            answerText.setText(answerBean.answer);
            this.question = question;
            this.layout = answerView.findViewById(R.id.answer_lay);
            this.answer = answerBean;
            this.index = index;
            this.questionId = questionId;
            // Row clicks go through ItemClickListener with this holder.
            answerView.setOnClickListener(new ItemClickListener(this));
        }

        /**
         * Saves the padding before changing the background because setting a background drawable
         * can replace the view's padding with the drawable's own.
         */
        public void unselect() {
            selected = false;

            // These four values are restored right after the background swap.
            final int paddingLeft = layout.getPaddingLeft();
            final int paddingTop = layout.getPaddingTop();
            final int paddingRight = layout.getPaddingRight();
            final int paddingBottom = layout.getPaddingBottom();
            layout.setBackgroundResource(R.drawable.draw_answer_list_bg_normal);
            layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            noText.setBackgroundResource(R.mipmap.draw_answer_list_no_normal);
            answerText.setTextColor(getResources().getColor(R.color.question_answer_color));
            noText.setTextColor(getResources().getColor(R.color.question_option_color));
        }

        /**
         * Adds a bubble only when this answer has right-answer text. The bubble replaces whatever
         * was in the question's right-answer container, so only one bubble stays, the one from the
         * last holder that has text.
         */
        public void showRightAnswerBubble() {
            if (answer.haveRightAnswer()) {
                TextView tv = new TextView(getActivity());
                tv.setText(answer.rightAnswer);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(ScreenMetrics.getInstance().dpToPixels(12), 0, ScreenMetrics.getInstance().dpToPixels(12), 0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setTextColor(Color.parseColor("#ffffffff"));
                tv.setBackgroundResource(R.drawable.answer_tips_bubble_left_green);
                tv.setMaxLines(1);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenMetrics.getInstance().dpToPixels(28));
                // The top margin puts the bubble next to its row: index 0 gives 35dp, and index 2
                // gives 3*45-10 = 125dp.
                lp.setMargins(0, ScreenMetrics.getInstance().dpToPixels((index + 1) * 45 - 10), 0, 0);
                // Clearing first means each call leaves a single bubble in the container.
                question.rightAnswerContainer.removeAllViews();
                question.rightAnswerContainer.addView(tv, lp);
            }
        }

        /**
         * Applies the pressed style and immediately submits this answer, so selecting a row sends
         * it right away.
         */
        public void select() {
            selected = true;
            answerText.setTextColor(getResources().getColor(R.color.question_answer_color_pressed));
            noText.setTextColor(getResources().getColor(R.color.question_option_color_pressed));

            // Padding is kept across the background change, for the same reason as in unselect.
            final int paddingLeft = layout.getPaddingLeft();
            final int paddingTop = layout.getPaddingTop();
            final int paddingRight = layout.getPaddingRight();
            final int paddingBottom = layout.getPaddingBottom();
            layout.setBackgroundResource(R.drawable.draw_answer_list_bg_pressed);
            layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            noText.setBackgroundResource(R.drawable.draw_answer_list_no_pressed);
            // Sends the question id and this answer's aid with no fill-in text.
            requestAnswer(questionId, answer.aid, null);
        }
    }

    /**
     * One choice question: it inflates a row per answer, keeps the row holders in order and tracks
     * the selected row.
     */
    class QuestionHolder {
        public ViewGroup rightAnswerContainer;
        /**
         * Starts as null; clearSelection unselects it and resets it to null.
         */
        public AnswerHolder selectedAnswer = null;
        List<AnswerHolder> answerHolders = new ArrayList<>();

        /**
         * Builds one AnswerHolder per answer in list order, so each holder's index matches its
         * position in question.answers.
         */
        public void bind(View questionView, QuestionBean question) {
            ((TextView) questionView.findViewById(R.id.question_title)).setText("问题:" + question.question);
            LinearLayout questionAnswersLay = questionView.findViewById(R.id.answers_lay);
            rightAnswerContainer = questionView.findViewById(R.id.container_right_answer);
            int len = question.answers.size();
            for (int i = 0; i < len; i++) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.answer, questionAnswersLay, false);
                AnswerBean answer = question.answers.get(i);
                AnswerHolder ah = new AnswerHolder();
                answerHolders.add(ah);
                ah.bind(itemView, answer, this, i, question.qid);
                // The tag lets code that has only the row view get back its holder.
                itemView.setTag(ah);
                questionAnswersLay.addView(itemView);
            }

            // Runs after every row exists, so showRightAnswers can reach all holders when hints
            // apply.
            refreshAnswerHints();
        }

        /**
         * Each holder replaces the container's content in turn, so the last holder with
         * right-answer text decides which bubble stays.
         */
        public void showRightAnswers() {
            for (AnswerHolder answer : answerHolders) {
                answer.showRightAnswerBubble();
            }
        }

        /**
         * Does nothing when no answer is selected.
         */
        public void clearSelection() {
            if (selectedAnswer != null) {
                selectedAnswer.unselect();
                selectedAnswer = null;
            }
        }
    }
}
