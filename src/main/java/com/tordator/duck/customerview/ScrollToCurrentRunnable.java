/*
 * Smoothly scrolls the day strip so the indicator item sits one item-width in from the left edge,
 * which leaves the previous day visible.
 */
package com.tordator.duck.customerview;

class ScrollToCurrentRunnable implements Runnable {
    final ScreenshotGameSubtaskItemLayout.DayIndicator holder;

    ScrollToCurrentRunnable(ScreenshotGameSubtaskItemLayout.DayIndicator holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.layout.dayScrollView.smoothScrollTo(this.holder.itemView.getLeft() - this.holder.itemView.getWidth(), 0);
    }
}
