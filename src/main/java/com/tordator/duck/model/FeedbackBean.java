/*
 * Plain holder of a feedback category's id and name strings.
 */
package com.tordator.duck.model;

public class FeedbackBean {
	public String cata_id, cata_name;
}
