/*
 * Starts each server call as a task on the host executor, where the call goes through the
 * repository in api. The red-packet, task-dispatch and withdrawal tasks post their results through
 * the host handler, so their UI work runs on that handler's thread. Action methods show the shared
 * LoadingHelper first, and those result runnables dismiss it. loadData uses the activity's own
 * loading view and can skip it, which the result runnables do when they reload the page after
 * success.
 */
package com.tordator.duck.section_middle;

import android.widget.TextView;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.customerview.CountDownTextView;

public class SectionMiddlePresenter {

    /**
     * Repository that the background tasks call through; one is created for each presenter.
     */
    public SectionMiddleRepository api;
    SectionMiddleActivity activity;
    TextView hintText;
    /**
     * 30 seconds in milliseconds: 1000 × 30 = 30000.
     */
    long intervalMillis = 1000 * 30;
    /**
     * Epoch milliseconds of the last successful red-packet claim, set by ShowRedPacketRunnable; it
     * stays 0 until the first success.
     */
    long lastRequestTime = 0;
    CountDownTextView countDownText;

    public SectionMiddlePresenter(SectionMiddleActivity view) {
        this.activity = view;
        this.api = new SectionMiddleRepository();
    }

    public void loadData(final boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }
        HostHolder.getHost().getExecutor().execute(new FetchTask(this));
    }

    /**
     * The opened-gift dialog passes false when it closes; the page then reloads without the loading
     * view, so the opened gift shows as received.
     */
    public void setDialogShowing(boolean showing) {
        if (!showing) {
            loadData(false);
        }
    }

    public void requestData(String adId, AdListener adListener) {
        HostHolder.getHost().getExecutor().execute(new VideoReportTask(this, adId, adListener));
    }

    public void claimNoviceGift(final NoviceRankGiftBean bean) {
        LoadingHelper.show(activity);
        HostHolder.getHost().getExecutor().execute(new GainNoviceGiftTask(this, bean));
    }

    public void postRequest(String adId, AdListenerAdapter adListener) {
        LoadingHelper.show(activity);
        HostHolder.getHost().getExecutor().execute(new FetchClaimTask(this, adId, adListener));
    }

    public void fetchRedPacket(final String id, final String type) {
        LoadingHelper.show(activity);
        HostHolder.getHost().getExecutor().execute(new FetchRedPacketRunnable(this, id, type));
    }

    public void dispatchTask() {
        LoadingHelper.show(activity);
        HostHolder.getHost().getExecutor().execute(new DispatchTaskRunnable(this));
    }

    public void withdraw(String id) {
        LoadingHelper.show(activity);
        HostHolder.getHost().getExecutor().execute(new WithdrawRunnable(this, id));
    }

}
