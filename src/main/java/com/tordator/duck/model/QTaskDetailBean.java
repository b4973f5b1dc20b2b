package com.tordator.duck.model;

import com.ff.common.model.Stage;

import java.util.List;

public class QTaskDetailBean {
	public String app_title;    //答题任务名称
	public String task_id;    //答题任务ID
    public String app_name;     //app名称
    public String package_name; //包名
    public String app_logo;     //logo
    public String type;
    public int    quota;        //已使用次数
    public int    expire_time;  //超时时间
    public int    day;          //当前是第几天任务

    public String today_preview_reward;  //当日预览需要获得的奖励
    public String preview_reward;  //达到指定预览时间要获得的奖励
    /**
     * Starts at 30 seconds, and any value assigned later replaces it.
     */
    public int need_run_time = 30;  //预览要停留的时间，按照服务器给的数据来 单位s
    public String preview_time;    //实际预览时间

    public String got_reward;   //已经获得的奖励
    public String total_reward;   //该日总共可以获得的奖励
    public String today_reward; //当前已经获得的奖励

    /**
     * These constants cover status values 0 to 4. Expired (-1) has no constant.
     */
    public static final int PREVIEW = 0; //发起预览
    public static final int INTERRUPT = 1;  //当日预览任务进行中，被中断了，在有效期内，可以继续执行当日任务
    public static final int FAILED = 2;   //预览任务失败，当日预览任务已失败，不能继续执行
    public static final int SUCCESS = 3;   //当日预览任务成功，点击按钮不可继续执行
    public static final int COMPLETED = 4;  //所有子任务完成

    public int status;         //  x状态：-1过期 0发起预览 1当日预览任务进行中，被中断了，在有效期内，可以继续执行当日任务  2预览任务失败，当日预览任务已失败，不能继续执行  3当日预览任务成功，点击按钮不可继续执行  4所有子任务完成

    public List<Stage> timeline;    //子任务阶段

    public String operation_request;  //操作说明
    public String msg;

    public String missed_reward;  //如果因为异常被干掉的时候该日丢失的金币数

    public int relative_screenshot_task_id; //必须同时满足条件，才有关联的截图任务，条件包括：存在关联的任务ID、当前状态不等于未开始、进行中、已失败
    public String relative_screenshot_task_reward; //截图任务奖励

    /**
     * A linked screenshot task needs a nonzero id and a status outside 0, 1 and 2, so 3, 4 and -1
     * all qualify. For example, id 12 with status 3 gives true.
     */
    public boolean haveRelativeScreenshot() {
        return relative_screenshot_task_id != 0 && status != 0 && status != 1 && status != 2;
    }
}
