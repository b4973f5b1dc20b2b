/*
 * Finishes WithdrawSuccessNeedExamineActivity when clicked, returning to the screen beneath it in
 * the back stack.
 */
package com.tordator.duck.activity;

import android.view.View;

class WithdrawSuccessCloseListener implements View.OnClickListener {
    final WithdrawSuccessNeedExamineActivity activity;

    WithdrawSuccessCloseListener(WithdrawSuccessNeedExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
