/*
 * Holds a question task card: title, app icon, per-question and total rewards, more-task texts and
 * its entry bean.
 */
package com.tordator.duck.home;

import android.support.annotation.Keep;

import com.tordator.duck.model.HomeEntryBean;

import java.util.List;

@Keep
public class QuestionTaskBean {
    public HomeEntryBean entryBean;
    public String logo_app;//icon
    public List<String> moreTask;//更多任务
    public String reward;//答题还可赚（单题奖励）
    public String title;
    public String totalReward;//总收益
}
