/*
 * Deferred call to showGuide, posted by the dialog's show() with a 500 ms delay.
 */
package com.tordator.duck.gold_tree;

class GuideRunnable implements Runnable {
    final GoldTreeTaskDialog dialog;

    GuideRunnable(GoldTreeTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.showGuide();
    }
}
