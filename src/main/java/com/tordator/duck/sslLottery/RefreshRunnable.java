/*
 * Follow-up that ResultHandlerRunnable posts 500 ms after an auto-refresh succeeds; it asks the
 * lottery activity to show its guide.
 */
package com.tordator.duck.sslLottery;

class RefreshRunnable implements Runnable {
    RefreshRunnable(ResultHandlerRunnable host) {
        this.host = host;
    }

    final ResultHandlerRunnable host;

    @Override
    public void run() {
        host.host.controller.activity.showGuide();
    }
}
