/*
 * Main-thread half of the diamond-to-gold options load. DiamondToGoldLoadRunnable posts it with
 * the fetch response, and it either pushes the repository's goldModel into the activity or shows
 * the error state.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;

class DiamondToGoldDetailResultRunnable implements Runnable {
    final DiamondToGoldLoadRunnable owner;
    final ApiResponse response;

    DiamondToGoldDetailResultRunnable(DiamondToGoldLoadRunnable owner, ApiResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // goldModel is read from the presenter's shared repository, not from the response object
        // itself.
        if(response.isSuccess()){
            owner.owner.activity.showContent();
            owner.owner.activity.showGold(owner.owner.loader.goldModel.diamond,owner.owner.loader.goldModel.approximate);
            owner.owner.activity.showQuantities(owner.owner.loader.goldModel.list);
            return;
        }

        owner.owner.activity.showError();
    }
}
