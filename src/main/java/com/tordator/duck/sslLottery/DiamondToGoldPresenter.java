/*
 * Presenter for the diamond-to-gold screen, with two background flows that share one repository.
 * refresh loads the options, and refreshWithProgress runs an exchange for the activity's selected
 * amount. Each flow posts its result back through MyApp's main handler.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.support.LoadingHelper;
import com.tordator.duck.application.MyApp;

public class DiamondToGoldPresenter {
    DiamondToGoldActivity activity;
    public DiamondToGoldRepository loader;

    public DiamondToGoldPresenter(DiamondToGoldActivity activity) {
        this.activity = activity;
        loader = new DiamondToGoldRepository();
    }

    public void refresh() {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new DiamondToGoldLoadRunnable(this));
    }

    public void refreshWithProgress(){
        LoadingHelper.show(activity);
        MyApp.getInstance().executor.execute(new DiamondToGoldTaskLoadRunnable(this));
    }
}
