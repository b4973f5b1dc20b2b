/*
 * Holds the outcome of a transfer out: the noQuota, needExamine and showWxRedEnvelope flags, an
 * approximate_time text, a DailySignTaskDetailBean and several HomeEntryBean entries.
 */
package com.tordator.duck.Transfer_out_to_wx;

import android.support.annotation.Keep;

import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.model.HomeEntryBean;

import java.util.ArrayList;

@Keep
public class TransferOutToWXResultBean {
    public boolean noQuota;
    public boolean needExamine;
    public DailySignTaskDetailBean reward_video_bean;
    public HomeEntryBean entryBean;
    public String approximate_time;
    public ArrayList<HomeEntryBean> taskList;
    public ArrayList<HomeEntryBean> taskList2;
    public boolean showWxRedEnvelope;
}
