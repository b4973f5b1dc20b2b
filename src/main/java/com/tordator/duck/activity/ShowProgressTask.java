/*
 * Main-thread Runnable that creates LoginActivity's progress dialog on first use and shows it
 * unless it is already showing.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;

class ShowProgressTask implements Runnable {
	final LoginActivity activity;

	ShowProgressTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.progressDialog == null) {
			activity.progressDialog = CommonUtil.createProgressDialog(activity, null,
					"请稍候...", false, false,
					new EmptyCancelListener(this));
		}
		// Resets the message each time before showing the dialog.
		if (!activity.progressDialog.isShowing()) {
			activity.progressDialog.setMessage("请稍候...");
			activity.progressDialog.show();
		}
	}
}
