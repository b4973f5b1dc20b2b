/*
 * Server reply to an exchange submission: the order id for the result screen, plus a
 * DailySignTaskDetailBean.
 */
package com.tordator.duck.shop;

import android.support.annotation.Keep;

import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

@Keep
public class CommoditySubmitResultBean {
    public String order_id;//订单号 点击按钮跳转到查询页面时查询该单状态
    public DailySignTaskDetailBean reward_video_bean;
}
