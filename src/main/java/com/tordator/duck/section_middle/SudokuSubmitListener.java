/*
 * On submit, sends the model's task_id through the presenter's postRequest with a
 * WithdrawCallback. That callback later spins this listener's lottery view or closes its dialog.
 */
package com.tordator.duck.section_middle;

import android.app.AlertDialog;
import android.view.View;

class SudokuSubmitListener implements View.OnClickListener {
    final SudokuLotteryClickListener parent;
    final SudokuLotteryView lotteryView;
    final AlertDialog dialog;

    SudokuSubmitListener(SudokuLotteryClickListener sudokuLotteryClickListener, SudokuLotteryView sudokuLotteryView, AlertDialog dialog) {
        this.parent = sudokuLotteryClickListener;
        this.lotteryView = sudokuLotteryView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.parent.activity.taskManager.postRequest(parent.model.task_id, new WithdrawCallback(this));
    }
}
