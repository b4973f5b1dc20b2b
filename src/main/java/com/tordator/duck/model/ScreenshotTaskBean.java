/*
 * Holds one screenshot-reward task and turns its raw integer codes (status, need_download,
 * operation_type, feedback_state, taskType, is_subtask) into named yes/no checks. Most status-like
 * fields are package-private, so callers read them only through these predicates and change status
 * only through the setters at the end. Whether the user has launched the task's app is cached in
 * haveLaunchedApp and stored in the default SharedPreferences under task_id. canUploadScreenshot
 * combines that launch flag with the timeout, subtask, ownership and reupload checks.
 */
package com.tordator.duck.model;

import android.preference.PreferenceManager;

import com.ff.common.CommonUtil;
import com.ff.common.model.DownloadTaskBean;
import com.ff.common.model.Stage;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.cpl.CplRewardBean;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScreenshotTaskBean implements Serializable {
    public boolean error_reported;//是否有无法上传截图的问题点，true表示有，false表示没有
    public String yellow_hint;
    public String app_name;
    public String title;
    public String app_url;
    public String app_logo;
    public int day;
    public float rate_default;
    public float rate_difficulty;
    public float rate_recommend;
    public float rate_price;
    public List<ScreenshotTaskCplBean> high_reward;
    public String high_reward_extra_reward;
    public List<ScreenshotTaskCplBean> normal_reward;
    public List<ScreenshotTaskCplRankBean> rank;
    public int feedback_state;
    public String notice;
    public String task_id;
    public String cpdate;
    public String account;
    public String account_details;
    public String account_details_bottom;
    public int expire_time;
    public String name;
    public String levelLimit;
    public List<String> account_pics;
    public List<String> introduce_pictures;
    public int screenshot_request_number;
    public String package_name;
    public ArrayList<UploadScreenshotBean> screenshot_samples = new ArrayList<>();
    public String wx_account;
    public String fail_reason;
    public String examineTime;
    public boolean cpl_data_synchronized;//是否同步数据
    public String operation_request;
    public String open_type_operation_request;
    public String subtask_operation_request;
    public String task_operation_url;
    public String qrcode_url;
    public String continue_task_request;
    /**
     * Starts at 30 and keeps that value unless the incoming data sets another.
     */
    public int need_run_time = 30;
    public List<Stage> timeline;
    public String rewards;
    public String total_reward;

    public CplRewardBean new_reward_bean;//广告墙新任务

    public DownloadTaskBean downloadTaskBean;
    public DailySignTaskDetailBean rewardVideoBean;//激励视频

    /**
     * Cache for haveLaunchedApp(). Only a cached true skips the preferences read; a cached false
     * means the next call reads preferences again. volatile makes a write on one thread visible to
     * readers on other threads.
     */
    volatile boolean haveLaunchedApp;

    public String binded_phone_number;
    public String relative_screenshot_task_id;
    public String relative_screenshot_task_reward;

    public String qrCodeBtnText;

    public boolean uninstalled;//前台app删除了
    public String estimateCheckTime;
    public String surveyUrl;

    /**
     * Codes read by the predicates below: 0 normal, 1 going, 2 check pending, 3 success, 4 check
     * fail, 7 reupload.
     */
    int status;
    int recharge;
    int mine;
    int task_remain;
    int is_subtask;

    public String receivedReward;//领取的奖励金额
    public String requireNumber;//完成次数


    int isTimeOut;//非0为超时
    /**
     * The predicates read 0 as upload screenshot, 1 as open app, 2 as sign by URL and 3 as sign by
     * QR code.
     */
    int operation_type;//任务类型

    int need_download;//0为网址，1为下载，2为扫码，3为打开应用,4激励视频

    public int taskType;//2为截图剪刀手游戏, 1为应用商店 0为app

    public String uploadName;
    public String uploadMobile;
    public String uploadGameID;
    public String uploadGameAccount;
    public String uploadGameOrderNumber;
    public boolean needName;//是否需要姓名
    public boolean needGameID;
    public boolean needGameAccount;
    public boolean needGameOrderNumber;
    public boolean needMobile;

    public int reupload_left_time;//上传次数剩余

    public String subtask_rewards;
    public int task_time_remain;

    public boolean needBindPhoneNumber;


    public boolean expired; //是否过期

    public int multipliedLevel;

    public boolean bindedPhoneNumber() {
        return !CommonUtil.isEmpty(binded_phone_number);
    }

    /**
     * A timed-out task depends only on the launch flag, whatever its subtask, ownership or
     * reupload state. Otherwise any one of these allows upload: a subtask, a task passing
     * isFromMine whose app was launched, or status 7.
     */
    public boolean canUploadScreenshot() {
        //超时任务只有启动过应用才能上传截图
        if (isTimeoutStatus()){
            return haveLaunchedApp();
        }
        return isSubtask()
                || (isFromMine() && haveLaunchedApp())
                || isReuploadStatus();
    }

    /**
     * Counts only the samples that are not guides and ignores screenshot_request_number. For
     * example, three samples where one has a picture_introduce give 2, and a null list gives 0.
     */
    public int getScreenshotRequestNumber(){
        int number = 0;
        if (screenshot_samples!=null){
            for (UploadScreenshotBean uploadScreenshotBean : screenshot_samples) {
                if (!uploadScreenshotBean.isGuide()){
                    number ++;
                }
            }
        }
        return number;
    }

    /**
     * 剩余任务
     * @return 不限制（-1）时返回99
     */
    public int getTask_remain() {
        // isNoRemain still compares the raw value with 0, so an unlimited -1 never counts as "no
        // remain".
        return task_remain == -1 ? 99 : task_remain;
    }

    public boolean haveLaunchedApp() {
        if (haveLaunchedApp){
            return  haveLaunchedApp;
        }

        // A subtask that has not timed out counts as launched without reading preferences and
        // without setting the cache.
        if (isSubtask() && !isTimeoutStatus()){
            return true;
        }

        // The key is task_id, so every bean with the same task id shares this flag, and the flag
        // survives app restarts.
        haveLaunchedApp = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance()).getBoolean(task_id, false);
        return haveLaunchedApp;
    }

    public boolean haveLevelMultiple(){
        return multipliedLevel != 0;
    }

    public boolean haveNotice() {
        return !CommonUtil.isEmpty(notice);
    }

    public boolean haveSignTask() {
        return timeline != null && !timeline.isEmpty();
    }

    public boolean haveTotalReward() {
        return !CommonUtil.isEmpty(total_reward);
    }

    public boolean isAppStoreTask() {
        return  taskType == 1;
    }

    public boolean isCheckFailStatus() {
        return status == 4;
    }

    public boolean isCheckPendingStatus() {
        return status == 2;
    }

    public boolean isDownloadType() {
        return need_download == 1;
    }

    /**
     * Every task that is not a download (need_download other than 1) counts as the user's own; a
     * download task counts only when mine is nonzero.
     */
    public boolean isFromMine() {
        return !isDownloadType() || mine != 0;
    }

    public boolean isGoingStatus() {
        return status == 1;
    }

    public boolean isInvalidStateFeedback(){
        return 3 == feedback_state;
    }

    public boolean isNoRemain() {
        return task_remain == 0;
    }

    public boolean isNormalStatus() {
        return status == 0;
    }

    public boolean isOpenAPPOperation() {
        return operation_type == 1;
    }

    public boolean isOpenAPPType() {
        return need_download == 3;
    }

    public boolean isPendingStateFeedback(){
        return 1 == feedback_state;
    }

    public boolean isQRcodeType() {
        return need_download == 2;
    }

    public boolean isRepliedStateFeedback(){
        return 2 == feedback_state;
    }

    public boolean isReuploadStatus() {
        return status == 7;
    }

    public boolean isRewardVideoType() {
        return need_download == 4;
    }

    public boolean isScreenshotGameTask() {
        return taskType == 2;
    }

    public boolean isSignByQRCode() {
        return operation_type == 3;
    }

    public boolean isSignByUrl() {
        return operation_type == 2;
    }

    public boolean isSubtask(){
        return is_subtask == 1;
    }

    public boolean isSuccessStatus() {
        return status == 3;
    }

    public boolean isTimeoutStatus() {
        return isTimeOut != 0;
    }

    public boolean isTopUpReturnTask() {
        return recharge > 0;
    }

    public boolean isUploadScreenshotOperation() {
        return operation_type == 0;
    }

    public boolean isUrlType() {
        return need_download == 0;
    }

    public boolean levelLimit(){
        return !(CommonUtil.isEmpty(levelLimit));
    }

    /**
     * Same check as isNormalStatus: status 0.
     */
    public boolean needRob() {
        return isNormalStatus();
    }

    /**
     * True when no button text is set, as judged by CommonUtil.isEmpty.
     */
    public boolean scanQRCodeByWX() {
        return CommonUtil.isEmpty(qrCodeBtnText);
    }


    /**
     * commit writes synchronously on the calling thread before the cached field changes, so a
     * later haveLaunchedApp() on any bean with the same task_id reads the new value.
     */
    public void setHaveLaunchedApp(boolean launchedApp) {
        PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance()).edit()
                .putBoolean(task_id, launchedApp).commit();
        haveLaunchedApp = launchedApp;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public void setStatusToCheckPending() {
        status = 2;
    }

    public void setStatusToFail() {
        status = 4;
    }

    /**
     * Moves status only from 0 to 1 and clears continue_task_request in the same step; in any
     * other status the call changes nothing.
     */
    public void setStatusToGoing() {
        if (status == 0){
            status = 1;
            continue_task_request = null;
        }
    }
}
