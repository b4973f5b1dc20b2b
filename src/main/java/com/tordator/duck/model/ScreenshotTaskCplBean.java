/*
 * Holds one reward entry of a task, with yes/no checks on whether its reward and coupon strings
 * are non-empty and on its status code.
 */
package com.tordator.duck.model;

import com.ff.common.CommonUtil;

public class ScreenshotTaskCplBean {
    public String id;
    public String title;
    public String sub_title;
    public String reward;

    public int status;
    public String reward_balance;
    public String reward_coupon;
    public String reward_wx;
    public String coupon;//优惠口令

    public boolean haveRewardBalance(){
        return !CommonUtil.isEmpty(reward_balance);
    }

    public boolean haveRewardCoupon(){
        return !CommonUtil.isEmpty(reward_coupon);
    }

    public boolean isCouponUsed(){
        return !CommonUtil.isEmpty(coupon);
    }

    /**
     * Status 2 is read as pending and 1 as received; other values match neither check.
     */
    public boolean isPendingRewardState(){
        return status == 2;
    }

    public boolean isReceivedStatus() {
        return status == 1;
    }

    public boolean isWXType(){
        return !CommonUtil.isEmpty(reward_wx);
    }
}
