/*
 * Holds one banner and classifies it by matching type against the string constants.
 */
package com.tordator.duck.model;

import com.ff.common.CommonUtil;

import java.io.Serializable;

public class ShopBannerBean implements Serializable{
	public static final String WEBVIEWBANNERTYPE = "web";
	public static final String SHOPVIEWBANNERTYPE = "shopview";
	public static final String ACTIVITYVIEWBANNERTYPE = "activityview";

	public static final String LOTTERY_TYPE = "lottery"; //抽奖
	public static final String OPEN_INVITE_ACTIVITY = "invite_activity"; //邀请活动
	public static final String GOLD_RACE = "gold_race"; //金币夺取大赛
	public static final String GOLD_BOX = "gold_box"; //金币宝箱
	public static final String SCRATCH = "scratch"; //刮刮乐
	public static final String DD_LOTTERY = "dd_lottery";

	public String type;
	public String title;
	public String link_url;
	public String image_url;
	public String filterPackageName;

	/**
	 * Returns true when the app named by filterPackageName is installed on the device, as reported
	 * by CommonUtil.isAppInstalled.
	 */
	public boolean shouldFilter() {
		return CommonUtil.isAppInstalled(filterPackageName);
	}

	/**
	 * Each type check calls equals on the constant, so a null type makes every check false instead
	 * of throwing. A type that matches no constant also makes every check false.
	 */
	public boolean isWebview() {
		return WEBVIEWBANNERTYPE.equals(type);
	}

	public boolean isShopDetail() {
		return SHOPVIEWBANNERTYPE.equals(type);
	}

	public boolean isActivityBoard() {
		return ACTIVITYVIEWBANNERTYPE.equals(type);
	}

	public boolean isLottery(){return LOTTERY_TYPE.equals(type);}

	public boolean isOpenInvite_activity(){return OPEN_INVITE_ACTIVITY.equals(type);}

	public boolean isGoldRace(){return GOLD_RACE.equals(type);}

	public boolean isGoldBox(){return GOLD_BOX.equals(type);}

	public boolean isScratch(){return SCRATCH.equals(type);}

	public boolean isDdLottery(){return DD_LOTTERY.equals(type);}

}
