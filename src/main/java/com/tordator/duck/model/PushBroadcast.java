/*
 * Pairs a payload string with a long expiry value, both set once through the constructor.
 */
package com.tordator.duck.model;

//用于首页轮播push
public class PushBroadcast {
	public long expir;
	public String data;

	public PushBroadcast(long expir, String data) {
		this.expir = expir;
		this.data = data;
	}
}
