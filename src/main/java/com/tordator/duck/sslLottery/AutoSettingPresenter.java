/*
 * Starts the auto-setting screen's three server calls, each by queueing a task on the host
 * executor. submitSettings and fetchStatus show the LoadingHelper indicator, which their result
 * tasks dismiss before reloading through loadSettings(true) on success; loadSettings uses the
 * activity's own loading view instead.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.support.LoadingHelper;

public class AutoSettingPresenter {

    SslLotteryAutoSettingActivity activity;

    /**
     * Shared by the submit and stop tasks, which call it from the executor.
     */
    AutoSettingRequest autoRequest;

    public AutoSettingPresenter(SslLotteryAutoSettingActivity activity) {
        this.activity = activity;
        this.autoRequest = new AutoSettingRequest();
    }

    public void loadSettings(boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }
        HostHolder.getHost().getExecutor().execute(new AutoSettingRequestRunnable(this));
    }

    public void submitSettings(int typeId, int amount, String numbers) {
        LoadingHelper.show(activity);
        HostHolder.getHost().getExecutor().execute(new AutoSettingSubmitTask(this, typeId, amount, numbers));
    }

    public void fetchStatus() {
        LoadingHelper.show(activity);
        HostHolder.getHost().getExecutor().execute(new AutoSettingFetchTask(this));
    }
}
