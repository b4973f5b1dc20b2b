/*
 * Home screen payload: today's earnings, message count, user level and novice flag, activity
 * entries and the task items.
 */
package com.tordator.duck.home;

import android.support.annotation.Keep;

import com.tordator.duck.model.HomeEntryBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class HomeModelBean {
    public HomeEntryBean dialogEntry;//活动入口-弹窗
    public String experienceToday;//今日赚的体验时长
    public HomeEntryBean floatEntry;//活动入口-浮动
    public HomeEntryBean floatEntry2;//活动入口-浮动
    public HomeEntryBgBean homeEntryBg;//背景图
    public String goldToday;//今日赚的金币
    public int msgNumber;//消息数量
    public String share_url;
    public int input_invite_code_remain_time;

    /**
     * These lists start empty, so reading them before data arrives gives no items rather than
     * null.
     */
    public List<HomeEntryBean> homeEntryList = new ArrayList<>();
    public List<HomeEntryBean> bannerList = new ArrayList<>();
    public List<HomeEntryBean> bottomEntryList = new ArrayList<>();

    public String level;//当前等级
    public boolean newUser;//是否为新手
    public String nickname;//昵称
    public List<TaskItemBean> tasks;

    /**
     * Returns noviceRemainTime of the first task whose noviceRemainTime is above 0; a null list,
     * an empty list or no match gives 0.
     */
    public int getNoviceRemainTime() {
        if (tasks == null)
            return 0;
        for (TaskItemBean taskItemBean : tasks) {
            if (taskItemBean.isNovice()) {
                return taskItemBean.noviceRemainTime;
            }
        }
        return 0;
    }
}
