/*
 * Fetches the outcome of one scratch card. It calls the repository's loadResult with the card id,
 * then posts the response, success or failure, to ScratchCardResultRunnable on the host handler.
 */
package com.tordator.duck.scratch;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class ScratchCardRequestRunnable implements Runnable{
    final ScratchController controller;
    final ScratchCardBean bean;

    ScratchCardRequestRunnable(ScratchController scratchController, ScratchCardBean scratchCardBean) {
        controller = scratchController;
        bean = scratchCardBean;
    }

    @Override
    public void run() {
        ApiResponse response = controller.repository.loadResult(bean.id);
        HostHolder.getHost().getHandler().post(new ScratchCardResultRunnable(this, response));
    }
}
