/*
 * Pushes a loaded detail response into the activity. On success it reads the repository's
 * detailModel rather than the response, because loadDetail stored the result there just before. It
 * then refreshes the reward detail, level multiple, scratch view, rules, remaining cards and
 * invite notice in that order. On failure it shows the network error state.
 */
package com.tordator.duck.scratch;

import com.ff.common.http.ApiResponse;

class ScratchResultUiRunnable implements Runnable {
    final ScratchFetchRunnable fetcher;
    final ApiResponse response;

    ScratchResultUiRunnable(ScratchFetchRunnable scratchFetchRunnable, ApiResponse apiResponse) {
        fetcher = scratchFetchRunnable;
        response = apiResponse;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            fetcher.controller.activity.showRewardDetail(fetcher.controller.repository.detailModel.rewardDetail);
            fetcher.controller.activity.showLevelMultiple(fetcher.controller.repository.detailModel);
            fetcher.controller.activity.resetScratchView();
            fetcher.controller.activity.showRewardRules(fetcher.controller.repository.detailModel);
            fetcher.controller.activity.showRemainingCards(fetcher.controller.repository.detailModel.cards);
            fetcher.controller.activity.showInviteSuccess();
        } else {
            fetcher.controller.activity.showNetError();
        }
    }
}
