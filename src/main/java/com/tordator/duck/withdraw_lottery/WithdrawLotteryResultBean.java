/*
 * One draw result: id names the grid cell the animation must stop on, and reward is the text shown
 * in the result dialog, followed by a fixed suffix.
 */
package com.tordator.duck.withdraw_lottery;

import android.support.annotation.Keep;

import com.tordator.duck.coupon.CouponBean;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.model.HomeEntryBean;

import java.util.ArrayList;

@Keep
public class WithdrawLotteryResultBean {
    public float balance;
    public ArrayList<CouponBean> couponList;
    public ArrayList<HomeEntryBean> taskList;
    public ArrayList<HomeEntryBean> taskList2;
    public String id;
    public int countdown;
    public String reward;
    public boolean showWxRedEnvelope;
    public DailySignTaskDetailBean reward_video_bean;
}
