/*
 * Continue handler for the failed-task dialog: it launches the mini program described by the task
 * state, then dismisses the dialog, leaving the fragment's pending task id set.
 */
package com.tordator.duck.mini_program;

import android.app.AlertDialog;
import android.view.View;

import com.tordator.duck.wxapi.MiniProgramLauncher;

class WxLaunchClickListener implements View.OnClickListener {

		final MiniProgramFragment fragment;
		final MiniProgramTaskStateBean taskState;
		final AlertDialog dialog;

		WxLaunchClickListener(MiniProgramFragment f, MiniProgramTaskStateBean taskState, AlertDialog dialog) {
			fragment = f;
			this.taskState = taskState;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			MiniProgramLauncher.launch(fragment.getActivity(), taskState.wxMiniProgramBean);
			dialog.dismiss();
		}
	}
