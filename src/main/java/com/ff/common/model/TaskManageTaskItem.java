/*
 * Holds a task-manager task as the server sends it, and adds state tests and a per-item countdown.
 * The countdown uses a CountDownTimer and reports through the transient callBack. Both are lost on
 * serialization, while the other fields, launchedApp included, are kept. getDownloadTaskBean
 * copies the download fields into a DownloadTaskBean for the download code.
 */
package com.ff.common.model;

import android.os.CountDownTimer;

import com.ff.common.support.CountDownListener;

import java.io.Serializable;
import java.util.List;

/** A task of the task manager (download, screenshot, question or sign task) and its countdown. */
public class TaskManageTaskItem implements Serializable {
    public String id;
    public String name;
    public String title;
    public String type;
    public String image_thumb;
    public String apkname;
    public String package_name;
    public String app_name;
    public String download_url;
    public String download_page;
    public int status;
    public int day;
    public int remain;
    public int remain_forever;
    public String got_reward;
    public String today_reward;
    public String total_reward;
    public String today_operation_request;
    public int submitDelayTime;
    public int levelLimit;
    public int userLevel;
    public int multipliedLevel;
    public int rob;
    public int finished_today;
    public long expire_time;
    public boolean isFillingTask;
    public String fillingTaskHint;
    public String fillingTaskRightAnswer;
    public FillingQuestion filling_question;
    public String relative_screenshot_task_id;
    public List<String> app_shot_images;
    public List<Stage> timeline;
    public List<QuestionBean> questions;
    public int currentQuestion;
    /**
     * transient keeps callBack and timer out of Java serialization, so after deserializing both
     * are null and callBack must be set again.
     */
    public transient CountDownListener callBack;
    transient CountDownTimer timer;
    /**
     * Unlike timer and callBack, this flag is serialized.
     */
    boolean launchedApp;

    /** The question of a filling task: its id and picture. */
    public static class FillingQuestion implements Serializable {
        public String id;
        public String img;
    }

    public DownloadTaskBean getDownloadTaskBean() {
        DownloadTaskBean bean = new DownloadTaskBean();
        bean.task_id = id;
        // Falls back to name when app_name is null; showInstallHintDialog stays false.
        bean.app_name = app_name != null ? app_name : name;
        bean.package_name = package_name;
        bean.download_url = download_url;
        bean.download_page = download_page;
        bean.icon = image_thumb;
        return bean;
    }

    public boolean haveLaunchedApp() {
        return launchedApp;
    }

    public void setHaveLaunchedApp(boolean launched) {
        launchedApp = launched;
    }

    public boolean haveLevelMultiple() {
        return multipliedLevel > 1;
    }

    public boolean levelLimit() {
        // A levelLimit of 0 or less means no limit; e.g. levelLimit 5 with userLevel 3 is limited,
        // but with userLevel 5 it is not.
        return levelLimit > 0 && userLevel < levelLimit;
    }

    public boolean isDayOne() {
        // A day of 0 or below also counts as day one.
        return day <= 1;
    }

    public boolean isDayTwo() {
        return day == 2;
    }

    public boolean isDoing() {
        return status == 1;
    }

    public void setIsDoing() {
        status = 1;
        // Entering the doing state also clears rob, so needRob becomes false.
        rob = 0;
    }

    public boolean isFinishedToday() {
        return finished_today == 1;
    }

    public boolean needRob() {
        return rob == 1;
    }

    public boolean isNoRemain() {
        return remain <= 0;
    }

    public boolean isNoRemainForever() {
        // Needs both no remaining count and remain_forever set to 1.
        return isNoRemain() && remain_forever == 1;
    }

    public boolean isSignTaskNoRemain() {
        return "sign_task".equals(type) && isNoRemain();
    }

    public boolean isSignTaskNoRemainForever() {
        return "sign_task".equals(type) && isNoRemainForever();
    }

    public boolean isScreenshotType() {
        return "screenshot_task".equals(type);
    }

    public boolean isScreenshotDetailType() {
        return "screenshot_task_detail".equals(type);
    }

    public boolean isGameScreenshotType() {
        return "screenshot_game_task".equals(type);
    }

    public boolean isGameScreenshotDetailType() {
        return "screenshot_game_task_detail".equals(type);
    }

    public boolean haveRelativeScreenshot() {
        return relative_screenshot_task_id != null && relative_screenshot_task_id.length() > 0;
    }

    /** Counts down the expire_time seconds left, ticking callBack every second; false if already expired. */
    public boolean startCountDown() {
        // Any earlier timer is cancelled first, so only one countdown per item drives callBack.
        stopCountDown();
        // expire_time is in seconds; e.g. 90 gives 90000 ms.
        long left = expire_time * 1000;
        if (left <= 0) {
            // An item already expired calls onFinish at once, on the calling thread, and starts no
            // timer.
            if (callBack != null) callBack.onFinish();
            return false;
        }
        // Ticks every 1000 ms; callBack is read on each tick, so it can be swapped or cleared
        // while the timer runs.
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 45500 ms left reports 45.
                if (callBack != null) callBack.onTick((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                if (callBack != null) callBack.onFinish();
            }
        }.start();
        return true;
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes repeated stopCountDown calls harmless.
            timer = null;
        }
    }
}
