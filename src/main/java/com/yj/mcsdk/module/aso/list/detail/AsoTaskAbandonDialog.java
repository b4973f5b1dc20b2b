/*
 * Runnable that shows a "温馨提示" prompt over the controller's activity and settles a pending Task by
 * the user's choice. Confirming completes the task, and cancelling cancels it, through the two
 * abandon listeners.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.task.Task;

class AsoTaskAbandonDialog implements Runnable
{
	final AsoTaskController owner;
	final String title;
	final String message;
	final Task task;

	AsoTaskAbandonDialog(AsoTaskController o, String t, String m, Task r)
	{
		owner = o;
		title = t;
		message = m;
		task = r;
	}

	@Override
	public void run()
	{
		// The title field is shown as the body text, and message is used as the confirm button
		// label.
		NoticeDialog noticeDialog = NoticeDialog.builder(this.owner.activity);
		noticeDialog.setTitleText("温馨提示");
		noticeDialog.setDesc(this.title);
		noticeDialog.setConfirm(this.message, new AsoTaskAbandonConfirmListener(this));
		noticeDialog.setCancelListener(new AsoTaskAbandonCancelListener(this));
		noticeDialog.show();
	}
}
