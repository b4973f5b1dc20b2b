/*
 * Runnable that sends the find-password SMS code request for a phone number, with results handled
 * by SmsRequestCallback.
 */
package com.tordator.duck.activity;

import com.ff.common.http.HttpClient;
import com.tordator.duck.report.EnvironmentJson;

import java.util.HashMap;
import java.util.Map;

class SendSmsTask implements Runnable {

	final FindPasswordActivity activity;
	final String phone;

	SendSmsTask(FindPasswordActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<>();
		params.put("tel", this.phone);
		// The environment JSON is tagged with the find-password verification-code type, along with
		// the phone number.
		params.put("pjson", EnvironmentJson.toEnvironmentJson("typeverificationcode_findpwd"));
		String url = HttpClient.getBaseUrl() + "/api/sms";
		// The callback keeps this task so it can reach the activity's progress dialog and start
		// the countdown.
		HttpClient.request(url, params, new SmsRequestCallback(this));
	}
}
