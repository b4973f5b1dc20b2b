/*
 * Plain holder of a bank's id, name and code strings.
 */
package com.tordator.duck.model;

public class BankBean {
	public String id, name, code;
}
