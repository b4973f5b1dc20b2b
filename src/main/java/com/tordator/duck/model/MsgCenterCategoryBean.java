package com.tordator.duck.model;

public class MsgCenterCategoryBean {

	public String title;
	//格式: 2018/10/17
	public String time;
	//内容
	public String sample;
	public int msg_amount;
	//icon url
	public String icon;
	//1系统消息 2返利消息 3活动消息 4用户通知
	public String id;

	//活动公告的icon会固定有个背景 占位就空出固定位置
	public boolean isActivityBoard() {
		// Category id "3" is the activity board. Ids are compared as strings.
		return "3".equals(id);
	}
}
