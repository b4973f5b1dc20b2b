/*
 * Reward data for CPL tasks, kept under @Keep so its public field names survive code shrinking;
 * the have methods test whether an optional coupon list or string field holds something, treating
 * null and empty alike.
 */
package com.tordator.duck.cpl;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;
import com.tordator.duck.coupon.CouponBean;

import java.util.ArrayList;

@Keep
public class CplRewardBean {
    public String balance;
    public String reward;
    public String extra_coupon;
    public String url_rank_activity;
    public String url_top_up_activity;
    public ArrayList<CouponBean> couponList;
    public String reward_first;
    public String reward_me;


    public boolean haveCoupon() {
        return couponList != null && !couponList.isEmpty();
    }

    public boolean haveExtraCoupon() {
        return !CommonUtil.isEmpty(extra_coupon);
    }

    public boolean haveRankActivity() {
        return !CommonUtil.isEmpty(url_rank_activity);
    }

    public boolean haveTopUpActivity() {
        return !CommonUtil.isEmpty(url_top_up_activity);
    }
}
