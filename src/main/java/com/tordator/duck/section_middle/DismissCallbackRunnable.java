/*
 * Ends a lottery spin by calling the owning SudokuSpinListener's callback onResponse with a null
 * response.
 */
package com.tordator.duck.section_middle;

class DismissCallbackRunnable implements Runnable {
    final SudokuSpinListener owner;

    DismissCallbackRunnable(SudokuSpinListener sudokuSpinListener) {
        this.owner = sudokuSpinListener;
    }

    @Override
    public void run() {
        owner.callback.onResponse(null);
    }
}
