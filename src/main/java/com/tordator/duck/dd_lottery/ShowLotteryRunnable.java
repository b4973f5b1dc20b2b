package com.tordator.duck.dd_lottery;

class ShowLotteryRunnable implements Runnable {
    ShowLotteryRunnable(DdLotteryActivity activity, DdLotteryModelBean data) {
        this.activity = activity;
        this.model = data;
    }

    final DdLotteryActivity activity;
    final DdLotteryModelBean model;

    @Override
    public void run() {
        // Sets up the engage button for the model captured at construction.
        activity.updateEngageButton(model);
    }
}
