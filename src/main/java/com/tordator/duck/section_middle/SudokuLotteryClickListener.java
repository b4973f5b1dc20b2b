/*
 * Opens a dimmed dialog holding a SudokuLotteryView filled with the model's balance and lottery
 * data. Its submit button starts the claim and spin through SudokuSubmitListener, and its cancel
 * button gets a ConfirmDismissListener.
 */
package com.tordator.duck.section_middle;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.tordator.duck.R;

class SudokuLotteryClickListener implements View.OnClickListener {
    final SectionMiddleActivity activity;
    final SectionMiddleModelBean model;

    SudokuLotteryClickListener(SectionMiddleActivity sectionMiddleActivity, SectionMiddleModelBean model) {
        this.activity = sectionMiddleActivity;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        final AlertDialog dialog = new AlertDialog.Builder(view.getContext()).create();
        // show() comes first because the window attributes are changed on the shown dialog. An
        // AlertDialog also installs its own content when first shown, so the custom layout is set
        // last, after show().
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(params);
        View layoutView = View.inflate(view.getContext(), R.layout.dialog_sudoku_lottery_dialog, null);
        SudokuLotteryView lotteryView = (SudokuLotteryView) layoutView.findViewById(R.id.sudokuLotteryView);
        String balanceText = "" + model.balance;
        lotteryView.bindResult(balanceText, model.lotteryData);
        layoutView.findViewById(R.id.btn_cancel).setOnClickListener(new ConfirmDismissListener(this, dialog));
        layoutView.findViewById(R.id.btn_submit).setOnClickListener(new SudokuSubmitListener(this, lotteryView, dialog));
        dialog.setContentView(layoutView);
    }
}
