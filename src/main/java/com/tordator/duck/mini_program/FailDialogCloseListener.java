/*
 * Close-button handler for the failed-task dialog.
 */
package com.tordator.duck.mini_program;

import android.app.AlertDialog;
import android.view.View;

class FailDialogCloseListener implements View.OnClickListener {

		final MiniProgramFragment fragment;
		final AlertDialog dialog;

		FailDialogCloseListener(MiniProgramFragment f, AlertDialog dialog) {
			fragment = f;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Clearing the pending id makes the next refresh call load with null instead of this
			// task's id.
			fragment.pendingTaskId = null;
			dialog.dismiss();
		}
	}
