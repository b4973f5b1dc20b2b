/*
 * Describes one home task with its type code, texts, icon and reward timeline, and derives its
 * kind and extra labels from those fields.
 */
package com.tordator.duck.home;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;

import java.util.List;

@Keep
public class HomeTaskBean {
    public String iconUrl;
    public String subTitle;
    public String surpriseExtra;
    public String taskId;
    public List<HomeTaskTimeLineItemBean> timeLine;
    public String title;
    public int type;                                //0：主站题目任务 ；1：截图任务;2:截图游戏任务;3:CPL任务
    public String vipExtra;

    /**
     * Each type check matches one code from the type comment, so codes outside 0 to 3 match none
     * of them.
     */
    public boolean isCPLTask() {
        return type == 3;
    }

    public boolean isQuestionTask() {
        return type == 0;
    }

    public boolean isScreenshotGameTask() {
        return type == 2;
    }

    public boolean isScreenshotTask() {
        return type == 1;
    }

    /**
     * Both extra flags are true when CommonUtil.isEmpty reports the extra text as not empty.
     */
    public boolean isSurpriseExtra() {
        return !CommonUtil.isEmpty(surpriseExtra);
    }

    public boolean isVipExtra() {
        return !CommonUtil.isEmpty(vipExtra);
    }
}
