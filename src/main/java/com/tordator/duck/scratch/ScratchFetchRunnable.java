/*
 * Loads the scratch detail for the activity's current scratch type through the repository, which
 * caches a successful model. It then posts the response to ScratchResultUiRunnable on the host
 * handler for display.
 */
package com.tordator.duck.scratch;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class ScratchFetchRunnable implements Runnable{
    final ScratchController controller;

    ScratchFetchRunnable(ScratchController scratchController) {
        controller = scratchController;
    }

    @Override
    public void run() {
        ApiResponse response = controller.repository.loadDetail(controller.activity.getScratchType());
        HostHolder.getHost().getHandler().post(new ScratchResultUiRunnable(this,  response));
    }
}
