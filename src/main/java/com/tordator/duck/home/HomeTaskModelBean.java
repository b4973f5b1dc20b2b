/*
 * Groups home tasks into four lists, high reward, quick start, recommended and time limited, with
 * one entry bean.
 */
package com.tordator.duck.home;

import android.support.annotation.Keep;

import com.tordator.duck.model.HomeEntryBean;

import java.util.List;

@Keep
public class HomeTaskModelBean {
    public HomeEntryBean entryBean;
    public List<HomeTaskBean> highRewardList;//高回报任务
    public List<HomeTaskBean> quickList;// 快速上手
    public List<HomeTaskBean> recommendList;//推荐任务
    public List<HomeTaskBean> timeLimitedList;//限时任务
}
