/*
 * Applies a finished fetch on the handler thread. On success with a live activity, it binds the
 * entries, level, gold, cards and tips, then may offer the guide or rule dialog, and finally
 * switches to the content view. Otherwise it shows the network error view.
 */
package com.tordator.duck.scratch;

import com.ff.common.CommonUtil;
import com.ff.common.http.ApiResponse;

class ScratchResultApplier implements Runnable {
    final ScratchFetchTask loader;
    final ApiResponse result;

    ScratchResultApplier(ScratchFetchTask loader, ApiResponse result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.isSuccess() && !CommonUtil.isActivityDestroyed(loader.presenter.activity)) {
            loader.presenter.activity.bindEntry1(loader.presenter.fetcher.model.entryBean1);
            loader.presenter.activity.showLevel(loader.presenter.fetcher.model);
            loader.presenter.activity.bindEntry2(loader.presenter.fetcher.model.entryBean2);
            loader.presenter.activity.setGoldToday(loader.presenter.fetcher.model.gold_today);
            loader.presenter.activity.setGoldTotal(loader.presenter.fetcher.model.gold_total);
            loader.presenter.activity.showCards(loader.presenter.fetcher.model);
            loader.presenter.activity.showTips(loader.presenter.fetcher.model);
            // The guide takes priority over the rule dialog, so at most one of them is offered per
            // load.
            if (loader.presenter.activity.shouldShowGuide()) {
                loader.presenter.activity.showGuide();
            } else if (loader.presenter.activity.shouldShowRule()) {
                loader.presenter.activity.showRuleDialog();
            }
            loader.presenter.activity.showSuccess();
        } else {
            loader.presenter.activity.showNetError();
        }
    }
}
