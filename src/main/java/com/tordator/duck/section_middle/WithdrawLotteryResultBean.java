/*
 * Result of a withdraw lottery draw: the drawn id and reward, a balance, and optional coupon
 * lists, two task entry lists and a reward-video task, kept by @Keep so its field names stay
 * intact for mapping.
 */
package com.tordator.duck.section_middle;

import android.support.annotation.Keep;

import com.tordator.duck.coupon.CouponBean;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.model.HomeEntryBean;

import java.util.ArrayList;

@Keep
public class WithdrawLotteryResultBean {
    public String id;
    public String reward;
    public float balance;
    public boolean showWxRedEnvelope;
    public ArrayList<CouponBean> couponList;
    public ArrayList<HomeEntryBean> taskList;
    public DailySignTaskDetailBean reward_video_bean;
    public ArrayList<HomeEntryBean> taskList2;
}
