/*
 * Posted to the main handler, so it writes the latest pendingGold as text there, such as "12.3".
 */
package com.tordator.duck.gold_box;

class PendingGoldTextUpdater implements Runnable {
    final PendingGoldTicker ticker;
    PendingGoldTextUpdater(PendingGoldTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public void run() {
        ticker.textView.setText("" + ticker.bean.pendingGold);
    }
}
