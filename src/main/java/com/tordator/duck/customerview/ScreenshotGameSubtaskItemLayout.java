/*
 * Shows one multi-day screenshot game task as a row of day tabs above a detail panel for the
 * selected day's subtask. setData rebuilds the tabs from day_request and selects the current day,
 * or the first day if none is current; bindSubtask then fills rewards, request text, status icon,
 * action button, fail reason and download area. The action button's click is routed by its
 * displayed text, so the labels set in updateStatusButtons and the strings matched in onClick must
 * stay in step. Countdowns for ongoing or reupload subtasks report to onTick and onFinish and are
 * kept in a static list for releaseCountDowns.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.download.DownloadClickListener;
import com.ff.common.dialog.DownloadManager;
import com.ff.common.dialog.DownloadTask;
import com.ff.common.host.HostHolder;
import com.ff.common.support.CountDownCallback;
import com.tordator.duck.R;
import com.tordator.duck.activity.ScreenshotGameTaskDetailsActivity;
import com.tordator.duck.activity.UploadScreenshotActivity;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.ScreenshotGameTaskBean;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotGameSubtaskItemLayout extends LinearLayout implements CountDownCallback,View.OnClickListener{

    HorizontalScrollView dayScrollView;
    ViewGroup dayContainer;

    ImageView statusIcon;
    View remainLayout,expireLayout;
    TextView rewardsText,operationShortText,operationText,remainText;
    public TextView actionButton;
    TextView failReasonText;
    View downloadLayout;
    public TextView downloadButton;
    public ProgressBar downloadProgress;
    CountDownTextView expireTimeView;

    /**
     * taskBean is the whole task passed to setData, and selectedBean is the day's subtask now
     * shown; type checks read the first and status checks mostly read the second.
     */
    ScreenshotGameTaskBean taskBean;
    ScreenshotGameTaskBean selectedBean;

    /**
     * Created only for download-type tasks, so both fields stay null for link tasks;
     * getSubtaskHint handles the null task.
     */
    public DownloadClickListener downloadHelper;
    public DownloadTask downloadTask;
    /**
     * Must be set before a click or a countdown finish, because onClick and onFinish call into it.
     */
    public ScreenshotGameTaskDetailsActivity activity;

    /**
     * Set by DayIndicator.select, and kept across setData calls.
     */
    DayIndicator selectedDay;

    /**
     * Static and shared by every instance: each countdown start adds its view, and only
     * releaseCountDowns stops them and empties the list.
     */
    public static List<CountDownTextView> countDownViews = new ArrayList<>();

    public ScreenshotGameSubtaskItemLayout(Context context) {
        super(context);
        initView(context);
    }

    public ScreenshotGameSubtaskItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScreenshotGameSubtaskItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context){
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.screenshot_game_subtask_lay,this);
        findViews();
    }

    /**
     * Assigns taskBean first because initDownloadButton reads it. Each subtask gets a tab bound to
     * its status; a subtask flagged is_current is selected and shown in the panel.
     */
    public void setData(ScreenshotGameTaskBean task){
        taskBean=task;
        dayContainer.removeAllViews();
        initDownloadButton();

        if(task.day_request!=null){
            DayIndicator firstDay=null;
            for(int i=0;i<task.day_request.size();i++){
                ScreenshotGameTaskBean subtask=task.day_request.get(i);
                DayIndicator dayIndicatorHolder=new DayIndicator();
                View view=dayIndicatorHolder.createView(this);
                dayIndicatorHolder.bind(subtask);
                if(subtask.is_current){
                    dayIndicatorHolder.select();
                    bindSubtask(subtask);
                }else {
                    dayIndicatorHolder.deselect();
                }
                dayContainer.addView(view);
                if(i==0){
                    firstDay=dayIndicatorHolder;
                }

            }

            // Fallback when no tab was selected: with three subtasks and none current, the first
            // tab is selected and day_request.get(0) is bound. Because selectedDay outlives a
            // call, this runs only while it is still null.
            if(selectedDay==null&&firstDay!=null){
                firstDay.select();
                bindSubtask(task.day_request.get(0));
            }
        }

    }

    private void findViews() {
        dayScrollView= (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
        dayContainer= (ViewGroup) findViewById(R.id.horizontal_layout);
        statusIcon= (ImageView) findViewById(R.id.check_pending_iv);
        operationText= (TextView) findViewById(R.id.tv_task_request);
        operationShortText= (TextView) findViewById(R.id.tv_task_request_short);
        failReasonText= (TextView) findViewById(R.id.tv_task_failed_reason);
        downloadButton= (TextView) findViewById(R.id.download_btn);
        downloadProgress= (ProgressBar) findViewById(R.id.download_progress);
        downloadLayout=findViewById(R.id.download_layout);
        actionButton= (TextView) findViewById(R.id.btn_upload_screenshot);
        remainText= (TextView) findViewById(R.id.tv_task_remain);
        remainLayout=findViewById(R.id.layout_task_remain);
        expireLayout=findViewById(R.id.layout_expire_time_and_task_remain);
        actionButton.setOnClickListener(this);
        expireTimeView= (CountDownTextView) findViewById(R.id.expire_time_tv);

        rewardsText= (TextView) findViewById(R.id.rewards_tv);
    }

    /**
     * Link tasks label the button "open link" and route its clicks to this view's onClick.
     * Download tasks hand the button and progress bar to a DownloadClickListener built on a
     * DownloadManager task, with a SubtaskActionCallback that points back to this layout.
     */
    public void initDownloadButton(){
        if(!taskBean.isDownloadType()){
            downloadButton.setText("打开链接");
            downloadButton.setOnClickListener(this);
        }else {
            downloadTask= DownloadManager.createTask(taskBean.downloadTaskBean,"screenshot_game_task");
            downloadTask.setButtonText("开始任务");
            downloadHelper=new DownloadClickListener(downloadTask,downloadButton,downloadProgress,"screenshot_game_task");
            downloadButton.setOnClickListener(downloadHelper);
            downloadHelper.setCallback(new SubtaskActionCallback(this));
        }
    }

    /**
     * selectedBean is assigned before the update calls because updateStatusButtons reads it to
     * choose the restart labels.
     */
    public void bindSubtask(ScreenshotGameTaskBean subtask){

        selectedBean=subtask;

        rewardsText.setText(subtask.subtask_rewards);
        operationShortText.setText(subtask.operation_request_short);
        operationText.setText(subtask.operation_request);

        // Rebinds the highlighted tab so its status label matches the subtask now in the panel.
        if(selectedDay!=null){
            selectedDay.bind(subtask);
        }

        updateStatusIcon(subtask);
        updateStatusButtons(subtask);
        updateFailReason(subtask);
        updateDownloadLayout(subtask);
    }

    public ScreenshotGameTaskBean getSelectedBean(){
        return selectedBean;
    }

    /**
     * Shows the icon, then picks it by status in this order; any other status, including normal
     * with shares left, hides it.
     */
    public void updateStatusIcon(ScreenshotGameTaskBean task){
        statusIcon.setVisibility(VISIBLE);
        if(task.isCheckPendingStatus()){
            statusIcon.setImageResource(R.mipmap.public_info_audit);
        }else if(task.isSuccessStatus()){
            statusIcon.setImageResource(R.mipmap.public_info_receive);
        }else if(task.isCheckFailStatus()){
            statusIcon.setImageResource(R.mipmap.public_info_fail);
        }else if(task.isNormalStatus()&&task.isNoRemain()){
            statusIcon.setImageResource(R.mipmap.public_info_loot);
        }else {
            statusIcon.setVisibility(GONE);
        }
    }

    /**
     * The subtask goes in the countdown view's tag for onTick. The three visibility resets give
     * every branch the same starting state; a status that matches no branch keeps just those
     * resets.
     */
    public void updateStatusButtons(ScreenshotGameTaskBean task){
        expireTimeView.setTag(task);
        remainLayout.setVisibility(GONE);
        expireLayout.setVisibility(VISIBLE);
        actionButton.setVisibility(VISIBLE);
        // Normal status runs no timer and shows continue_task_request with the remaining share
        // count. The button label depends on the task type and on whether the selected subtask
        // timed out, for example "开始任务" for a fresh download task.
        if(task.isNormalStatus()){
            stopCountDown();
            remainLayout.setVisibility(VISIBLE);
            expireTimeView.setText(task.continue_task_request);
            if(task.isNoRemain()){
                remainText.setText("剩余0份");
                expireTimeView.setTextColor(Color.parseColor("#cacaca"));
                remainText.setTextColor(Color.parseColor("#cacaca"));
                actionButton.setText("本时段任务被抢光");
                actionButton.setBackgroundResource(R.drawable.public_button_gray);
            }else {
                // With getTask_remain() returning 5 this reads "剩余5份".
                remainText.setText("剩余"+task.getTask_remain()+"份");
                expireTimeView.setTextColor(Color.parseColor("#f9a61a"));
                remainText.setTextColor(Color.parseColor("#f9a61a"));
                if(taskBean.isDownloadType()){
                    if(selectedBean.isTimeoutStatus()){
                        actionButton.setText("重新开始任务");
                    }else {
                        actionButton.setText("开始任务");
                    }
                }else if(taskBean.isUrlType()){
                    if(selectedBean.isTimeoutStatus()){
                        actionButton.setText("立即重新开始任务");
                    }else {
                        actionButton.setText("立即开始任务");
                    }
                }
                actionButton.setBackgroundResource(R.drawable.base_gradient_round_blue);
            }
        }else if(task.isGoingStatus()||task.isReuploadStatus()){
            // 已经在进行中，直接显示任务时间
            if(!expireTimeView.running){
                // Reached only when the timer is not already running, so rebinding a subtask
                // during a countdown leaves the text, colors and button as they were.
                if(task.isReuploadStatus()){
                    // Reupload counts down reupload_left_time, a download-stage subtask counts
                    // down expire_time, and any other subtask counts down open_expire_time, each
                    // ticking every 1000 and reporting to this layout.
                    expireTimeView.startCountDown(task.reupload_left_time,1000,this);
                    actionButton.setText("重新上传截图");
                }else {
                    if(task.isDownloadStage()){
                        expireTimeView.startCountDown(task.expire_time,1000,this);
                    }else {
                        expireTimeView.startCountDown(task.open_expire_time,1000,this);
                    }

                    actionButton.setText("上传截图");
                }

                // Recorded on every start, so after stop and restart the same view can appear in
                // the list more than once.
                countDownViews.add(expireTimeView);
                // Green text and button when a screenshot can be uploaded now, otherwise gray.
                if(task.canUploadScreenshot()){
                    expireTimeView.setTextColor(Color.parseColor("#2ec7b5"));
                    actionButton.setBackgroundResource(R.drawable.public_button_green);
                }else {
                    expireTimeView.setTextColor(Color.parseColor("#cacaca"));
                    actionButton.setBackgroundResource(R.drawable.public_button_gray);
                }
            }
        }else if(task.isCheckPendingStatus()){
            // 审核中
            stopCountDown();
            expireTimeView.setText("我正在快马加鞭地为您审核...");
            expireTimeView.setTextColor(Color.parseColor("#cacaca"));
            actionButton.setText("任务待审核");
            actionButton.setBackgroundResource(R.drawable.public_button_gray);
        }else if(task.isSuccessStatus()){
            // 审核成功/已发放
            stopCountDown();
            expireTimeView.setText("可到更多-收入明细中查看");
            expireTimeView.setTextColor(Color.parseColor("#cacaca"));
            actionButton.setText("奖励已发放");
            actionButton.setBackgroundResource(R.drawable.public_button_gray);
        }else if(task.isCheckFailStatus()){
            // 审核失败
            stopCountDown();
            // A failed review hides both the timer row and the action button, leaving
            // updateFailReason to show the reason.
            expireLayout.setVisibility(GONE);
            actionButton.setVisibility(GONE);
        }else if(task.isAboutToStartStatus()){
            // 即将开始
            stopCountDown();
            expireTimeView.setText(task.continue_task_request);
            expireTimeView.setTextColor(Color.parseColor("#2ec7b5"));
            actionButton.setText("即将开始");
            actionButton.setBackgroundResource(R.drawable.public_button_gray);
        }else if(task.isNotStartedStatus()){
            // 任务未开始
            stopCountDown();
            expireTimeView.setText("任务尚未开始,请耐心等待");
            expireTimeView.setTextColor(Color.parseColor("#cacaca"));
            actionButton.setText("任务未开始");
            actionButton.setBackgroundResource(R.drawable.public_button_gray);
        }else if(task.isNotAvailableStatus()){
            // 任务未解锁
            stopCountDown();
            expireTimeView.setText("需完成第1天任务并审核成功方可解锁后续任务");
            expireTimeView.setTextColor(Color.parseColor("#cacaca"));
            actionButton.setText("任务未解锁");
            actionButton.setBackgroundResource(R.drawable.public_button_gray);
        }
    }

    /**
     * The download area shows for every status except normal, not available and not started.
     */
    final void updateDownloadLayout(ScreenshotGameTaskBean task){
        if(!task.isNormalStatus()&&!task.isNotAvailableStatus()&&!task.isNotStartedStatus()){
            downloadLayout.setVisibility(VISIBLE);
        }else {
            downloadLayout.setVisibility(GONE);
        }
    }

    /**
     * Check-fail and reupload subtasks both show fail_reason; all other statuses hide the text.
     */
    private void updateFailReason(ScreenshotGameTaskBean task){
        if(task.isCheckFailStatus()){
            failReasonText.setVisibility(VISIBLE);
            failReasonText.setText(task.fail_reason);
        }else if(task.isReuploadStatus()){
            failReasonText.setVisibility(VISIBLE);
            failReasonText.setText(task.fail_reason);
        }else {
            failReasonText.setVisibility(GONE);
        }
    }

    /**
     * Stops the timer without touching countDownViews.
     */
    public void stopCountDown(){
        expireTimeView.stopTimer();
    }

    /**
     * The local taskBean is the subtask stored in the tag and hides the field, while this.taskBean
     * is the whole task. The prefix is the reupload time when the task is in reupload status, the
     * remaining time for link tasks, and the download or trial time for download tasks, depending
     * on the subtask's stage.
     */
    @Override
    public void onTick(int timeleft) {
        String text= CommonUtil.formatCountdown(timeleft);
        ScreenshotGameTaskBean taskBean= (ScreenshotGameTaskBean) expireTimeView.getTag();
        // 重新上传截图倒计时
        if(this.taskBean.isReuploadStatus()){
            expireTimeView.setText("重新上传时间 "+text);
            return;
        }
        if(!this.taskBean.isDownloadType()){
            expireTimeView.setText("剩余时间 "+text);
        }else {
            if(taskBean.isDownloadStage()){
                expireTimeView.setText("下载时间 "+text);
            }else {
                expireTimeView.setText("试玩时间 "+text);
            }
        }

    }

    /**
     * Any countdown reaching its end opens the timeout dialog on the host activity.
     */
    @Override
    public void onFinish() {
        activity.showInvalidDialog("任务已超时");
    }

    /**
     * Handles three sources: the action button, the download button for link tasks, and the day
     * tabs, whose tag is the DayIndicator set in createView.
     */
    @Override
    public void onClick(View view) {

        if(view.getId()==R.id.btn_upload_screenshot){
            String text= actionButton.getText().toString();
            // For download tasks the label is copied onto the download button and its click is
            // simulated, so the DownloadClickListener starts the flow.
            if("开始任务".equals(text)||"重新开始任务".equals(text)){
                // 触发下载流程
                downloadButton.setText(text);
                downloadButton.performClick();
            }else if("立即开始任务".equals(text)||"立即重新开始任务".equals(text)){
                // For link tasks the simulated click lands in the download_btn branch below.
                downloadButton.performClick();
            }else if("上传截图".equals(text)||"重新上传截图".equals(text)){
                // A normal-status subtask has not started, so upload is refused. Otherwise the app
                // must have been launched, or the subtask be awaiting reupload; then the task must
                // come from the user's own list, or be a reupload; then canUploadScreenshot must
                // hold before the upload screen opens with request code 1.
                if(selectedBean.isNormalStatus()){
                    ToastUtils.showLong("任务未开始,无法上传截图");
                }else {
                    // 判断是否安装或打开
                    if(selectedBean.haveLaunchedApp()||selectedBean.isReuploadStatus()){
                        // 判断是否来自我的或者是来自其他展示的
                        if(taskBean.isFromMine()||selectedBean.isReuploadStatus()){
                            if(selectedBean.canUploadScreenshot()){
                                // 任务可以继续开启
                                activity.startActivityForResult(
                                        UploadScreenshotActivity.createIntent(
                                                activity,
                                                selectedBean.task_id,
                                                selectedBean.sub_task_main_id,
                                                taskBean.screenshot_request_number,
                                                selectedBean.screenshot_samples,
                                                selectedBean.getMainHint(),
                                                selectedBean.getSubHint(),
                                                taskBean.needGameAccount ,
                                                taskBean.needGameID,
                                                taskBean.needGameOrderNumber,
                                                taskBean.needMobile
                                        ),
                                        1);
                            }
                        }else {
                            // 说明该任务是其他平台进行的
                            ToastUtils.showLong("您之前已通过其他平台安装此应用，无法开始任务");
                        }
                    }else {
                        // 该任务没被安装或者打开过，不接受截图
                        ToastUtils.showLong(getSubtaskHint(downloadTask));
                    }
                }
            }
        }else if(view.getId()==R.id.download_btn){
           // Only link tasks act here: a not-yet-started subtask asks the presenter to start the
           // task, and any other status opens the operation URL directly.
           if(taskBean.isUrlType()){
               if(selectedBean.isNormalStatus()){
                   // 未开始，调用开始任务接口
                   activity.presenter.performAction(3);
               }else {
                   // 已经开始了，直接打开
                   activity.openOperationUrl();
               }
           }
        }else if(view.getId()==R.id.view){
            // 点击日期布局
            if(selectedDay!=null){
                // Clears the old highlight before select() replaces selectedDay, so only one tab
                // stays highlighted.
                selectedDay.deselect();
            }
            selectedDay= (DayIndicator) view.getTag();
            selectedDay.select();
            bindSubtask(selectedDay.taskBean);
        }
    }

    /**
     * Holds the views of one day tab and the subtask bound to it; select writes the outer layout's
     * selectedDay.
     */
    class DayIndicator{
        final ScreenshotGameSubtaskItemLayout layout = ScreenshotGameSubtaskItemLayout.this;
        public View itemView;
        public View dividerBottom;
        public View reuploadView;
        public TextView statusText;
        public TextView dayPositionText;
        public ScreenshotGameTaskBean taskBean;

        public View createView(OnClickListener listener){
            // Inflated with the host's context into dayContainer's layout params without
            // attaching; setData adds it. The tag points back to this holder so onClick can
            // recover it.
            itemView=LayoutInflater.from(HostHolder.getHost().getContext()).inflate(R.layout.screenshot_game_subtask_indicate_lay,dayContainer,false);
            itemView.setOnClickListener(listener);
            itemView.setTag(this);
            dividerBottom=itemView.findViewById(R.id.divider_bottom);
            reuploadView=itemView.findViewById(R.id.view_need_reupload);
            statusText= (TextView) itemView.findViewById(R.id.tv_status);
            dayPositionText= (TextView) itemView.findViewById(R.id.tv_day_position);
            return itemView;
        }

        public void select(){
            selectedDay=this;
            statusText.setTextColor(Color.parseColor("#f9a61a"));
            dayPositionText.setTextColor(Color.parseColor("#f9a61a"));
            dividerBottom.setVisibility(VISIBLE);
            // Queues a ScrollToCurrentRunnable for this tab on the host handler with a 200 delay,
            // not at once.
            HostHolder.getHost().getHandler().postDelayed(new ScrollToCurrentRunnable(this),200);
        }

        public void deselect(){
            dayPositionText.setTextColor(Color.parseColor("#555555"));
            statusText.setTextColor(Color.parseColor("#ababab"));
            dividerBottom.setVisibility(INVISIBLE);
        }

        /**
         * The reupload marker is hidden first so a rebind clears it; a status matching no branch
         * keeps the previous label.
         */
        public void bind(ScreenshotGameTaskBean subtask){
            reuploadView.setVisibility(GONE);
            taskBean=subtask;
            dayPositionText.setText(subtask.day);
            if(subtask.isNormalStatus()){
                statusText.setText("可进行");
            }else if(subtask.isGoingStatus()){
                statusText.setText("可进行");
            }else if(subtask.isCheckPendingStatus()){
                statusText.setText("待审核");
            }else if(subtask.isSuccessStatus()){
                statusText.setText("已完成");
            }else if(subtask.isReuploadStatus()){
                statusText.setText("已驳回");
                reuploadView.setVisibility(VISIBLE);
            }else if(subtask.isCheckFailStatus()){
                statusText.setText("已失败");
            }else if(subtask.isAboutToStartStatus()){
                statusText.setText("即将开始");
            }else if(subtask.isNotStartedStatus()){
                statusText.setText("未开始");
            }else if(subtask.isNotAvailableStatus()){
                statusText.setText("未解锁");
            }
        }
    }

    /**
     * Returns the default hint when the task is null or in none of the three states below; the
     * checks run in order, so downloading wins over not installed and not opened.
     */
    public static String getSubtaskHint(DownloadTask downloadTask){
        String hint="请先下载安装试玩应用,再上传截图领取奖励";
        if(downloadTask==null){
            return hint;
        }else if(downloadTask.isDownloading()){
            hint="请耐心等待下载,下载试玩才可上传截图";
        }else if(downloadTask.isNotInstalled()){
            hint="请先安装试玩应用，再上传截图领取奖励";
        }else if(downloadTask.isNotOpened()){
            hint="请在此页面点击\"打开\"按钮试玩，再上传截图领取奖励";
        }
        return hint;
    }

    /**
     * Static, so it stops the timers of every instance, not only this one.
     */
    public static void releaseCountDowns(){
        for(CountDownTextView view:countDownViews){
            view.stopTimer();
        }
        countDownViews.clear();
    }

    /**
     * Posts the progress update to MyApp.mainHandler instead of running it on the caller's thread.
     */
    public void postDownloadMessage(DownloadTask task, String message) {
        MyApp.mainHandler.post(new TaskProgressRunnable(this, message, task));
    }

}
