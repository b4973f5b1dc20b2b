/*
 * Loads a CPL task's ranking on the app executor and, on the main thread, shows the user's own
 * entry and the full list from the service.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.RankCPLBean;
import com.tordator.duck.net.CplRankService;
import com.tordator.duck.view.RankCplView;

import java.util.List;

/**
 * The CPL task rank screen's presenter. The list rows are read back through getItems.
 */
public class RankPresenter {

    RankCplView view;
    CplRankService model;

    public RankPresenter(RankCplView view) {
        this.view = view;
        this.model = new CplRankService();
    }

    public List<RankCPLBean> getItems() {
        // Returns the service's own list rather than a copy, so it holds whatever the last load
        // left there.
        return model.rank;
    }

    public void loadRank(final String cplId) {
        view.showLoading();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bundle result = model.loadCplRank(cplId);
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // myRank and rank are both read from the service after the worker has
                        // filled them; a false ISSUCCESS shows the network error and no content.
                        if (result.getBoolean("ISSUCCESS")) {
                            view.showContent();
                            view.showRankCpl(model.myRank);
                            view.showRankCplList(model.rank);
                        } else {
                            view.showNetError();
                        }
                    }
                });
            }
        });
    }
}
