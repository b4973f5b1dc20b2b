/*
 * Plain data holder pairing a numeric category id with its name.
 */
package com.tordator.duck.model;

public class BDMSSPCategoryBean {
	public int id;
	public String name;
}
