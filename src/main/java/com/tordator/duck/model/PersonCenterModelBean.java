package com.tordator.duck.model;

import com.tordator.duck.gdt.AD;

import java.util.List;

/**
 * Personal center payload. Gold figures stay strings such as "8963.00", while level and msgNumber
 * arrive as ints.
 */
public class PersonCenterModelBean {

    /**
     * gold_today : 8963.00
     * gold_available : 8963.00
     * gold_total : 10568.00
     * approximate_money : 89.63
     */

    //可用金币
    public String gold_available;
    //今日金币
    public String gold_today;
    //总共收益
    public String gold_total;
    //大致能换多少钱
    public String approximate_money;

    public String ancestor_invite_code;

    public AD ad;

    //个人中心下的几个入口, 需要判断入口配置开关,入口显示数量会变化
    public List<HomeEntryBean> entries;
    //消息入口的数字
    public int msgNumber;

    public int level;//等级
    public String levelName;//等级名称
    public String experience;//经验
    public float percent;//今日收益占总收益的百分比

    //自身头像下轮播的广告
    public List<ShopBannerBean> bannerList;
}
