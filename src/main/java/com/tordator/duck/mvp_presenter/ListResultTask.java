/*
 * Main-thread end of a PresenterManager refresh.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

class ListResultTask implements Runnable {

    final Bundle result;
    final RefreshTask owner;

    ListResultTask(RefreshTask owner, Bundle result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // A missing ISSUCCESS key reads as false, so any bundle without it puts every registered
        // view into its error state. On success the views leave loading before the shared list is
        // dispatched to them.
        if (result.getBoolean("ISSUCCESS")) {
            owner.manager.resumeAll();
            owner.manager.dispatchData(owner.manager.sortModel);
        } else {
            owner.manager.stopAll();
        }
    }
}
