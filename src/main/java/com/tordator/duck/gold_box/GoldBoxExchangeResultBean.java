/*
 * Serializable holder of gold and money strings, a banner list and a daily-sign task detail, with
 * no behaviour of its own.
 */
package com.tordator.duck.gold_box;

import android.support.annotation.Keep;

import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.model.ShopBannerBean;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class GoldBoxExchangeResultBean implements Serializable {
    public String gold;
    public String money;
    public ArrayList<ShopBannerBean> bannerList;
    public DailySignTaskDetailBean reward_video_bean;
}
