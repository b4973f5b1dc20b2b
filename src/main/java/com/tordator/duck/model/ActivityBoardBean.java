/*
 * Plain data holder whose hot and new flags count as set only for "1".
 */
package com.tordator.duck.model;

public class ActivityBoardBean {
	public String id, image, is_hot, title, is_new, publish_date;

	public boolean isHot() {
		return "1".equals(is_hot);
	}

	public boolean isNew() {
		return "1".equals(is_new);
	}
}
