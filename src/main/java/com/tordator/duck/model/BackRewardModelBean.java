/*
 * Plain holder of amount, balance, hint and a list of entries.
 */
package com.tordator.duck.model;

import java.util.ArrayList;

public class BackRewardModelBean {
	public String amount, balance, hint;
	public ArrayList<HomeEntryBean> taskList;
}
