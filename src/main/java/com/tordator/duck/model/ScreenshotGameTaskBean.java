package com.tordator.duck.model;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ff.common.CommonUtil;
import com.ff.common.model.DownloadTaskBean;
import com.tordator.duck.application.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one screenshot or game task and turns its integer codes into checks the UI can call.
 * Status codes map to named states, need_download selects URL or download mode, and task_type
 * selects game or CPL screenshots. A few setters move status forward, and stage stops changing
 * once it reaches 1. The launched-app flag lives both in a volatile field and in default
 * SharedPreferences, under task_id joined with sub_task_main_id, so it persists beyond one
 * instance.
 */
public class ScreenshotGameTaskBean {

    public static final int TYPE_CATEGORY = 1;
    public String title;  //  APP 应用名称
    public String task_id;    //  任务ID
    public String subtask_rewards; //  子任务奖励
    public String subtask_operation_request; //  子任务操作说明
    public String operation_request_short; //  简单点的操作说明
    public String cpdate; //  剩余时间
//* 预览相关数据 有值才有预览子任务
    public String day; //  第一天预览 第二天预览 第三天预览
    public String continue_task_request; //   子任务说明
    public int type; //  1分类目 其他:APP
    public String category;
    public String rewards; //  预览和截图任务的总奖励
    public String package_name; //  APP包名
    public String app_name; //  APP名称
    public String app_url; //  跳转地址
    public String app_logo; //  图标
    public int    expire_time;     // 开始剩余时间
    public int    open_expire_time;     // 开始剩余时间
    public String name;        // 用于分类类目
    public boolean is_current;        // 用于分类类目
    public int multipliedLevel;
    public String levelLimit;
/* 截图相关数据 */
    public ArrayList<UploadScreenshotBean> screenshot_samples = new ArrayList<>();    //  返回示例截图数组
    public String operation_request;    //  子任务操作说明
    public boolean needMobile;    //  手机号
    public boolean needGameID;    //  游戏昵称
    public boolean needGameAccount;    //  游戏账号
    public boolean needGameOrderNumber;    //  游戏订单号
    public boolean isVip;  //跳转VIP频道
    public String relative_screenshot_task_id; //关联的截图ID
    public String relative_screenshot_task_reward; //关联的截图任务奖励
    public String task_guide_url;
    public List<String> introduce_pictures;  //超过1个说明图表示超过一个子任务
/* 任务超时相关数据 */
    public int task_time_remain; // 剩余时间
    public String task_operation_url; // 超时跳转官方事先的图文教程

    /* 下载相关数据 */
    public String reward_total; //  预估总金额
    public List<ScreenshotGameTaskBean> day_request; //  预览说明

    int task_remain; //剩余数量, -1 时按 99 返回
    int need_download; //    1 下载链接 0 APP跳转

    int lightning_check;

    int recharge;//充值返利任务
    int stage;
    int immediately_cash_back;
    int status;
    /**
     * volatile so that a value written on one thread is seen by reads on another.
     */
    volatile boolean haveLaunchedApp;
    int mine;
    int isTimeOut;
    public int reupload_left_time;       //距重新截图超时时间(s)
    public int screenshot_request_number;       // 任务需要提交几张截图
    int task_type; //  0为游戏截图 2为CPL截图
    public String fail_reason;      // 失败原因

    public int sub_task_main_id;
    public DownloadTaskBean downloadTaskBean;
    public int position;

    /**
     * Only the exact day text "第1天" gets the two-hour review message; any other day, including
     * null, gets the plain one.
     */
    public String getMainHint() {
        if ("第1天".equals(day)) {
            return "提交成功，将在2小时内审核";
        }
        return "提交成功";
    }

    public String getSubHint() {
        if ("第1天".equals(day)) {
            return "第一天任务审核成功即可解锁后续所有任务";
        }
        return "我们会人工审核并发放奖励,请耐心等待";
    }

    /**
     * Maps the -1 sentinel to 99; other values, including 0, pass through unchanged.
     */
    public int getTask_remain() {
        if (task_remain == -1) {
            return 99;
        }
        return task_remain;
    }

