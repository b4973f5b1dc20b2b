package com.tordator.duck.model;

/**
 * Plain data bean. Every field is a String, so prices and status codes are compared as text.
 */
public class IGetDetailBean{
	public String id;
	//三种状态
	public String status;
	public String type;//收益类型：1今日收益 2历史收益
	//1安卓任务，2IOS任务
	public String source;
	//使用说明
	public String remark;
	//任务id
	public String task_id;
	public String price;
	//用户id
	public String user_id;
	//点击
	public String click;
	//创建时间
	public String create_time;
	//创建ip
	public String create_ip;
	//预计奖励
	public String pending_rewards;

	public String cpdate;
	//名字
	public String title;

	public static final String source_type_android="1";
	public static final String source_type_ios="2";

	/**
	 * The status codes do not follow progress order: 2 means failed and 3 means succeeded.
	 */
	public static final String status_type_todo="1";  //已提交
	public static final String status_type_done="3";  //已成功
	public static final String status_type_fail="2";  //未成功
}
