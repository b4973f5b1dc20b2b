/*
 * Tracks one red-packet step's task progress and whether that step is only a placeholder slot.
 */
package com.tordator.duck.model;

import com.ff.common.CommonUtil;

public class ScreenshotRedPackageTaskBean {
    public String reward; // 该小阶段红包奖励
    public  int    totalTask; // 任务总数量
    public  int    completedTask; // 完成任务的数量
    public int position;
    public boolean isRedPackageTaskStarted; // 当日红包任务是否开启

    public boolean isRedPackageAvailable() {
        // Requires at least one task and all of them done: 3 of 3 gives true, while 2 of 3 or 0 of
        // 0 gives false.
        return totalTask > 0 && completedTask == totalTask;
    }

    public boolean isPlaceholder() {
        // An empty reward marks a placeholder, such as one built from a position alone.
        return CommonUtil.isEmpty(reward);
    }

    public ScreenshotRedPackageTaskBean(int position) {
        this.position = position;
    }

    public ScreenshotRedPackageTaskBean() {
    }
}
