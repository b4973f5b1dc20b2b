/*
 * Holds one task's display fields read from a JSON object: each private field names its JSON key
 * in @JsonField, and the constructor hands the object and this instance to JsonBinder.fillFields
 * to populate them. The getters return the stored strings.
 */
package com.yj.mcsdk.module.mytask.list;

import com.yj.mcsdk.annotation.JsonField;
import com.yj.mcsdk.annotation.Keep;
import com.yj.mcsdk.util.JsonBinder;

import org.json.JSONObject;

@Keep
public class MyTaskInfoImpl implements MyTaskInfo {

	/**
	 * Marked unused because these fields are assigned by JsonBinder, not by code in this class.
	 */
	@SuppressWarnings("unused")
	@JsonField("PromoticalAppIconUrl") private String appIcon;
	@SuppressWarnings("unused")
	@JsonField("PromoticalAppName") private String appName;
	@SuppressWarnings("unused")
	@JsonField("Remark") private String notes;
	@SuppressWarnings("unused")
	@JsonField("Timetip") private String timeTip;

	public MyTaskInfoImpl(JSONObject jsonObject) {
		JsonBinder.fillFields(jsonObject, this);
	}

	@Override
	public String getAppIcon() {
		return appIcon;
	}

	@Override
	public String getAppName() {
		return appName;
	}

	@Override
	public String getNotes() {
		return notes;
	}

	@Override
	public String getTimeTip() {
		return timeTip;
	}

	@Override
	public String toString() {
		return "AsoTaskInfoImpl{" +
				", appIcon='" + appIcon + '\'' +
				", appName='" + appName + '\'' +
				", notes=" + notes +
				", timeTip=" + timeTip +
				'}';
	}
}
