/*
 * Claims a red packet on a worker thread: it calls gainReward with the packet id and type, then
 * posts the response to a ShowRedPacketRunnable on the host handler.
 */
package com.tordator.duck.section_middle;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class FetchRedPacketRunnable implements Runnable {
    final SectionMiddlePresenter parent;
    final String id;
    final String type;

    FetchRedPacketRunnable(SectionMiddlePresenter sectionMiddlePresenter, String id, String type) {
        this.parent = sectionMiddlePresenter;
        this.id = id;
        this.type = type;
    }

    @Override
    public void run() {
        ApiResponse response = parent.api.gainReward(id, type);
        HostHolder.getHost().getHandler().post(new ShowRedPacketRunnable(this, response));
    }
}
