/*
 * Scrolls the holder fragment's recycler view to the top, then fires its difficulty button's click
 * handler in code.
 */
package com.tordator.duck.task;

final class ScrollToTopRunnable implements Runnable {
    final ScreenshotRefreshRunnable holder;

    ScrollToTopRunnable(ScreenshotRefreshRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.recyclerView.scrollToPosition(0);
        holder.fragment.difficultyButton.performClick();
    }
}
