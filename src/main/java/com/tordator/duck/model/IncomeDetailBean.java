/*
 * Holds one income detail response: a name, pending and total amounts as strings, and the list of
 * per-task detail records.
 */
package com.tordator.duck.model;

import java.util.List;

//name : "CPQ"

//pending_rewards : "150.00"

//total : "1464.20"

//info : [{"id":"1","user_id":"3","money":"20","price":"0.20","total_click":"12",…},…]

public class IncomeDetailBean {
	public String pending_rewards;
	public List<IGetDetailBean> info;
	public String name;
	public String total;
}
