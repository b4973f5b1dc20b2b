/*
 * Holds one shop item as strings. Its static helpers classify a type string passed in by the
 * caller, not this item's own field, and a null argument returns false.
 */
package com.tordator.duck.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ShopGoodsBean implements Serializable {
	public String id;
	public String title;
	public String newprice;
	public String slug;
	public String validity;
	public String type;
	public String buy_virtual;
	public String cata_id;
	public String low_money;
	public String intro;
	public String image;
	public List<HashMap<String,String>> image_list;
	public String left_virtual;
	public String top_image;
	public String task_id;
	public String app_url;
	public String app_name;
	public String lottery_url;
	public String dispatching;
	public String content;

	/**
	 * Each helper compares its argument with one fixed code, so callers can pass a type taken from
	 * any source, including this.type.
	 */
	public static boolean isCoupon(String type){
		return "card".equals(type);
	}

	public static boolean isLottery(String type){
		return "choujiang".equals(type);
	}

	public static boolean isQBCharge(String type){
		return "qb".equals(type);
	}

	public static boolean isRealObject(String type){
		return "shiwu".equals(type);
	}

	public static boolean isTelephoneCharge(String type){
		return "huafei".equals(type);
	}

	public static boolean isTelephoneTrafficCharge(String type){
		return "liuliang".equals(type);
	}

	public static boolean isWithdrawToAlipay(String type){
		return "zfb".equals(type);
	}

	public static boolean isWithdrawToBank(String type){
		return "bank".equals(type);
	}

	/**
	 * True only for the exact string "0"; null, "0.0" or any other value gives false.
	 */
	public boolean isBalanceEnough(){
		return "0".equals(low_money);
	}
}
