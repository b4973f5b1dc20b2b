/*
 * Handles the pending-reward claim response: stops the pending-gold ticker, hides the tips guide,
 * reloads tasks with the claim flag, notifies listeners, plays the SVGA animation and may schedule
 * the pending ad task.
 */
package com.tordator.duck.gold_box;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;
import com.google.gson.Gson;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.utils.ListenerManager;

import org.json.JSONObject;

class DrawResultHandler extends AdListenerAdapter {
    final GoldBoxPresenter presenter;
    final boolean showPending;

    DrawResultHandler(GoldBoxPresenter presenter, boolean showPending) {
        this.presenter = presenter;
        this.showPending = showPending;
    }

    @Override
    public void onResponse(JSONObject response) {
        PendingGoldTickerManager.stop();
        presenter.activity.hideTipsGuide();
        GoldBoxTaskReportResultBean bean = new Gson().fromJson(response.toString(), GoldBoxTaskReportResultBean.class);
        // claim=true makes PostRequestRunnable show the shake dialog once the reload arrives.
        presenter.loadTasks(false, true);
        ListenerManager.getInstance().notifyListeners(false);
        presenter.activity.svgaView.startAnimation();
        if (showPending) {
            DailySignTaskDetailBean adTask = bean.pendingGoldTaskInfo;
            // A null task or one of empty type is skipped.
            if (adTask != null && !adTask.isEmptyType()) {
                // The 1500 ms delay launches the ad after the reload and the animation have begun.
                HostHolder.getHost().getHandler().postDelayed(new DelayedPendingTaskRunnable(this, bean), 1500);
            }
        }
    }
}
