/*
 * Watches scratch progress on the award view. When a reported percent is below 0.4, it hides the
 * activity's scratch view. It then posts a ScratchShowResultRunnable on the host handler, which
 * shows the reward popup 1500 ms later.
 */
package com.tordator.duck.scratch;

import android.view.View;

import com.ff.common.host.HostHolder;
import com.tordator.duck.customerview.ScratchAwardView;

class ScratchAwardListener implements ScratchAwardView.OnScratchProgressListener{
    final ScratchDetailActivity activity;
    final ScratchResultBean bean;

    ScratchAwardListener(ScratchDetailActivity scratchDetailActivity, ScratchResultBean scratchResultBean) {
        activity = scratchDetailActivity;
        bean = scratchResultBean;
    }

    @Override
    public void onScratchProgress(ScratchAwardView view, float percent) {
        // The float is compared with a double literal, so 0.39 passes and 0.4 itself does not.
        if (percent < 0.4) {
            activity.scratchAwardView.setVisibility(View.GONE);
            HostHolder.getHost().getHandler().postDelayed(new ScratchShowResultRunnable(this), 1500);
        }
    }
}