    public boolean haveLevelMultiple() {
        return multipliedLevel != 0;
    }

    /**
     * Status codes used here: -3 not available, -2 not started, -1 about to start, 0 normal, 1
     * going, 2 check pending, 3 success, 4 check fail, 7 reupload. The setters only ever write 1,
     * 2 or 4.
     */
    public boolean isAboutToStartStatus() {
        return status == -1;
    }

    public boolean isNormalStatus() {
        return status == 0;
    }

    public boolean isGoingStatus() {
        return status == 1;
    }

    public boolean isCheckPendingStatus() {
        return status == 2;
    }

    public boolean isCheckFailStatus() {
        return status == 4;
    }

    public boolean isNotStartedStatus() {
        return status == -2;
    }

    public boolean canUploadScreenshot() {
        // A timed-out task may upload only after the app has been launched. Otherwise a launch or
        // reupload status 7 is enough, so isTimeOut=1 with status 7 and no launch gives false.
        return isTimeoutStatus() ? haveLaunchedApp() : (haveLaunchedApp() || isReuploadStatus());
    }

    public boolean isNotAvailableStatus() {
        return status == -3;
    }

    public boolean isSuccessStatus() {
        return status == 3;
    }

    public void setStatusToCheckPending() {
        this.status = 2;
    }

    public void setStatusToGoing() {
        // Only status 0 moves to 1, which also clears continue_task_request. Any other status is
        // left alone, so repeat calls have no effect.
        if(status == 0){
            this.status = 1;
            continue_task_request = null;
        }
    }

    public boolean isReuploadStatus() {
        return status == 7;
    }

    public boolean isTimeoutStatus() {
        // Any non-zero isTimeOut counts as timed out, regardless of status.
        return isTimeOut != 0;
    }

    public void setStatusToFail() {
        status = 4;
    }

    public boolean isCategoryType() {
        return TYPE_CATEGORY == type;
    }

    public boolean isImmediatelyCashBack() {
        return immediately_cash_back > 0;
    }

    public boolean levelLimit() {
        // True when the levelLimit text is non-empty according to CommonUtil.isEmpty; the method
        // shares its name with the field.
        return !CommonUtil.isEmpty(levelLimit);
    }

    public boolean isTopUpReturnTask() {
        return recharge > 0;
    }

    public boolean isNoRemain() {
        // Reads the raw field, so -1, which getTask_remain shows as 99, does not count as empty.
        return task_remain == 0;
    }

    public boolean isFromMine() {
        // Non-download tasks always count as mine; download tasks count only when mine is
        // non-zero.
        return !isDownloadType() || mine != 0;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public boolean isUrlType() {
        return need_download == 0;
    }

    public boolean isDownloadType() {
        return need_download == 1;
    }

    public boolean isDownloadStage() {
        return stage == 0;
    }

    public boolean setStage(int stage) {
        // Once stage is 1 it cannot change again and false is returned. From any other stage the
        // new value is stored and true is returned.
        if (this.stage == 1) {
            return false;
        }
        this.stage = stage;
        return true;
    }

    public boolean isLightningCheck() {
        return lightning_check > 0;
    }

    public boolean needRob() {
        // Only normal status 0 needs grabbing.
        return isNormalStatus();
    }

    public boolean isGameScreenshotType() {
        return task_type == 0;
    }

    public boolean isCPLScreenshotType() {
        return task_type == 2;
    }

    public boolean haveLaunchedApp() {
        // Returns a cached true at once. While the field is false it reads the preference keyed by
        // task_id concatenated with sub_task_main_id, so task "12" with sub-task 3 uses key "123",
        // and it caches what it reads.
        return haveLaunchedApp ? haveLaunchedApp : (haveLaunchedApp = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance()).getBoolean(task_id + sub_task_main_id, false));
    }

    public void setHaveLaunchedApp(boolean haveLaunchedApp) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
        // commit writes synchronously before the field changes, so a fresh instance reading the
        // preference afterwards finds the same value.
        sharedPreferences.edit().putBoolean(task_id + sub_task_main_id, haveLaunchedApp).commit();
        this.haveLaunchedApp = haveLaunchedApp;
    }
}
