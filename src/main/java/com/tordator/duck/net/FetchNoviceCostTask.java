/*
 * Runnable wrapper that lets NoviceCostService.fetchNoviceCost run on the app executor.
 */
package com.tordator.duck.net;

final class FetchNoviceCostTask implements Runnable {
    public void run() {
        NoviceCostService.fetchNoviceCost();
    }
}
