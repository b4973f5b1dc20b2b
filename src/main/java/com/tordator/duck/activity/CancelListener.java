/*
 * Holds a FindPasswordLoadingRunnable reference; cancelling the dialog does nothing, since
 * onCancel is empty.
 */
package com.tordator.duck.activity;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final FindPasswordLoadingRunnable host;

    CancelListener(FindPasswordLoadingRunnable host) {

		this.host = host;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

}
