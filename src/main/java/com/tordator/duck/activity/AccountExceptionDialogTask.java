/*
 * Builds and shows a modal dialog from the show_account_exception_dialog layout and wires its two
 * buttons to AppealClickListener and ExchangeDismissListener, each given this task and the dialog.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.tordator.duck.R;

class AccountExceptionDialogTask implements Runnable {

	final LoginActivity activity;
	final Context context;
	final String message;

	AccountExceptionDialogTask(LoginActivity activity, Context context, String message) {
		this.activity = activity;
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		View view = View.inflate(context, R.layout.show_account_exception_dialog, null);
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		view.findViewById(R.id.i_know_tv).setOnClickListener(new AppealClickListener(this, dialog));
		view.findViewById(R.id.exit).setOnClickListener(new ExchangeDismissListener(this, dialog));
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is shown before its content view is set, since an AlertDialog builds its own
		// layout on first show and would replace a view set earlier.
		dialog.show();
		dialog.setContentView(view);
	}
}
