/*
 * View contract whose add, remove and update calls each pass a rank list together with a separate
 * myRank entry.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.model.RankBean;

import java.util.ArrayList;

public interface RankView extends IBaseView {
    void addRank(ArrayList<RankBean> list, RankBean myRank);

    void removeRank(ArrayList<RankBean> list, RankBean myRank);

    void updateRank(ArrayList<RankBean> list, RankBean myRank);
}
