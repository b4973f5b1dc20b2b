/*
 * Click handler that dismisses the given AlertDialog and does nothing else.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final TransferOutToWXActivity activity;
	final AlertDialog dialog;

	DismissClickListener(TransferOutToWXActivity activity, AlertDialog dialog) {
		this.activity=activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
