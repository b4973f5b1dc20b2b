/*
 * Keeps at most one running ticker. start2 stops the previous one before starting a thread, so two
 * loops never grow the same count at once.
 */
package com.tordator.duck.gold_box;

import android.widget.TextView;

public class PendingGoldTickerManager {
    static PendingGoldTicker ticker;

    public static void start2(GoldBoxActivityModelBean bean, TextView view) {
        stop();
        ticker = new PendingGoldTicker(bean, view);
        Thread thread = new Thread(ticker);
        thread.start();
    }

    public static void stop() {
        if (ticker != null) {
            ticker.stop();
            ticker = null;
        }
    }
}
