/*
 * Runnable that loads the middle section data, passing the activity's novice gift mode, and posts
 * the response to the host's handler as a NoviceRankResultTask.
 */
package com.tordator.duck.section_middle;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class FetchTask implements Runnable {
    final SectionMiddlePresenter owner;

    FetchTask(SectionMiddlePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // On success the repository also keeps the parsed bean in modelBean, which
        // NoviceRankResultTask reads instead of the response itself.
        final ApiResponse result = owner.api.loadSectionMiddle(owner.activity.isNoviceGiftMode());
        HostHolder.getHost().getHandler().post(new NoviceRankResultTask(this, result));
    }
}
