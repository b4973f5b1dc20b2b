/*
 * Grows the bean's pendingGold by 0.1 every 4 seconds on a background thread until it is stopped
 * or the bean reports its maximum. The ticker and PendingGoldTextUpdater share the bean, and each
 * new value is shown on the main thread.
 */
package com.tordator.duck.gold_box;

import android.widget.TextView;

import com.ff.common.host.HostHolder;
import com.tordator.duck.utils.ListenerManager;

public class PendingGoldTicker implements Runnable {
    private boolean stopped;
    GoldBoxActivityModelBean bean;
    TextView textView;
    public PendingGoldTicker(GoldBoxActivityModelBean bean, TextView view) {
        this.bean = bean;
        textView = view;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
            }

            // Checked before each increment. At the maximum it notifies ListenerManager with true
            // and ends the loop for good.
            if (bean.pendingGoldMax()) {
                ListenerManager.getInstance().notifyListeners(true);
                stopped = true;
                break;
            }
            // Checked again after the sleep, so a stop() during the 4 s wait adds no further
            // increment.
            if (stopped) {
                break;
            }
            // Adds one tenth and truncates: for 12.3, (int)(123 + 1) / 10f = 12.4.
            bean.pendingGold = (int) (bean.pendingGold * 10 + 1) / 10f;
            HostHolder.getHost().getHandler().post(new PendingGoldTextUpdater(this));
        }
    }
}
