/*
 * Main-thread half of LoadBundleRunnable: it hides the owner's loading indicator and then hands it
 * the fetched bundle, discarding any exception either call throws.
 */
package com.tordator.duck.task;

import android.os.Bundle;

class BundleRunnable implements Runnable {
    final LoadBundleRunnable holder;
    final Bundle bundle;

    BundleRunnable(LoadBundleRunnable holder, Bundle bundle) {
        this.holder = holder;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            holder.owner.dismissLoading();
            holder.owner.handleDownloadResult(bundle);
        } catch (Exception e) {

        }
    }
}
