/*
 * Receives the lottery claim result. On reward it casts the object to WithdrawLotteryResultBean
 * and spins the lottery view to that result's id with a WithdrawResultCallback; on error it closes
 * the lottery dialog.
 */
package com.tordator.duck.section_middle;

import com.ff.common.http.AdListenerAdapter;

class WithdrawCallback extends AdListenerAdapter {
    final SudokuSubmitListener parent;

    WithdrawCallback(SudokuSubmitListener sudokuSubmitListener) {
        this.parent = sudokuSubmitListener;
    }

    @Override
    public void onReward(Object object) {
        WithdrawLotteryResultBean resultBean = (WithdrawLotteryResultBean) object;
        parent.lotteryView.playSpinAnimation(resultBean.id, new WithdrawResultCallback(this, resultBean));
    }

    @Override
    public void onError(String error) {
        parent.dialog.dismiss();
    }
}
