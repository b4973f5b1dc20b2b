/*
 * Runnable that asks the owning dialog to show its guide when run.
 */
package com.tordator.duck.home;

class HideRunnable implements Runnable {
    final HomeTaskDialog owner;

    HideRunnable(HomeTaskDialog homeTaskDialog) {
        this.owner = homeTaskDialog;
    }

    @Override
    public void run() {
        this.owner.showGuide();
    }
}
