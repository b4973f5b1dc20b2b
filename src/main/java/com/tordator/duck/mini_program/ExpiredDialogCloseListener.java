/*
 * Confirm-button handler for the expired-task dialog: it only dismisses the dialog and leaves the
 * fragment's pending task id as it is.
 */
package com.tordator.duck.mini_program;

import android.app.AlertDialog;
import android.view.View;

class ExpiredDialogCloseListener implements View.OnClickListener {

		final MiniProgramFragment fragment;
		final AlertDialog dialog;

		ExpiredDialogCloseListener(MiniProgramFragment f, AlertDialog dialog) {
			fragment = f;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
